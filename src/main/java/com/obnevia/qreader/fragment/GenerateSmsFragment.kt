package com.obnevia.qreader.fragment

import android.view.View

class GenerateSmsFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrSmsView?.getQRContent()
    }

    /**
     * SMS type 6. Its content comes from the SMS view.
     */
    override fun getValueType(): Int {
        return 6
    }

    /**
     * The SMS form hides the shared description view.
     */
    override fun getDescViewVisibility(): Int {
        return View.GONE
    }

    override fun initContentLayout() {
        loadCreateQrSmsView()
    }
}
