package com.obnevia.qreader.fragment

import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode

class GenerateWifiFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrWifiView?.getQRContent()
    }

    /**
     * The Wi-Fi type. The content comes from the Wi-Fi view, not the input view.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_WIFI
    }

    /**
     * The Wi-Fi form hides the shared description view.
     */
    override fun getDescViewVisibility(): Int {
        return View.GONE
    }

    override fun initContentLayout() {
        loadCreateQrWifiView()
    }
}
