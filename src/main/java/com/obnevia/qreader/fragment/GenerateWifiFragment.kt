package com.obnevia.qreader.fragment

import android.view.View

class GenerateWifiFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrWifiView?.getQRContent()
    }

    /**
     * Wi-Fi type 9. The content comes from the Wi-Fi view, not the input view.
     */
    override fun getValueType(): Int {
        return 9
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
