/*
 * Gives the screen width in pixels, and converts dp to px with rounding: at density 2.75, 10dp
 * gives 28.
 */
package com.obnevia.qreader.common.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
