/*
 * Shows one scanned or generated code in detail: initData reads the launch bundle and closes the
 * screen unless both the scan result and the history entry are present, initViews binds the views,
 * and loadViewsData sets the title and posts work onto the code view. runLoadViewsData sizes the
 * image view (square for QR codes, 295:150 for barcodes) and launches a background coroutine for
 * the bitmap held in codeBitmap, which the download button saves. Art QR codes wait behind an SVGA
 * loading animation until the history entry's artStatus is done, either at once or when a matching
 * GenerateArtDoneEvent arrives over EventBus. Glide then fetches the art image into the same view
 * and field. Below API 33, saving goes through a write-storage permission flow that stores a
 * permanent denial in preferences.
 */
package com.obnevia.qreader.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.base.ui.dialog.CommonDialog
import com.obnevia.qreader.common.ui.dialog.LoadingDialog
import com.obnevia.qreader.common.ui.toast.CommonToast
import com.obnevia.qreader.common.utils.FirebaseFileUploader
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.PermissionUtil
import com.obnevia.qreader.common.utils.ScreenUtils
import com.obnevia.qreader.common.utils.SpHelper
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.event.GenerateArtDoneEvent
import com.obnevia.qreader.manager.ArtQrcodeWorker
import com.obnevia.qreader.util.PhotoUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.permissionx.guolindev.PermissionX
import com.selmetix.admin.common.tools.WeakHandler
import de.maxhenkel.qrscanner.parser.ScanElement
import de.maxhenkel.qrscanner.parser.ScanResult
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class CodeDetailActivity : BaseActivity() {

    private var title: String? = null
    var scanResult: ScanResult? = null
    var historyEntity: HistoryEntity? = null
    /**
     * Stays false unless the bundle carries a newRecord key, because initData only overwrites it
     * when that key is present.
     */
    var newRecord: Boolean = false
    private var qrStyleId: String? = null
    /**
     * Bitmap that the download button saves; it is null until generation or the art image load
     * assigns it.
     */
    var codeBitmap: Bitmap? = null
    lateinit var codeView: ImageView
    private lateinit var backView: ImageView
    private lateinit var titleView: TextView
    private lateinit var downloadView: TextView
    private lateinit var codeLayout: LinearLayout
    private lateinit var animLayout: LinearLayout
    private lateinit var animView: SVGAImageView
    private lateinit var promptView: TextView
    private lateinit var generatedDescLayout: LinearLayout
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Handles HANDLER_MESSAGE_WHAT_UPLOAD by cancelling the upload, and also runs the delayed ad
     * re-enable task posted from onResume.
     */
    private var weakHandler: WeakHandler? = null

    private var firebaseFileUploader: FirebaseFileUploader? = null

    /**
     * Parsed form of scanResult, assigned only on the barcode branch of runLoadViewsData.
     */
    var element: ScanElement? = null

    var uploadQrcode: Boolean = false

    var artQrcode: Boolean = false

    override fun setLayoutId(): Int {
        return R.layout.activity_qrcode_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without an intent there are no parameters to show, so the screen closes before anything
        // else is read.
        intent?:run{
            finish()
            return
        }
        val bundle = intent.getBundleExtra("paramsBundle")
        title = bundle?.getString("title")
        scanResult = bundle?.getParcelable<ScanResult?>("scanResult")
        historyEntity = bundle?.getParcelable<HistoryEntity?>("historyEntity")
        qrStyleId = bundle?.getString("qrStyleId")
        uploadQrcode = bundle?.getBoolean("uploadQrcode", false)!!
        artQrcode = bundle?.getBoolean("artQrcode",false)!!
        if (bundle?.containsKey("newRecord")!!) {
            this.newRecord = bundle?.getBoolean("newRecord")!!
        }

        // Later steps rely on both values, such as runLoadViewsData reading isQrcode and onEvent
        // comparing ids, so the screen closes if either is missing.
        if (scanResult == null || historyEntity == null) {
            finish()
            return
        }
        // When this handler receives HANDLER_MESSAGE_WHAT_UPLOAD, any running upload is cancelled
        // and the user is told that style creation failed.
        weakHandler = object : WeakHandler(WeakReference(this@CodeDetailActivity)) {
            override fun doMessage(msg: Message) {
                if (msg.what == HANDLER_MESSAGE_WHAT_UPLOAD) {
                    firebaseFileUploader?.cancelUpload()
                    CommonToast.info(R.string.create_style_qrcode_error)
                }
            }
        }
    }

    override fun initViews() {
        backView = findViewById(R.id.back_view)
        backView.setOnClickListener(this)
        codeView = findViewById(R.id.code_iv)
        titleView = findViewById(R.id.title_view)
        downloadView = findViewById(R.id.download_tv)
        downloadView.setOnClickListener(this)
        codeLayout = findViewById(R.id.code_layout)
        animLayout = findViewById(R.id.anim_layout)
        animView = findViewById(R.id.anim_view)
        promptView = findViewById(R.id.prompt_tv)
        generatedDescLayout = findViewById(R.id.generated_desc_layout)
        // The loading dialog is created once and cannot be cancelled by the user; showLoading and
        // dismissLoading check isShowing, so repeated calls do not stack dialogs.
        loadingDialog = LoadingDialog(this)
        loadingDialog.setContent(R.string.dialog_progress_createing)
        loadingDialog.setCancelable(false)

    }

    override fun loadViewsData() {
        if (!title.isNullOrBlank()) {
            titleView.text = title
        }

        // Posting through the view defers the task until the view is attached, rather than running
        // it during setup.
        codeView.post(ActivityTaskRunnable(this, 0))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> {
                finish()
            }

            R.id.download_tv -> {
                // Ads are suppressed while the save or permission flow runs; allowAdOnResume
                // turns them back on 500 ms after the activity resumes.
                MainApplication.canShowAd = false
                // From API 33 the save proceeds directly, with no request for
                // WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= 33) {
                    // codeBitmap is null until generation or the art download finishes; the button
                    // is disabled during art loading, and for plain codes a tap before the
                    // coroutine sets the bitmap saves nothing.
                    codeBitmap?.let { PhotoUtils.saveMediaToStorage(it, this, DownloadViewClickSuccessCallback, DownloadViewClickFailureCallback) }
                }else {
                    // The user has permanently denied the permission before: send them to the app settings
                    if (
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) && SpHelper.find("neverAskWriteExternalStoragePermissionAgain") && SpHelper.sp
                            .getBoolean("neverAskWriteExternalStoragePermissionAgain", false)
                    ) {
                        // Reached only when the permission is denied, no rationale would be shown
                        // and the stored flag is true. The flag separates a permanent refusal from
                        // a first request, where shouldShowRequestPermissionRationale also returns
                        // false.
                        CommonDialog(this).titleText(R.string.notice_text)
                            .messageText(R.string.permission_forbidden)
                            .cancelVisibility(View.GONE)
                            .okListener(object : CommonDialog.OkListener {
                                override fun onClick() {
                                    PermissionUtil.goSetting(this@CodeDetailActivity)
                                }
                            }).canceledOnTouchOutside(true).show()
                    } else {
                        // On a first request, or while a rationale is still allowed, the system
                        // permission dialog is shown.
                        PermissionX.init(this@CodeDetailActivity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(PermissionResultCallback(this, 0))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the SVGA animation if it is still running when the screen is torn down.
        stopAnimation()
    }

    /**
     * Delivered because isRegisterEventbus opts this activity into EventBus; an event can still
     * arrive after finish, hence the lifecycle check below.
     */
    @Subscribe
    fun onEvent(event: GenerateArtDoneEvent){
        LogUtil.d(ArtQrcodeWorker.TAG,"ArtWorkerWork recivice GenerateArtDoneEvent")

        if(isFinishing || isDestroyed)return

        LogUtil.d(ArtQrcodeWorker.TAG,"ArtWorkerWork historyEntity id : ${historyEntity?.id}")
        LogUtil.d(ArtQrcodeWorker.TAG,"ArtWorkerWork event historyEntity id : ${event.historyEntity.id}")

        // Events for other history entries are ignored. A match replaces the local entity with the
        // event's copy, so loadArtQrcode sees its new artStatus and artUrl.
        if(historyEntity==null || historyEntity?.id != event.historyEntity.id)return
        historyEntity = event.historyEntity
        loadArtQrcode()
    }

    override fun isRegisterEventbus(): Boolean {
        return true
    }

    /**
     * Both branches start the SVGA animation and disable the download button at half opacity. Only
     * the done branch loads artUrl and re-enables the button once Glide delivers the bitmap; any
     * other status leaves the waiting prompt up until a matching GenerateArtDoneEvent calls this
     * again.
     */
    fun loadArtQrcode(){
        if("done" == historyEntity?.artStatus){
            promptView.setText(R.string.art_qrcode_done_desc)
            animLayout.visibility = View.VISIBLE
            downloadView.alpha = 0.5F
            downloadView.isEnabled = false
            loadAnimation()

            // The target is a square as wide as the screen less twice dp2px(40F), the same size
            // runLoadViewsData gives the QR view: if dp2px(40F) returns 120 on a 1080-px screen,
            // the image is requested at 840 by 840.
            Glide.with(this)
                .asBitmap()
                .load(historyEntity?.artUrl)
                .override(ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(40F) * 2, ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(40F) * 2)
                .into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        LogUtil.d(ArtQrcodeWorker.TAG,"ArtWorkerWork load img success")
                        stopAnimation()
                        generatedDescLayout.visibility = View.VISIBLE
                        animLayout.visibility = View.GONE
                        downloadView.alpha = 1.0f
                        downloadView.isEnabled = true

                        // codeBitmap is what the download button saves, so it is set here together
                        // with the displayed image.
                        codeBitmap = Bitmap.createBitmap(resource)
                        codeView.setImageBitmap(resource)

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}


                })

        }else{
            promptView.setText(R.string.art_qrcode_wait_desc)
            animLayout.visibility = View.VISIBLE
            downloadView.alpha = 0.5F
            downloadView.isEnabled = false
            loadAnimation()
        }
    }


    override fun onResume() {
        super.onResume()
        // The system permission dialog and the settings screen both pause this activity, so
        // returning from either also schedules the ad re-enable here.
        weakHandler?.postDelayed(AllowAdRunnable(0), 500L)
    }


    private fun loadAnimation(){
        // Decoding is skipped while an animation is already running, so repeated calls from
        // loadArtQrcode do not restart it.
        if(!animView.isAnimating){
            SVGAParser(this).decodeFromAssets("loading_art.svga", object: SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        animView.setVideoItem(videoItem)
                        // Passing true to stepToFrame starts playback from the first frame once
                        // the asset is parsed; a parse error leaves the layout visible with no
                        // animation.
                        animView.stepToFrame(0, true)
                    }

                    override fun onError() {}
                },
                null)
        }
    }

    private fun stopAnimation(){
        // The catch also covers a call made before initViews assigned animView, because reading an
        // unset lateinit property throws.
        try{
            if(animView.isAnimating){
                animView.stopAnimation()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    private fun showLoading(){
        if(!loadingDialog.isShowing){
            loadingDialog.show()
        }

    }

    private fun dismissLoading(){
        // Dismissing a dialog whose window is already gone can throw, so the failure is logged
        // instead of crashing.
        try{
            if(loadingDialog.isShowing){
                loadingDialog.dismiss()
            }
        }catch (e:Exception){
            Log.e(TAG,"Activity has been finished")
        }
    }


    companion object {

        const val TAG = "CodeDetailActivity"
        /**
         * The message code that the weak handler answers by cancelling the upload and showing an
         * error toast.
         */
        const val HANDLER_MESSAGE_WHAT_UPLOAD = 3000
        const val HANDLER_UPLOAD_TIMEOUT = 30000

        /**
         * On success the stored flag is cleared, so a later denial starts over with a normal
         * request; codeBitmap is expected to be set by then.
         */
        @JvmStatic
        fun onDownloadPermissionResult(activity: CodeDetailActivity, allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ){
            if(allGranted){
                SpHelper.put("neverAskWriteExternalStoragePermissionAgain",false)
                PhotoUtils.saveMediaToStorage(
                    activity.codeBitmap!!,
                    activity,
                    GrantedDownloadSuccessCallback,
                    GrantedDownloadFailureCallback
                )

            }else{

                // After a request, a denied permission with no rationale means the user chose not
                // to be asked again. Recording that makes the next tap open the settings dialog:
                // deny with "don't ask again", the flag becomes true, and the next tap shows the
                // notice.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    SpHelper.put("neverAskWriteExternalStoragePermissionAgain",true)
                }

            }

        }

        @JvmStatic
        fun runLoadViewsData(activity: CodeDetailActivity) {
            // QR codes get a square view matching the art image size; barcodes get the full screen
            // width less the barcode margin on each side.
            if( activity.historyEntity!!.isQrcode!!) {
                activity.codeView.layoutParams?.width = ScreenUtils.getScreenWidth( activity) - ScreenUtils.dp2px( 40F) * 2
                activity.codeView.layoutParams?.height = activity.codeView.layoutParams!!.width
                GlobalScope.launch { LoadCodeBitmapIoCoroutine(activity).execute() }
            } else {
                activity.codeView.layoutParams?.width = ScreenUtils.getScreenWidth( activity) - activity.resources.getDimensionPixelSize( R.dimen.barcode_show_margin) * 2
                // Barcodes are shown with a 295:150 aspect ratio
                activity.codeView.layoutParams?.height = activity.codeView.layoutParams!!.width * 150 / 295
                GlobalScope.launch { CreateCodeBitmapIoCoroutine(activity).execute() }
                // Only barcodes get a parsed ScanElement; it is created against this activity on
                // the calling thread while the bitmap coroutine runs in the background.
                activity.element = activity.scanResult?.parse()
                activity.element?.create(activity)
            }
        }



        @JvmStatic
        fun showParseError(e: Exception) {
            CommonToast.info(R.string.parse_failed)
        }

        @JvmStatic
        fun allowAdOnResume(){
            MainApplication.canShowAd = true
        }
    }

}
