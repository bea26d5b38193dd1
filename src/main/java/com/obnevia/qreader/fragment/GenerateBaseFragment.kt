/*
 * A base page for generating QR codes. Subclasses give the value type, the content and the input
 * panel to build, and this class hosts that panel in contentLayout next to a style chooser. On
 * view creation the panel is built first, the style list is loaded into the chooser, and a first
 * GenerateConfirmStatusEvent is posted. Every panel's change callback runs checkConfirmStatus
 * again. addWorkQueue saves a history row tagged with the selected style and hands it back, and
 * doNext(id) reads that row and opens CodeDetailActivity. The panel fields and selectedQrStyleInfo
 * are state shared by all of these steps.
 */
package com.obnevia.qreader.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView


import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.bean.QrStyleInfo
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.ui.toast.CommonToast
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.RegexUtils
import com.obnevia.qreader.common.utils.ScreenUtils
import com.obnevia.qreader.common.utils.SoftwareUtil
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.dialog.SelectEncryptionTypeDialog
import com.obnevia.qreader.event.GenerateConfirmStatusEvent
import com.obnevia.qreader.event.RefreshQrStyleEvent
import com.obnevia.qreader.helper.QrStyleHelper
import com.obnevia.qreader.manager.ArtQrcodeWorker
import com.obnevia.qreader.manager.ArtWorkerManager
import com.obnevia.qreader.view.ChooseQrcodeStyleView
import com.obnevia.qreader.view.CreateQrEventForGenerateView
import com.obnevia.qreader.view.CreateQrEventView
import com.obnevia.qreader.view.CreateQrInputView
import com.obnevia.qreader.view.CreateQrSmsForGenerateView
import com.obnevia.qreader.view.CreateQrSmsView
import com.obnevia.qreader.view.CreateQrVCardForGenerateView
import com.obnevia.qreader.view.CreateQrVCardView
import com.obnevia.qreader.view.CreateQrWifiForGenerateView
import com.obnevia.qreader.view.CreateQrWifiView

import de.maxhenkel.qrscanner.parser.ScanResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses implement initContentLayout, getValueType and getQrContent. The value from
 * getValueType decides which panel field checkConfirmStatus reads and whether addWorkQueue takes
 * the link route or the direct-content route.
 */
abstract class GenerateBaseFragment : BaseFragment(), ChooseQrcodeStyleView.ChooseQrcodeStyleCallback {

    /**
     * Holds one panel at a time. Every load method empties it, then replaces its layout params
     * before adding the new panel.
     */
    lateinit var contentLayout: LinearLayout
    private lateinit var descView: TextView
    private lateinit var chooseQrcodeStyleView: ChooseQrcodeStyleView

    //createContentView
    var createQrVCardView: CreateQrVCardForGenerateView? = null
    var createQrWifiView: CreateQrWifiForGenerateView? = null
    var createQrInputView: CreateQrInputView? = null
    var createQrEventView: CreateQrEventForGenerateView? = null
    var createQrSmsView: CreateQrSmsForGenerateView? = null

    /**
     * Set to the first cloned style by refreshQrStyle and replaced by the chooser callback. It is
     * cleared in onDestroyView and read when saving history and when opening the detail page. It
     * stays null while no style list has been applied, and the saved artStyleId is then null.
     */
    var selectedQrStyleInfo: QrStyleInfo? = null

    override fun setLayoutId(): Int {
        return R.layout.fragment_generate_base
    }

    override fun isRegisterEventbus(): Boolean {
        return true
    }

    /**
     * setData and the load methods dereference these lateinit views, so they fail if they run
     * before this method has assigned them.
     */
    override fun init(savedInstanceState: Bundle?) {
        chooseQrcodeStyleView = mBaseRootView.findViewById(R.id.choose_style_layout)
        chooseQrcodeStyleView.setCallback(this)
        contentLayout = mBaseRootView.findViewById(R.id.content_layout)
        descView = mBaseRootView.findViewById(R.id.desc_view)
        descView.visibility = getDescViewVisibility()
    }

    /**
     * When the helper's cache is empty, the list is fetched and applied on success, and the
     * failure paths only show a toast. When the cache is full, it is reapplied only if nothing is
     * selected, so repeated calls keep the user's current choice.
     */
    fun getQrStyleData() {
        if (QrStyleHelper.dataEmpty()) {
            QrStyleHelper.getQrStyleList(
                _mActivity,
                object : QrStyleHelper.Callback {

                    // Left empty, so no progress is shown while the list loads.
                    override fun onGetting() {
                    }

                    override fun onFailedNoNetwork() {
                        CommonToast.info(R.string.network_error)
                    }

                    override fun onFailed() {
                        CommonToast.info(R.string.get_data_error)
                    }

                    override fun onSuccess(qrStyleList: Array<QrStyleInfo>?) {
                        refreshQrStyle(qrStyleList)
                    }
                })
        } else {
            if (selectedQrStyleInfo == null) {
                refreshQrStyle(QrStyleHelper.getDataList())
            }
        }
    }

