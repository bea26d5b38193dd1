package com.obnevia.qreader.fragment

import android.view.View

/**
 * 生成个人名片
 */
class GenerateVCardFragment : GenerateBaseFragment() {

    /**
     * Returns null when the vCard view has not been loaded.
     */
    override fun getQrContent(): String? {
        return createQrVCardView?.getQRContent()
    }

    /**
     * vCard type 1. Its content comes from the vCard view.
     */
    override fun getValueType(): Int {
        return 1
    }

    override fun getDescViewVisibility(): Int {
        return View.GONE
    }

    override fun initContentLayout() {
        loadCreateQrVCardView()
    }
}
