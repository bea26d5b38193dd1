package com.obnevia.qreader.fragment

import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R

class GenerateEmailFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrInputView?.getQrContent()
    }


    /**
     * The type must match the third argument passed to loadCreateQrInputView below.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_EMAIL
    }

    override fun initContentLayout() {
        // Uses the email hint with a limit of 150. The type equals getValueType().
        loadCreateQrInputView(
            R.string.create_qr_format_email_hit, 150,
            Barcode.TYPE_EMAIL
        )
    }
}
