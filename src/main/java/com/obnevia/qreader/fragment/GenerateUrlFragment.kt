/*
 * URL form for QR generation: it uses the shared input view with the URL hint, a limit of 150 and
 * TYPE_URL. Besides the plain content, getUrlQrContent hands the link over through a callback.
 */
package com.obnevia.qreader.fragment

import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R

class GenerateUrlFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrInputView?.getQrContent()
    }

    override fun getUrlQrContent(onGetLink: (String) -> Unit) {
        // If createQrInputView is null, the safe call skips this, so onGetLink is never invoked.
        createQrInputView?.getUrlContent {
            onGetLink(it)
        }
    }

    /**
     * The URL type must match the type passed in initContentLayout.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_URL
    }

    override fun initContentLayout() {
        loadCreateQrInputView(
            R.string.create_qr_format_url_hit, 150,
            Barcode.TYPE_URL
        )
    }
}
