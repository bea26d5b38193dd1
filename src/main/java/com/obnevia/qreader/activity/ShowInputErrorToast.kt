/*
 * Shows an info toast using the create_barcode_type_input_error_format string resource, no
 * arguments.
 */
package com.obnevia.qreader.activity

import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast

fun showInputErrorToast() {
    CommonToast.info(R.string.create_barcode_type_input_error_format)
}
