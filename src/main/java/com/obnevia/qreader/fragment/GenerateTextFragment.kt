package com.obnevia.qreader.fragment

import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R

class GenerateTextFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrInputView?.getQrContent()
    }

    /**
     * The text type must match the type passed in initContentLayout.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_TEXT
    }

    override fun initContentLayout() {
        // Uses the text hint with a limit of 150 and the text type.
        loadCreateQrInputView(
            R.string.create_qr_format_text_hit, 150,
            Barcode.TYPE_TEXT
        )
    }
}
