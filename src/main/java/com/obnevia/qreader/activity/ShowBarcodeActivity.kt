/*
 * Displays a barcode built from the format and content passed in the launching intent, with a back
 * button that closes the screen. initData reads the extras, initViews binds the views, and
 * loadViewsData posts a task to the code view so the work runs on the UI thread once the view is
 * attached. layoutCodeView sizes the image to the screen width less two margins and draws the
 * bitmap. It then records the content in history on a background thread.
 */
package com.obnevia.qreader.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.ScreenUtils
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.util.BarcodeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowBarcodeActivity : BaseActivity() {

    private val TAG = "ShowBarcodeActivity"

    private lateinit var backView: ImageView
    private lateinit var codeView: ImageView

    private var formatType: Int? = Barcode.FORMAT_UNKNOWN
    private var codeContent: String? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_show_barcode
    }

    override fun initData(savedInstanceState: Bundle?) {
        formatType = intent.getIntExtra("barcodeFormatType", Barcode.FORMAT_UNKNOWN)
        codeContent = intent.getStringExtra("barcodeContent")
        // finish() only schedules closing, so logging and the later setup steps still run when the
        // content is empty.
        if (TextUtils.isEmpty(codeContent)) {
            finish()
        }
        LogUtil.d(TAG, "codeContent : $codeContent")
    }

    override fun initViews() {
        backView = findViewById(R.id.back_view)
        backView.setOnClickListener(this)

        codeView = findViewById(R.id.code_iv)
    }

    override fun loadViewsData() {
        codeView.post(ActivityTaskRunnable(this, 1))
    }

    companion object {
        /**
         * Sizes the code view to the screen width less the margins, draws the barcode and saves it
         * as a created row.
         */
        @JvmStatic
        fun layoutCodeView(activity: ShowBarcodeActivity) {
            var layoutParams: ViewGroup.LayoutParams? = activity.codeView.layoutParams

            if (layoutParams != null) {
                // With a 1080-pixel screen and a 40-pixel margin, the width becomes 1080 - 80 =
                // 1000.
                layoutParams.width = ScreenUtils.getScreenWidth(activity) -
                    activity.resources.getDimensionPixelSize(R.dimen.barcode_show_margin) * 2
            }

            // Height follows the width at a 295:150 ratio
            layoutParams = activity.codeView.layoutParams
            if (layoutParams != null) {
                // This uses integer division, so a width of 1000 gives 150000 / 295 = 508.
                layoutParams.height = activity.codeView.layoutParams?.width!! * 150 / 295
            }

            activity.codeView.setImageBitmap(BarcodeUtil.createBarcodeBitmap(activity.formatType, activity.codeContent))

            // GlobalScope keeps the save independent of this activity's lifecycle, and the entry
            // is always stored with the create action and the text type.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    HistoryHelper.saveHistory(CommonConstant.ACTION_TYPE_CREATE, activity.formatType!!, Barcode.TYPE_TEXT, activity.codeContent!!)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> {
                finish()
            }
        }
    }
}
