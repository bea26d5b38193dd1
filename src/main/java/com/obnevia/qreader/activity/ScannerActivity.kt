/*
 * Runs the camera scanner between onResume and onPause and, from the gallery button, a picture
 * path that checks the storage permission, picks an image and decodes it with ML Kit. Both paths
 * feed onCodesFound, where the scanned flag lets only the first result set RESULT_OK and finish.
 * Permission outcomes are kept in SpHelper, so a gallery tap after a lasting denial opens a dialog
 * that leads to settings. The companion's dismiss handlers restart the camera, which startCamera
 * skips once a code has been taken.
 */
package com.obnevia.qreader.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.murgupluoglu.qrreader.QRAnalyzer
import com.murgupluoglu.qrreader.QRCamera
import com.murgupluoglu.qrreader.QRCameraConfiguration
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.base.ui.dialog.CommonDialog
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.ui.toast.CommonToast
import com.obnevia.qreader.common.utils.PermissionUtil
import com.obnevia.qreader.common.utils.SpHelper
import com.permissionx.guolindev.PermissionX

/**
 * Scans a code with the camera, or from a picture the user picks, and returns the first code found
 * to the caller in the CommonConstant.SCAN_* extras.
 */
class ScannerActivity : BaseActivity() {
    private lateinit var camera: QRCamera
    private lateinit var lighterView: ImageView
    /**
     * One configuration serves both the camera's QRAnalyzer and the options of the picture
     * decoder.
     */
    private val configuration = QRCameraConfiguration()
    /**
     * Set by the first accepted result and never cleared, so afterwards startCamera and
     * onCodesFound do nothing.
     */
    private var scanned = false

    companion object {
        private const val REQUEST_PICK_IMAGE = 3001

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            // The result goes to the caller's onActivityResult under requestCode; MainActivity
            // only handles CommonConstant.SCAN_REQUEST_CODE.
            activity.startActivityForResult(Intent(activity, ScannerActivity::class.java), requestCode)
        }

        @JvmStatic
        fun allowAdOnResume() {
            MainApplication.canShowAd = true
        }

        @JvmStatic
        fun onGallaryPermissionResult(activity: ScannerActivity, allGranted: Boolean, grantedList: List<*>?, deniedList: List<*>?) {
            // Granting clears the never-ask flag and opens the picker at once.
            if (allGranted) {
                SpHelper.put(SpHelper.NEVER_ASK_READ_EXTERNAL_STORAGE_PERMISSION_AGAIN, false)
                activity.pickImage()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, storagePermission())) {
                SpHelper.put(SpHelper.NEVER_ASK_READ_EXTERNAL_STORAGE_PERMISSION_AGAIN, true)
            }
        }

        /** After the picture's error the camera scans again. */
        @JvmStatic
        fun onGallaryErrorDismissed(activity: ScannerActivity, dialog: DialogInterface) {
            activity.startCamera()
        }

        @JvmStatic
        fun onErrorDismissed(activity: ScannerActivity, dialog: DialogInterface) {
            activity.startCamera()
        }

        @JvmStatic
        fun showParseFailedToast(e: Exception) {
            CommonToast.info(R.string.scan_failed)
        }

        private fun storagePermission() =
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initViews() {
        findViewById<View>(R.id.back_view).setOnClickListener(this)
        findViewById<View>(R.id.gallary_iv).setOnClickListener(this)
        lighterView = findViewById(R.id.lighter_iv)
        lighterView.setOnClickListener(this)
        camera = QRCamera(findViewById(R.id.previewView))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> finish()
            R.id.lighter_iv -> {
                // The icon is chosen from torchOn as read after the toggle.
                camera.enableTorch(!camera.torchOn)
                lighterView.setImageResource(if (camera.torchOn) R.mipmap.ic_flashlight_on else R.mipmap.ic_flashlight_off)
            }
            R.id.gallary_iv -> onGallaryClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows the return from the picker or the settings page, so the camera
        // restarts there unless a code was already taken.
        startCamera()
        lighterView.post(AllowAdRunnable(1))
    }

    override fun onPause() {
        super.onPause()
        camera.stop()
    }

    private fun startCamera() {
        // Each start builds a new QRAnalyzer, whose lambda passes the barcodes to onCodesFound.
        if (!scanned) camera.start(QRAnalyzer(configuration, QrImageSuccessListener(1) { onCodesFound(it as List<Barcode>) } as OnSuccessListener<List<Barcode>>))
    }

    /** The first code found ends the scan. */
    private fun onCodesFound(barcodes: List<Barcode>) {
        // An empty list leaves scanning running, and the flag drops any later delivery.
        if (scanned || barcodes.isEmpty()) return
        scanned = true
        camera.stop()
        // Only the first barcode is returned. ML Kit may give a null rawValue, which MainActivity
        // treats as no result.
        val barcode = barcodes[0]
        setResult(RESULT_OK, Intent()
            .putExtra(CommonConstant.SCAN_CODE_TEXT, barcode.rawValue)
            .putExtra(CommonConstant.SCAN_FORMAT_TYPE, barcode.format)
            .putExtra(CommonConstant.SCAN_VALUE_TYPE, barcode.valueType))
        finish()
    }

    /**
     * Picking a picture needs the storage permission of this SDK level; after a denial for good the
     * dialog leads to the app's settings.
     */
    private fun onGallaryClick() {
        val permission = storagePermission()
        // All three must hold: not granted, no rationale to show, and a lasting denial recorded by
        // onGallaryPermissionResult. A first request also shows no rationale, which is why the
        // stored flag is needed.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
            && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            && SpHelper.sp.getBoolean(SpHelper.NEVER_ASK_READ_EXTERNAL_STORAGE_PERMISSION_AGAIN, false)
        ) {
            CommonDialog(this)
                .titleText(R.string.notice_text)
                .messageText(R.string.permission_forbidden)
                .cancelVisibility(View.GONE)
                .okListener(object : CommonDialog.OkListener {
                    override fun onClick() {
                        PermissionUtil.goSetting(this@ScannerActivity)
                    }
                })
                .canceledOnTouchOutside(true)
                .show()
            return
        }
        PermissionX.init(this).permissions(permission).request(PermissionResultCallback(this, 1))
    }

    private fun pickImage() {
        // The camera stops first, and onResume starts it again when the picker returns.
        camera.stop()
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK_IMAGE) return
        // A missing uri, a stream that cannot be opened or an image that cannot be decoded all
        // give null and the toast; use closes the stream.
        val bitmap = data?.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (bitmap == null) {
            CommonToast.info(R.string.error_failed_pick_gallery_image)
            return
        }
        // Rotation 0 scans the bitmap as decoded, with the camera configuration's options. The
        // result arrives later, so onResume may have restarted the camera by then, and
        // onCodesFound stops it again.
        BarcodeScanning.getClient(configuration.options).process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener(QrImageSuccessListener(2) { onPictureDecoded(it as List<Barcode>) })
            .addOnFailureListener(QrImageFailureListener(1))
    }

    private fun onPictureDecoded(barcodes: List<Barcode>) {
        // A picture with codes takes the same exit as a camera scan.
        if (barcodes.isNotEmpty()) {
            onCodesFound(barcodes)
            return
        }
        val dialog = CommonDialog(this)
            .titleText(R.string.notice_text)
            .messageText(R.string.parse_qrcode_error_from_gallary)
            .cancelVisibility(View.GONE)
        dialog.setOnDismissListener(ScannerDismissListener(this, 0))
        dialog.show()
    }
}
