package com.obnevia.qreader.fragment

import com.obnevia.qreader.R

class GenerateTextFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrInputView?.getQrContent()
    }

    /**
     * Text type 7 must match the type passed in initContentLayout.
     */
    override fun getValueType(): Int {
        return 7
    }

    override fun initContentLayout() {
        // Uses the text hint with a limit of 150 and type 7.
        loadCreateQrInputView(
            R.string.create_qr_format_text_hit, 150,
            7
        )
    }
}