    /**
     * The panel is built before validation runs, so checkConfirmStatus reads the new panel's
     * still-empty fields and the first status posted is usually false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContentLayout()
        getQrStyleData()
        checkConfirmStatus()
    }

    abstract fun initContentLayout()

    /**
     * For a null or empty input, an empty list reaches the chooser and selectedQrStyleInfo is left
     * as it was. With 3 styles, 3 clones are made, clone 0 is marked checked, and it becomes the
     * selection.
     */
    fun refreshQrStyle(qrStyleList: Array<QrStyleInfo>?) {
        val mList: ArrayList<QrStyleInfo> = ArrayList()
        if (qrStyleList != null && qrStyleList.isNotEmpty()) {
            for (index in 0 until qrStyleList.size) {
                // Copies are modified here, not the items in the caller's array, so setting
                // checked never touches the shared QrStyleHelper.getDataList().
                mList.add(qrStyleList[index].clone())
            }
            mList[0].setChecked(1)
            selectedQrStyleInfo = mList[0]
        }
        setData(mList)
    }

    fun setData(list: ArrayList<QrStyleInfo>?) {
        chooseQrcodeStyleView.setAdapterData(list)
    }

    /**
     * Subclasses override this to hide the description. The default keeps it shown.
     */
    open fun getDescViewVisibility(): Int {
        return View.VISIBLE
    }

    /**
     * The old panel's clear() runs before the field is replaced. The default encryption is "WPA",
     * so checkConfirmStatus asks for a password until the user picks another type in the dialog.
     */
    fun loadCreateQrWifiView() {
        contentLayout.removeAllViews()
        createQrWifiView?.clear()
        createQrWifiView = CreateQrWifiForGenerateView(_mActivity)
        createQrWifiView?.setEncryptionView("WPA")
        createQrWifiView?.setCallback(object : CreateQrWifiView.CreateQRWifiCallback {
            override fun onCreateQRWifiChanged() {
                checkConfirmStatus()
            }

            override fun onWifiEncryptionClick() {
                val selectEncryptionTypeDialog = SelectEncryptionTypeDialog(_mActivity)
                selectEncryptionTypeDialog.callback(object : SelectEncryptionTypeDialog.Callback {
                    override fun onSelected(selectedValue: String) {
                        createQrWifiView?.setEncryptionView(selectedValue)
                    }
                })
                selectEncryptionTypeDialog.show()
            }
        })

        val contentLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        // Width is the screen width minus twice the panel margin dimension. For example, a 1080 px
        // screen with a 24 px margin gives 1080 - 48 = 1032 px. The other loaders subtract
        // dp2px(20f) instead.
        contentLp.width =
            ScreenUtils.getScreenWidth(_mActivity) - resources.getDimensionPixelSize(R.dimen.create_qr_panel_margin) * 2
        contentLp.topMargin = ScreenUtils.dp2px(18f)
        contentLp.bottomMargin = ScreenUtils.dp2px(40f)
        contentLp.gravity = Gravity.CENTER
        contentLayout.layoutParams = contentLp
        contentLayout.addView(createQrWifiView)
    }

    /**
     * Same steps as the Wi-Fi loader, but the panel's only callback re-runs validation.
     */
    fun loadCreateQrVCardView() {
        contentLayout.removeAllViews()
        createQrVCardView?.clear()
        createQrVCardView = CreateQrVCardForGenerateView(_mActivity)
        createQrVCardView?.setCallback(object : CreateQrVCardView.CreateQRVCardCallback {
            override fun onCreateQRVCardChanged() {
                checkConfirmStatus()
            }
        })

        val contentLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        // For example, at a density of 3, dp2px(20f) is 60, so a 1080 px screen gives 1080 - 120 =
        // 960 px.
        contentLp.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(20f) * 2
        contentLp.topMargin = ScreenUtils.dp2px(18f)
        contentLp.bottomMargin = ScreenUtils.dp2px(40f)
        contentLp.gravity = Gravity.CENTER
        contentLayout.layoutParams = contentLp
        contentLayout.addView(createQrVCardView)
    }

