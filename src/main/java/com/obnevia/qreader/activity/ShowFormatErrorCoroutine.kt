/*
 * Shows a format-error toast; called on Main when the format-based bitmap build returns null.
 */
package com.obnevia.qreader.activity

import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast

/**
 * 协程: 显示条码格式错误
 * UI主线程
 */
class ShowFormatErrorCoroutine  {
    fun execute(){
        CommonToast.info(R.string.create_barcode_type_input_error_format)
    }
}
