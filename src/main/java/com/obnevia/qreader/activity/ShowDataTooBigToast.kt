/*
 * Shows an info toast using the create_qrcode_data_too_big string resource, with no arguments.
 */
package com.obnevia.qreader.activity

import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast

fun showDataTooBigToast() {
    CommonToast.info(R.string.create_qrcode_data_too_big)
}
