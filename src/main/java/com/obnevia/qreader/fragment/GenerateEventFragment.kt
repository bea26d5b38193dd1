package com.obnevia.qreader.fragment

import android.view.View

class GenerateEventFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrEventView?.getQRContent()
    }

    /**
     * Event type 11 builds its content from the event view, not the input view.
     */
    override fun getValueType(): Int {
        return 11
    }

    /**
     * The event form hides the shared description view.
     */
    override fun getDescViewVisibility(): Int {
        return View.GONE
    }

    override fun initContentLayout() {
        loadCreateQrEventView()
    }

}
