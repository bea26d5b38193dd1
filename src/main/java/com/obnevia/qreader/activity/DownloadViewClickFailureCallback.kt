/*
 * Shows an informational toast saying that saving to pictures failed; the exception passed in is
 * ignored.
 */
package com.obnevia.qreader.activity

import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast

object DownloadViewClickFailureCallback : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        CommonToast.info(R.string.save_to_pictures_failed)
    }

}
