/*
 * Lets the user pick one of eight QR content formats from a grid, fill in a matching input panel,
 * and hand the built content to CodeDetailActivity as a new created record. Picking a grid item
 * swaps the single panel inside contentLayout and stores the chosen QrFormatInfo. Every later step
 * switches on that item's valueType. Each panel reports edits through its callback to
 * checkConfirmStatus, which enables the confirm button only while the current input passes that
 * format's checks. Confirming reads the content from the panel that matches the current value
 * type, wraps it in a HistoryEntity and a ScanResult, and closes this screen.
 */
package com.obnevia.qreader.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.adapter.QrFormatGridAdapter
import com.obnevia.qreader.bean.QrFormatInfo
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.utils.RegexUtils
import com.obnevia.qreader.common.utils.ScreenUtils
import com.obnevia.qreader.common.utils.SoftwareUtil
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.dialog.SelectEncryptionTypeDialog
import com.obnevia.qreader.view.CreateQrEventView
import com.obnevia.qreader.view.CreateQrInputView
import com.obnevia.qreader.view.CreateQrSmsView
import com.obnevia.qreader.view.CreateQrVCardView
import com.obnevia.qreader.view.CreateQrWifiView
import com.obnevia.qreader.view.NoScrollGridView
import de.maxhenkel.qrscanner.parser.ScanResult

/**
 * Acts as the grid's item-click listener itself. onClick overrides a base-class method and
 * receives clicks for backView and confirmView because initViews registers this activity as their
 * listener.
 */
class CreateQrcodeActivity : BaseActivity(), AdapterView.OnItemClickListener{

    private lateinit var contentLayout: LinearLayout
    private lateinit var qrFormatGridView: NoScrollGridView
    private lateinit var qrFormatAdapter: QrFormatGridAdapter
    private lateinit var backView: ImageView
    /**
     * Format chosen in the grid, and null until initContentLayout or onItemClick sets it. While it
     * is null, checkConfirmStatus changes nothing, and onConfirmViewClick reads the input panel
     * and then throws at its non-null assertion.
     */
    private var currentQRFormatInfo: QrFormatInfo? = null


    /**
     * One field per panel kind. Switching formats replaces only contentLayout's child, so a field
     * keeps its last panel until the same kind is loaded again. At that point the old instance is
     * cleared and a new one is built.
     */
    private var createQrInputView: CreateQrInputView? = null
    private var createQrWifiView: CreateQrWifiView? = null
    private var createQrSmsView: CreateQrSmsView? = null
    private var createQrVCardView: CreateQrVCardView? = null
    private var createQrEventView: CreateQrEventView? = null
    private lateinit var confirmView: ImageView

    override fun setLayoutId(): Int {
        return R.layout.activity_create_qrcode
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Must run before loadViewsData, which uses contentLayout and qrFormatAdapter; reading these
     * lateinit fields earlier throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        contentLayout = findViewById(R.id.content_layout)
        qrFormatGridView = findViewById(R.id.qr_format_gridview)
        qrFormatAdapter = QrFormatGridAdapter(this)
        qrFormatGridView.adapter = qrFormatAdapter
        qrFormatGridView.onItemClickListener = this
        backView = findViewById(R.id.back_view)
        backView.setOnClickListener(this)
        confirmView = findViewById(R.id.confirm_view)
        confirmView.setOnClickListener(this)
    }


    /**
     * Adapter data goes in first because initContentLayout reads item 0 to set the current format.
     */
    override fun loadViewsData() {
        initAdapterData()
        initContentLayout()
    }