    /**
     * Swaps in a new SMS panel. Each edit re-runs validation, which needs both the number and the
     * message.
     */
    fun loadCreateQrSmsView() {
        contentLayout.removeAllViews()
        createQrSmsView?.clear()
        createQrSmsView = CreateQrSmsForGenerateView(_mActivity)
        createQrSmsView?.setCallback(object : CreateQrSmsView.CreateQRSmsCallback {
            override fun onCreateQRSmsChanged() {
                checkConfirmStatus()
            }
        })

        val contentLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        contentLp.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(20f) * 2
        contentLp.topMargin = ScreenUtils.dp2px(18f)
        contentLp.bottomMargin = ScreenUtils.dp2px(40f)
        contentLp.gravity = Gravity.CENTER
        contentLayout.layoutParams = contentLp
        contentLayout.addView(createQrSmsView)
    }

    /**
     * Swaps in a new calendar-event panel. Validation needs the subject, the start and the end.
     */
    fun loadCreateQrEventView() {
        contentLayout.removeAllViews()
        createQrEventView?.clear()
        createQrEventView = CreateQrEventForGenerateView(_mActivity)
        createQrEventView?.setCallback(object : CreateQrEventView.CreateQREventCallback {
            override fun onCreateQREventChanged() {
                checkConfirmStatus()
            }
        })

        val contentLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        contentLp.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(20f) * 2
        contentLp.topMargin = ScreenUtils.dp2px(18f)
        contentLp.bottomMargin = ScreenUtils.dp2px(40f)
        contentLp.gravity = Gravity.CENTER
        contentLayout.layoutParams = contentLp
        contentLayout.addView(createQrEventView)
    }

    /**
     * inputHit and inputCount are passed to the panel unchanged. valueType picks both the panel's
     * behaviour and the box height below.
     */
    fun loadCreateQrInputView(inputHit: Int, inputCount: Int, valueType: Int) {
        contentLayout.removeAllViews()
        createQrInputView?.clear()
        createQrInputView = CreateQrInputView(_mActivity, valueType)
        createQrInputView?.setShowFastInputUrlKeys(false)
        createQrInputView?.setEditTextMinHeight(R.dimen.generate_edittext_min_height)
        createQrInputView?.setInputEditTextBackground(R.drawable.bg_edittext_gray)
        createQrInputView?.setCallback(object : CreateQrInputView.CreateQRInputCallback {
            override fun onCreateQRTextChanged() {
                checkConfirmStatus()
            }
        })
        createQrInputView?.setInputHit(inputHit)
        createQrInputView?.setInputCount(inputCount)
        // Both branches overwrite the MATCH_PARENT width and height, so the parent never sizes the
        // box.
        val contentLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        // Only the URL type gets the gray URL item background and the taller box.
        if (Barcode.TYPE_URL == valueType) {
            createQrInputView?.setUrlItemBackgroundResource(R.drawable.bg_url_content_gray)
            contentLp.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(20f) * 2
            // Height keeps a 260:335 ratio with integer division. A 960 px width gives 249600 /
            // 335 = 745 px.
            contentLp.height = contentLp.width * 260 / 335
            contentLp.topMargin = ScreenUtils.dp2px(18f)
            contentLp.bottomMargin = ScreenUtils.dp2px(30f)
            contentLp.gravity = Gravity.CENTER
            contentLayout.layoutParams = contentLp
            contentLayout.addView(createQrInputView)
        } else {
            contentLp.width = ScreenUtils.getScreenWidth(_mActivity) - ScreenUtils.dp2px(20f) * 2
            // Non-URL types get a shorter 200:335 box. A 960 px width gives 192000 / 335 = 573 px.
            contentLp.height = contentLp.width * 200 / 335
            contentLp.topMargin = ScreenUtils.dp2px(18f)
            contentLp.bottomMargin = ScreenUtils.dp2px(30f)
            contentLp.gravity = Gravity.CENTER
            contentLayout.layoutParams = contentLp
            contentLayout.addView(createQrInputView)
        }
    }

