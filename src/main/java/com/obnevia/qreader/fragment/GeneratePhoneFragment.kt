/*
 * Phone-number form for QR generation: initContentLayout sets up the shared input view with the
 * phone hint, a limit of 15 and TYPE_PHONE.
 */
package com.obnevia.qreader.fragment

import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R

class GeneratePhoneFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        // Returns null while createQrInputView is null.
        return createQrInputView?.getQrContent()
    }

    /**
     * The phone type must match the type passed in initContentLayout.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_PHONE
    }

    override fun initContentLayout() {
        loadCreateQrInputView(
            R.string.create_qr_format_phone_hit, 15,
            Barcode.TYPE_PHONE
        )

    }
}
