package com.obnevia.qreader.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.ScreenUtils
import com.obnevia.qreader.db.helper.HistoryHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.glxn.qrgen.android.QRCode

class ShowQrCodeActivity : BaseActivity() {

    private lateinit var backView: ImageView
    private lateinit var codeView: ImageView

    private var qrcodeContent: String? = null
    private var qrcodeValueType: Int? = Barcode.TYPE_TEXT

    //*设置布局布局
    override fun setLayoutId(): Int {
        return R.layout.activity_show_qrcode
    }

    //*在这里初始化数据
    override fun initData(savedInstanceState: Bundle?) {
        // A missing "qrcodeValueType" extra falls back to TYPE_TEXT, the same value the field starts
        // with.
        qrcodeValueType = intent.getIntExtra("qrcodeValueType", Barcode.TYPE_TEXT)
        qrcodeContent = intent.getStringExtra("qrcodeContent")
        // finish() does not return, so execution continues to the log line and the view setup even
        // when the content is empty.
        if (TextUtils.isEmpty(qrcodeContent)) {
            finish()
        }
        LogUtil.d(TAG, "qrcodeContent : $qrcodeContent")
    }

    //*初始化声明的View控建、设置点击事件等
    override fun initViews() {
        backView = findViewById(R.id.back_view)
        backView.setOnClickListener(this)
        codeView = findViewById(R.id.code_iv)
    }

    //*加载显示的数据
    override fun loadViewsData() {
        // Once laid out: make the code view a square spanning the screen width minus margins,
        // draw the QR bitmap into it, then record the content in the history.
        codeView.post(ActivityTaskRunnable(this, 2))
    }

    companion object {
        private const val TAG = "ShowQrCodeActivity"

        /**
         * Sizes the code view to a square of the screen width less the margins, draws the QR code
         * and saves it as a created row.
         */
        @JvmStatic
        fun loadCodeImage(activity: ShowQrCodeActivity) {
            if (activity.codeView.layoutParams != null) {
                activity.codeView.layoutParams.width =
                        ScreenUtils.getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.qrcode_show_margin) * 2
            }
            if (activity.codeView.layoutParams != null) {
                activity.codeView.layoutParams.height = activity.codeView.layoutParams?.width ?: 0
            }

            // Width and height are both set to the same value before this line runs, so the bitmap
            // is square. For example, a 1080 px screen with a 40 px margin gives a 1000 x 1000 px
            // code.
            activity.codeView.setImageBitmap(QRCode.from(activity.qrcodeContent).withSize(activity.codeView.layoutParams?.width!!, activity.codeView.layoutParams?.height!!).withCharset(charset("UTF-8").name()).bitmap())

            // The history write goes to the IO dispatcher so the database save stays off the main
            // thread. GlobalScope is not tied to this activity, so the save can still run after
            // the screen closes.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    HistoryHelper.saveHistory(CommonConstant.ACTION_TYPE_CREATE, Barcode.FORMAT_QR_CODE, activity.qrcodeValueType!!, activity.qrcodeContent!!)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> finish()
        }
    }


}
