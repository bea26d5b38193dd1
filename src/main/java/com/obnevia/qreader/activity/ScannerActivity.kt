package com.obnevia.qreader.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity

/**
 * Scans a code with the camera or from a picture and returns it to the caller.
 */
class ScannerActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ScannerActivity::class.java), requestCode)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
    }
}
