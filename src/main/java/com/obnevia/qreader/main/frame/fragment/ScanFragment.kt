/*
 * A placeholder page for the scan slot of MainFragment's tab set, drawn from the fragment_scan
 * layout. Its lifecycle and visibility callbacks only log, and it holds no state and handles no
 * clicks.
 */
package com.obnevia.qreader.main.frame.fragment

import android.os.Bundle
import android.view.View

import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.utils.LogUtil

import kotlin.jvm.JvmStatic

class ScanFragment : BaseFragment(){
    private val TAG: String = "ScanFragment"


    override fun isRegisterEventbus(): Boolean {
        return false
    }
    override fun setLayoutId(): Int {
        return R.layout.fragment_scan
    }


    companion object {
        @JvmStatic
        fun newInstance(): ScanFragment {
            val args = Bundle()
            val fragment = ScanFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "initView")
    }


    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onEnterAnimationEnd")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Fires when this page is hidden among its sibling tabs. It only logs.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        LogUtil.i(TAG,"onSupportInvisible")
    }

    /**
     * Fires when this page is shown among its sibling tabs. It only logs.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        LogUtil.i(TAG,"onSupportVisible")
    }

}
