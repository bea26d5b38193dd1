/*
 * SMS form for QR generation: initContentLayout loads the SMS view that getQrContent reads, and
 * the description view is hidden.
 */
package com.obnevia.qreader.fragment

import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode

class GenerateSmsFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        // Returns null while createQrSmsView is null.
        return createQrSmsView?.getQRContent()
    }

    /**
     * The SMS type. Its content comes from the SMS view.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_SMS
    }

    override fun getDescViewVisibility(): Int {
        return View.GONE
    }

    override fun initContentLayout() {
        loadCreateQrSmsView()
    }
}