    /**
     * List order is grid order, and position 0 becomes the start format, so URL must stay first to
     * match the panel that initContentLayout loads. Only the URL entry passes true as the fourth
     * argument.
     */
    private fun initAdapterData() {
        val qrFormatList = arrayListOf<QrFormatInfo>()
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_url_checked, R.mipmap.ic_create_qr_format_url_unchecked, R.string.create_qr_format_name_url, true, TYPE_URL))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_text_checked, R.mipmap.ic_create_qr_format_text_unchecked, R.string.create_qr_format_name_text, false, TYPE_TEXT))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_email_checked, R.mipmap.ic_create_qr_format_email_unchecked, R.string.create_qr_format_name_email, false, TYPE_EMAIL))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_vcard_checked, R.mipmap.ic_create_qr_format_vcard_unchecked, R.string.create_qr_format_name_vcard, false, TYPE_VCARD))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_sms_checked, R.mipmap.ic_create_qr_format_sms_unchecked, R.string.create_qr_format_name_sms, false, TYPE_SMS))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_phone_checked, R.mipmap.ic_create_qr_format_phone_unchecked, R.string.create_qr_format_name_phone, false, TYPE_PHONE))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_wifi_checked, R.mipmap.ic_create_qr_format_wifi_unchecked, R.string.create_qr_format_name_wifi, false, TYPE_WIFI))
        qrFormatList.add(QrFormatInfo(R.mipmap.ic_create_qr_format_event_checked, R.mipmap.ic_create_qr_format_event_unchecked, R.string.create_qr_format_name_event, false, TYPE_CALENDAR_EVENT))
        qrFormatAdapter.setList(qrFormatList)
    }

    private fun initContentLayout() {
            // The panel is loaded with the URL type before the current format is set. The closing
            // check then sees an empty URL input, which fails the URL branch and leaves confirm
            // disabled. If the adapter is empty, currentQRFormatInfo stays null and the check
            // leaves the button as the layout defines it.
            loadCreateQrInputView(R.string.create_qr_format_url_hit, 150, TYPE_URL)
            if (qrFormatAdapter.count > 0) {
                currentQRFormatInfo = qrFormatAdapter.getItem(0)
            }
            checkConfirmStatus()
    }

    /**
     * Rebuilds the shared single-line input panel for one value type. inputCount is passed to
     * setInputCount, 150 for most types and 15 for phone. Height follows a fixed 335-wide ratio:
     * 310/335 for URL, 210/335 otherwise, so on a 1080 px screen with 40 px margins the URL panel
     * is 1000 by 925 px.
     */
    private fun loadCreateQrInputView(inputHit: Int, inputCount: Int, valueType: Int) {
        // Removes whichever panel was shown, of any kind, so contentLayout holds one panel at a
        // time. clear runs only on the previous input panel, before its reference is replaced.
        contentLayout.removeAllViews()
        createQrInputView?.clear()
        createQrInputView = CreateQrInputView(this, valueType)
        createQrInputView?.setCallback(object : CreateQrInputView.CreateQRInputCallback {
            override fun onCreateQRTextChanged() {
                checkConfirmStatus()
            }
        })
        createQrInputView?.setInputHit(inputHit)
        createQrInputView?.setInputCount(inputCount)
        if (valueType == TYPE_URL) {
            val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // Width is the screen width less the panel margin on both sides; every panel in this
            // class uses the same width rule.
            params.width = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
            params.height = params.width * 310 / 335
            params.gravity = Gravity.CENTER
            contentLayout.addView(createQrInputView, params)
        } else {
            val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            params.width = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
            // With a 1000 px width the height is 1000*210/335 = 626 px after integer division.
            params.height = params.width * 210 / 335
            params.gravity = Gravity.CENTER
            contentLayout.addView(createQrInputView, params)
        }
    }

    private fun loadCreateQrWifiView() {
        contentLayout.removeAllViews()
        createQrWifiView?.clear()
        createQrWifiView = CreateQrWifiView(this)
        // Every new Wi-Fi panel starts at WPA. checkConfirmStatus requires a password unless the
        // panel's encryptionType is "NOPASS".
        createQrWifiView?.setEncryptionView("WPA")
        createQrWifiView?.setCallback(object : CreateQrWifiView.CreateQRWifiCallback {
            override fun onCreateQRWifiChanged() {
                checkConfirmStatus()
            }

            override fun onWifiEncryptionClick() {
                // Each tap builds a new dialog. onSelected only updates the panel's encryption
                // view and does not call checkConfirmStatus itself.
                SelectEncryptionTypeDialog(this@CreateQrcodeActivity).callback(object : SelectEncryptionTypeDialog.Callback {
                    override fun onSelected(selectedValue: String) {
                        createQrWifiView?.setEncryptionView(selectedValue)
                    }
                })
                        .show()
            }
        })
        val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        params.width = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
        // With a 1000 px width the height is 280000/335 = 835 px after integer division.
        params.height = params.width * 280 / 335
        params.gravity = Gravity.CENTER
        contentLayout.addView(createQrWifiView, params)
    }

    private fun loadCreateQrSmsView() {
        contentLayout.removeAllViews()
        createQrSmsView?.clear()
        createQrSmsView = CreateQrSmsView(this)
        createQrSmsView?.setCallback(object : CreateQrSmsView.CreateQRSmsCallback {
            override fun onCreateQRSmsChanged() {
                checkConfirmStatus()
            }
        })
        val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        params.width = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
        // With a 1000 px width the height is 230000/335 = 686 px after integer division.
        params.height = params.width * 230 / 335
        params.gravity = Gravity.CENTER
        contentLayout.addView(createQrSmsView, params)
    }

    private fun loadCreateQrVCardView() {
        contentLayout.removeAllViews()
        createQrVCardView?.clear()
        createQrVCardView = CreateQrVCardView(this)
        createQrVCardView?.setCallback(object : CreateQrVCardView.CreateQRVCardCallback {
            override fun onCreateQRVCardChanged() {
                checkConfirmStatus()
            }
        })
        val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        params.width = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
        // No fixed height is set, so the vCard panel keeps MATCH_PARENT height, with a bottom
        // margin equal to one side margin.
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin)
        params.gravity = Gravity.CENTER
        contentLayout.addView(createQrVCardView, params)
    }

    private fun loadCreateQrEventView() {
        contentLayout.removeAllViews()
        createQrEventView?.clear()
        createQrEventView = CreateQrEventView(this)
        createQrEventView?.setCallback(object : CreateQrEventView.CreateQREventCallback {
            override fun onCreateQREventChanged() {
                checkConfirmStatus()
            }
        })
        val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        params.width = ScreenUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
        // Like the vCard panel, the event panel keeps MATCH_PARENT height and gets a bottom margin
        // instead of a ratio-based height.
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin)
        params.gravity = Gravity.CENTER
        contentLayout.addView(createQrEventView, params)
    }

    /**
     * Handles only the two ids registered in initViews; any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm_view ->{
                onConfirmViewClick()
            }
            R.id.back_view ->{
                finish()
            }
        }
    }

    private fun onConfirmViewClick() {
        SoftwareUtil.hideInput(this)
        // The four single-line types share createQrInputView. The else branch covers a null or
        // unlisted type by reading that same panel.
        var code: String?
        when(currentQRFormatInfo?.valueType){
           TYPE_URL, TYPE_TEXT, TYPE_EMAIL, TYPE_PHONE ->{
               code = createQrInputView?.getQrContent()
           }
            TYPE_WIFI ->{
                code = createQrWifiView?.qrContent
            }
            TYPE_SMS ->{
                code = createQrSmsView?.qrContent
            }
            TYPE_VCARD ->{
                code = createQrVCardView?.qrContent
            }
            TYPE_CALENDAR_EVENT ->{
                code = createQrEventView?.qrContent
            }
            else ->{
                code = createQrInputView?.getQrContent()
            }
        }
        // The non-null assertions require a selected format and non-null content; if either is
        // null, this throws NullPointerException and nothing is opened.
        val historyEntity = HistoryEntity(
            CommonConstant.ACTION_TYPE_CREATE, Barcode.FORMAT_QR_CODE, currentQRFormatInfo?.valueType!!,
                code!!, System.currentTimeMillis()
        )
        // Takes its data and types from historyEntity but its own currentTimeMillis, which can
        // differ from the entity's timestamp by a few milliseconds.
        val scanResult = ScanResult(
            System.currentTimeMillis(), historyEntity.data,
            historyEntity.formatType, historyEntity.valueType
        )
        // CodeDetailActivity must read these values from the "paramsBundle" extra under the same
        // keys. "newRecord" is true for every code built here.
        val intent = Intent(this, CodeDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(
            "title",
            getString(R.string.qrcode_detail_title_created_code)
        )
        bundle.putParcelable("scanResult", scanResult)
        bundle.putParcelable("historyEntity", historyEntity)
        bundle.putBoolean("newRecord", true)
        intent.putExtra("paramsBundle", bundle)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing back on the detail screen
        // does not return to the filled form.
        finish()
    }

    /**
     * Recomputes the confirm button from the current panel: enabled at full alpha when the input
     * passes, disabled at half alpha otherwise. A null or unlisted value type matches no branch
     * and leaves the button unchanged.
     */
    private fun checkConfirmStatus() {
        when (currentQRFormatInfo?.valueType) {
            TYPE_URL -> {
                // Validation reads getInputContent, while onConfirmViewClick encodes getQrContent,
                // so the check runs on the raw input rather than the built content.
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent()) && RegexUtils.checkURL(createQrInputView?.getInputContent())) {
                    confirmView.alpha = 1f
                    confirmView.isEnabled = true
                } else {
                    confirmView.alpha = 0.5f
                    confirmView.isEnabled = false
                }
            }
            TYPE_TEXT -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent())) {
                    confirmView.alpha = 1f
                    confirmView.isEnabled = true
                } else {
                    confirmView.alpha = 0.5f
                    confirmView.isEnabled = false
                }
            }
            TYPE_EMAIL -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent()) && RegexUtils.checkEmail(createQrInputView?.getInputContent())) {
                    confirmView.alpha = 1f
                    confirmView.isEnabled = true
                } else {
                    confirmView.alpha = 0.5f
                    confirmView.isEnabled = false
                }
            }
            // Phone accepts any non-empty text with no pattern check. Its 15-character input count
            // is set through setInputCount in onItemClick.
            TYPE_PHONE -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent())) {
                    confirmView.alpha = 1f
                    confirmView.isEnabled = true
                } else {
                    confirmView.alpha = 0.5f
                    confirmView.isEnabled = false
                }
            }
            TYPE_WIFI -> {
                // Calling equals on the literal keeps a null encryptionType from throwing. Null
                // counts as not NOPASS, so a password is then required.
                if ("NOPASS".equals(createQrWifiView?.encryptionType)) {
                    if (TextUtils.isEmpty(createQrWifiView?.wifiName)) {
                        confirmView.alpha = 0.5f
                        confirmView.isEnabled = false
                    } else {
                        confirmView.alpha = 1f
                        confirmView.isEnabled = true
                    }
                } else {
                    if (TextUtils.isEmpty(createQrWifiView?.wifiName) || TextUtils.isEmpty(createQrWifiView?.wifiPwd)) {
                        confirmView.alpha = 0.5f
                        confirmView.isEnabled = false
                    } else {
                        confirmView.alpha = 1f
                        confirmView.isEnabled = true
                    }
                }
            }
            TYPE_SMS -> {
                if (TextUtils.isEmpty(createQrSmsView?.smsPhoneNumber) || TextUtils.isEmpty(createQrSmsView?.smsMessage)) {
                    confirmView.alpha = 0.5f
                    confirmView.isEnabled = false
                } else {
                    confirmView.alpha = 1f
                    confirmView.isEnabled = true
                }
            }
            // First and last name are always required. The email is optional, but once non-empty
            // it must pass checkEmail. With both names filled, an empty email enables confirm,
            // while any email that checkEmail rejects disables it.
            TYPE_VCARD -> {
                if (TextUtils.isEmpty(createQrVCardView?.vCardEmail)) {
                    if (TextUtils.isEmpty(createQrVCardView?.vcardFirstName) || TextUtils.isEmpty(createQrVCardView?.vCardLastName)) {
                        confirmView.alpha = 0.5f
                        confirmView.isEnabled = false
                    } else {
                        confirmView.alpha = 1f
                        confirmView.isEnabled = true
                    }
                } else {
                    if (TextUtils.isEmpty(createQrVCardView?.vcardFirstName) || TextUtils.isEmpty(createQrVCardView?.vCardLastName) || !RegexUtils.checkEmail(createQrVCardView?.vCardEmail)) {
                        confirmView.alpha = 0.5f
                        confirmView.isEnabled = false
                    } else {
                        confirmView.alpha = 1f
                        confirmView.isEnabled = true
                    }
                }
            }
            TYPE_CALENDAR_EVENT -> {
                // Subject, start and end must all be non-empty before confirm is enabled.
                if (TextUtils.isEmpty(createQrEventView?.eventSubject) ||
                    TextUtils.isEmpty(createQrEventView?.eventFrom) ||
                    TextUtils.isEmpty(createQrEventView?.eventTo)) {
                    confirmView.alpha = 0.5f
                    confirmView.isEnabled = false
                } else {
                    confirmView.alpha = 1f
                    confirmView.isEnabled = true
                }
            }
        }
    }

    /**
     * Marks the tapped cell in the adapter, makes its format current, and then swaps in the
     * matching panel. The current format is set before the panel loads so that the panel's
     * callbacks validate against the new type.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        SoftwareUtil.hideInput(this)
        qrFormatAdapter.selectItem(position)
        currentQRFormatInfo = qrFormatAdapter.getItem(position)
        when (currentQRFormatInfo?.valueType) {
            TYPE_URL -> {
                loadCreateQrInputView(R.string.create_qr_format_url_hit, 150, TYPE_URL)
            }
            TYPE_TEXT -> {
                loadCreateQrInputView(R.string.create_qr_format_text_hit, 150, TYPE_TEXT)
            }
            TYPE_EMAIL -> {
                loadCreateQrInputView(R.string.create_qr_format_email_hit, 150, TYPE_EMAIL)
            }
            TYPE_PHONE -> {
                // Phone is the one type here with an input count of 15; every other single-line
                // type uses 150.
                loadCreateQrInputView(R.string.create_qr_format_phone_hit, 15, TYPE_PHONE)
            }
            TYPE_WIFI -> {
                loadCreateQrWifiView()
            }
            TYPE_SMS -> {
                loadCreateQrSmsView()
            }
            TYPE_VCARD -> {
                loadCreateQrVCardView()
            }
            TYPE_CALENDAR_EVENT -> {
                loadCreateQrEventView()
            }
        }
        // The new panel starts empty, so the confirm button follows its state, not the old one's.
        checkConfirmStatus()
    }

    // Value types of the QR formats offered on this screen
    private companion object {
        /**
         * These ids are matched in every when on valueType and written into HistoryEntity, so
         * changing a value here changes what new records carry.
         */
        const val TYPE_VCARD = 1
        const val TYPE_EMAIL = 2
        const val TYPE_PHONE = 4
        const val TYPE_SMS = 6
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
        const val TYPE_WIFI = 9
        const val TYPE_CALENDAR_EVENT = 11
    }
}