    // Validates the inputs of the current value type and reports whether they are complete
    open fun checkConfirmStatus() {
        // Each listed type posts exactly one event. Any other type posts nothing, so the last
        // posted status stays in force.
        when (getValueType()) {
            Barcode.TYPE_CONTACT_INFO -> {
                // The email is optional. With no email, the first and last names are enough. Once
                // an email is typed, it must also pass checkEmail.
                if (TextUtils.isEmpty(createQrVCardView?.getVCardEmail())) {
                    if (!TextUtils.isEmpty(createQrVCardView?.getVcardFirstName())
                        && !TextUtils.isEmpty(createQrVCardView?.getVCardLastName())) {
                        GenerateConfirmStatusEvent(true).send()
                    } else {
                        GenerateConfirmStatusEvent(false).send()
                    }
                } else {
                    if (!TextUtils.isEmpty(createQrVCardView?.getVcardFirstName())
                        && !TextUtils.isEmpty(createQrVCardView?.getVCardLastName())
                        && RegexUtils.checkEmail(createQrVCardView?.getVCardEmail())) {
                        GenerateConfirmStatusEvent(true).send()
                    } else {
                        GenerateConfirmStatusEvent(false).send()
                    }
                }
            }
            // The content must be non-empty and match checkEmail.
            Barcode.TYPE_EMAIL -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent())
                    && RegexUtils.checkEmail(createQrInputView?.getInputContent())) {
                    GenerateConfirmStatusEvent(true).send()
                } else {
                    GenerateConfirmStatusEvent(false).send()
                }
            }
            // A phone number only needs to be non-empty. No format check is made.
            Barcode.TYPE_PHONE -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent())) {
                    GenerateConfirmStatusEvent(true).send()
                } else {
                    GenerateConfirmStatusEvent(false).send()
                }
            }
            Barcode.TYPE_SMS -> {
                if (!TextUtils.isEmpty(createQrSmsView?.getSmsPhoneNumber())
                    && !TextUtils.isEmpty(createQrSmsView?.getSmsMessage())) {
                    GenerateConfirmStatusEvent(true).send()
                } else {
                    GenerateConfirmStatusEvent(false).send()
                }
            }
            Barcode.TYPE_TEXT -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent())) {
                    GenerateConfirmStatusEvent(true).send()
                } else {
                    GenerateConfirmStatusEvent(false).send()
                }
            }
            // The content must be non-empty and pass checkURL.
            Barcode.TYPE_URL -> {
                if (!TextUtils.isEmpty(createQrInputView?.getInputContent())
                    && RegexUtils.checkURL(createQrInputView?.getInputContent())) {
                    GenerateConfirmStatusEvent(true).send()
                } else {
                    GenerateConfirmStatusEvent(false).send()
                }
            }
            Barcode.TYPE_WIFI -> {
                // Only "NOPASS" drops the password requirement. Every other type, including the
                // default "WPA", needs both a name and a password.
                if ("NOPASS" == createQrWifiView?.getEncryptionType()) {
                    if (!TextUtils.isEmpty(createQrWifiView?.getWifiName())) {
                        GenerateConfirmStatusEvent(true).send()
                    } else {
                        GenerateConfirmStatusEvent(false).send()
                    }
                } else {
                    if (!TextUtils.isEmpty(createQrWifiView?.getWifiName())
                        && !TextUtils.isEmpty(createQrWifiView?.getWifiPwd())) {
                        GenerateConfirmStatusEvent(true).send()
                    } else {
                        GenerateConfirmStatusEvent(false).send()
                    }
                }
            }
            // All three event fields must be non-empty. Their values are not compared.
            Barcode.TYPE_CALENDAR_EVENT -> {
                if (!TextUtils.isEmpty(createQrEventView?.getEventSubject())
                    && !TextUtils.isEmpty(createQrEventView?.getEventFrom())
                    && !TextUtils.isEmpty(createQrEventView?.getEventTo())) {
                    GenerateConfirmStatusEvent(true).send()
                } else {
                    GenerateConfirmStatusEvent(false).send()
                }
            }
            else -> {
            }
        }
    }

    abstract fun getValueType(): Int

    abstract fun getQrContent(): String?

    @Subscribe
    fun onEvent(event: RefreshQrStyleEvent) {
        if (_mActivity == null
            || _mActivity.isFinishing
            || _mActivity.isDestroyed) {
            return
        }
        getQrStyleData()
    }

    /**
     * Stores the instance the chooser reports. Later saves and doNext read this value.
     */
    override fun onChooseQrcodeStyleChanged(qrStyleInfo: QrStyleInfo) {
        this.selectedQrStyleInfo = qrStyleInfo
    }

    /**
     * No-op by default, so the URL route in addWorkQueue finishes only if a subclass overrides
     * this and invokes onGetLink.
     */
    open fun getUrlQrContent(onGetLink: (link: String) -> Unit) {
    }

    /**
     * Both routes build a generate-action QR_CODE entity stamped with the current time. On IO they
     * tag it with the style id and the status "generating" and save it. On Main they run two
     * ArtWorkerManager checks, then pass the result to the callback.
     */
    fun addWorkQueue(onGetHistoryEntity: (historyEntity: HistoryEntity?) -> Unit) {
        // The URL type gets its content through getUrlQrContent. Its base body is empty, so
        // onGetHistoryEntity is never called unless a subclass overrides it and invokes the
        // lambda.
        if (Barcode.TYPE_URL == getValueType()) {
            getUrlQrContent { link ->
                var historyEntity: HistoryEntity? = HistoryEntity(
                    CommonConstant.ACTION_TYPE_GENERATE,
                    Barcode.FORMAT_QR_CODE,
                    getValueType(),
                    link,
                    System.currentTimeMillis())
                // The link callback may arrive on any thread. The save always moves to IO and the
                // callback always returns on Main.
                GlobalScope.launch {
                    withContext(Dispatchers.IO) {
                        LogUtil.d(ArtQrcodeWorker.TAG, "ArtQrcodeWorkerDoWork save to db")
                        historyEntity?.let { mHistoryEntity ->
                            mHistoryEntity.artStyleId = selectedQrStyleInfo?.id
                            mHistoryEntity.artStatus = "generating"
                            // The reference is replaced with what saveArtHistory returns. The
                            // callback receives that returned value, not the entity built above.
                            historyEntity = HistoryHelper.saveArtHistory(mHistoryEntity)
                        }
                        // The two task checks run only after the save has returned.
                        withContext(Dispatchers.Main) {
                            ArtWorkerManager.checkNoImageUrlArtQrcodeTask()
                            ArtWorkerManager.checkUndoneArtQrcodeTask()
                            onGetHistoryEntity(historyEntity)
                        }
                    }

                }

            }
        } else {
            // Non-URL types read getQrContent synchronously here, at call time, rather than
            // through a callback.
            var historyEntity: HistoryEntity? = HistoryEntity(
                CommonConstant.ACTION_TYPE_GENERATE,
                Barcode.FORMAT_QR_CODE,
                getValueType(),
                getQrContent(),
                System.currentTimeMillis())
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    LogUtil.d(ArtQrcodeWorker.TAG, "ArtQrcodeWorkerDoWork save to db")
                    historyEntity?.let { mHistoryEntity ->
                        mHistoryEntity.artStyleId = selectedQrStyleInfo?.id
                        mHistoryEntity.artStatus = "generating"
                        historyEntity = HistoryHelper.saveArtHistory(mHistoryEntity)
                    }
                    withContext(Dispatchers.Main) {
                        ArtWorkerManager.checkNoImageUrlArtQrcodeTask()
                        ArtWorkerManager.checkUndoneArtQrcodeTask()
                        onGetHistoryEntity(historyEntity)
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard, loads the row by id on IO, then on Main wraps its data, format and value
     * type in a ScanResult with a fresh timestamp. The result is packed into the "paramsBundle"
     * extra for CodeDetailActivity.
     */
    fun doNext(id: Long) {
        SoftwareUtil.hideInput(_mActivity)
        GlobalScope.launch {
            // 根据 id 查询数据库中的数据
            withContext(Dispatchers.IO) {
                val historyEntity: HistoryEntity? = HistoryHelper.getHistoryEntityById(id)
                withContext(Dispatchers.Main) {
                    // A page that left its screen during the read opens nothing.
                    if (!isAdded) return@withContext
                    val scanResult = ScanResult(
                        System.currentTimeMillis(),
                        historyEntity?.data,
                        historyEntity?.formatType!!,
                        historyEntity?.valueType!!)
                    val intent = Intent(_mActivity, CodeDetailActivity::class.java)

                    val bundle = Bundle()
                    // These keys and the "paramsBundle" extra name must match what
                    // CodeDetailActivity reads.
                    bundle.putString("title",
                        getString(R.string.qrcode_detail_title_created_code))
                    bundle.putParcelable("scanResult", scanResult)
                    bundle.putParcelable("historyEntity", historyEntity)
                    // Uses the selection at launch time, not the saved row's artStyleId. If the
                    // user changes style between addWorkQueue and doNext, the two can differ.
                    bundle.putString("qrStyleId", selectedQrStyleInfo?.id)
                    bundle.putBoolean("newRecord", true)
                    bundle.putBoolean("uploadQrcode", true)
                    bundle.putBoolean("artQrcode", true)

                    intent.putExtra("paramsBundle", bundle)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clearing the selection makes the next getQrStyleData on a recreated view see null. It then
     * refills the new chooser even when the style cache is already full. Without this, the cache
     * branch would skip setData and leave the chooser empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        selectedQrStyleInfo = null
    }

    /**
     * Returns the plain URL background. The input panel built here uses bg_url_content_gray
     * through setUrlItemBackgroundResource instead.
     */
    fun getUrlItemBackgroundResource(): Int {
        return R.drawable.bg_url_content
    }
}
