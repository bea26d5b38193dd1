package com.obnevia.qreader.fragment

import com.obnevia.qreader.R

class GenerateEmailFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrInputView?.getQrContent()
    }


    /**
     * The value 2 must match the third argument passed to loadCreateQrInputView below.
     */
    override fun getValueType(): Int {
        return 2
    }

    override fun initContentLayout() {
        // Uses the email hint with a limit of 150. The type 2 equals getValueType().
        loadCreateQrInputView(
            R.string.create_qr_format_email_hit, 150,
            2
        )
    }
}
