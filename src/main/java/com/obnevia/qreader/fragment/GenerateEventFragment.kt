package com.obnevia.qreader.fragment

import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode

class GenerateEventFragment : GenerateBaseFragment() {
    override fun getQrContent(): String? {
        return createQrEventView?.getQRContent()
    }

    /**
     * The event type builds its content from the event view, not the input view.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_CALENDAR_EVENT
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
