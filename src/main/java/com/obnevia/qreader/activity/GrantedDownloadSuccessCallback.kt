/*
 * Shows an informational toast confirming a save to pictures when invoked; the given Uri is not
 * used.
 */
package com.obnevia.qreader.activity

import android.net.Uri

import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast

object GrantedDownloadSuccessCallback : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        CommonToast.info(R.string.save_to_pictures_success)
    }
}
