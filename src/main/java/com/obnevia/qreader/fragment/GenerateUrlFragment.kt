package com.obnevia.qreader.fragment

import com.obnevia.qreader.R

class GenerateUrlFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrInputView?.getQrContent()
    }

    /**
     * URL content arrives through a callback, not a return value. If the input view is null,
     * onGetLink is never called.
     */
    override fun getUrlQrContent(onGetLink: (String) -> Unit) {
        createQrInputView?.getUrlContent {
            onGetLink(it)
        }
    }

    /**
     * URL type 8 must match the type passed in initContentLayout.
     */
    override fun getValueType(): Int {
        return 8
    }

    override fun initContentLayout() {
        loadCreateQrInputView(
            R.string.create_qr_format_url_hit, 150,
            8
        )
    }
}
