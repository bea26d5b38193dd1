/*
 * Contact-card form for QR generation: initContentLayout loads the vCard view that getQrContent
 * reads, and the description view is hidden.
 */
package com.obnevia.qreader.fragment

import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * 生成个人名片
 */
class GenerateVCardFragment : GenerateBaseFragment() {

    override fun getQrContent(): String? {
        // Returns null while createQrVCardView is null.
        return createQrVCardView?.getQRContent()
    }

    /**
     * The contact type. Its content comes from the vCard view.
     */
    override fun getValueType(): Int {
        return Barcode.TYPE_CONTACT_INFO
    }

    override fun getDescViewVisibility(): Int {
        return View.GONE
    }

    override fun initContentLayout() {
        loadCreateQrVCardView()
    }
}
