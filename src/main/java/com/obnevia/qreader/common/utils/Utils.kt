/*
 * Builds android.resource URI strings for resources in the R class's package.
 */
package com.obnevia.qreader.common.utils

import android.net.Uri
import com.obnevia.qreader.R

object Utils {
    @JvmStatic
    fun getImgURL(resourceId: Int): String {
        val packageName = R::class.java.getPackage().name
        return Uri.parse("android.resource://$packageName/$resourceId").toString()
    }
}
