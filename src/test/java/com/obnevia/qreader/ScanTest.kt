/*
 * Tests scanning from the camera and from a picked picture, the torch button and camera permission
 * denial. A QR code is drawn onto a white bitmap, saved as a PNG, and its path is stored in the
 * QRCamera.SETTING system property before the scanner starts. The camera test follows the whole
 * path: the scan tab starts ScannerActivity for a result, its result is passed back to
 * MainActivity, and MainActivity opens the detail screen with the stored history row. The gallery
 * tests return a file URI as the picker result, and a picture with no code must show an error
 * dialog and then let camera scanning continue.
 */
package com.obnevia.qreader

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.murgupluoglu.qrreader.QRCamera
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.activity.ScannerActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.util.BarcodeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @After
    fun noCamera() {
        // The property is cleared after each test, so a picture set by one test does not reach the
        // next.
        System.clearProperty(QRCamera.SETTING)
    }

    private fun picture(bitmap: Bitmap): File {
        val file = File.createTempFile("picture", ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** A white margin around the code, as a photo of it has. */
    private fun photo(formatType: Int, content: String): Bitmap {
        // The 400x400 code lies in a 480x480 white bitmap, at an offset of 40, so each side has a
        // 40-pixel border.
        val code = BarcodeUtil.createBarcodeBitmap(formatType, content, 400, 400)!!
        val photo = Bitmap.createBitmap(code.width + 80, code.height + 80, Bitmap.Config.ARGB_8888)
        photo.eraseColor(Color.WHITE)
        android.graphics.Canvas(photo).drawBitmap(code, 40f, 40f, null)
        return photo
    }

    /**
     * Grants the camera permission, taps the scan tab and returns the main screen together with
     * the scanner intent it started for a result.
     */
    private fun startScanFromTheTab(): Pair<MainActivity, Intent> {
        shadowOf(RuntimeEnvironmentContext.get()).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottom_tab_scan).performClick()
        ShadowLooper.idleMainLooper()
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, scan.intent.component!!.className)
        assertEquals(CommonConstant.SCAN_REQUEST_CODE, scan.requestCode)
        // Robolectric records an activity started for a result in the plain started list as well.
        // This call removes it there, so the later wait for the detail intent does not find the
        // scanner intent instead.
        shadowOf(main).nextStartedActivity
        return Pair(main, scan.intent)
    }

    /** Runs the scanner until it returns, then hands its result to the main screen. */
    private fun scanWithCamera(bitmap: Bitmap): Intent {
        // The scanner must find the picture path as soon as it is built.
        System.setProperty(QRCamera.SETTING, picture(bitmap).path)
        val (main, intent) = startScanFromTheTab()
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().get()
        waitUntil { scanner.isFinishing }
        val result = shadowOf(scanner).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // The scanner result is handed to MainActivity by hand, as if the scanner had returned to
        // it.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, result)
        var detail: Intent? = null
        waitUntil { shadowOf(main).nextStartedActivity?.also { detail = it } != null }
        assertEquals(CodeDetailActivity::class.java.name, detail!!.component!!.className)
        return detail!!
    }

    @Test
    fun aQrCodeFromTheCameraIsSavedAndOpened() {
        val bundle = scanWithCamera(photo(256, "https://scanned.example")).getBundleExtra("paramsBundle")!!
        val entity = bundle.getParcelable<HistoryEntity>("historyEntity")!!
        assertEquals("https://scanned.example", entity.data)
        assertEquals(CommonConstant.ACTION_TYPE_SCAN, entity.actionType)
        assertEquals(256, entity.formatType)
        assertEquals(8, entity.valueType)
        // A positive id shows the row was stored before the detail screen was opened.
        assertTrue(entity.id > 0)
        assertEquals(RuntimeEnvironmentContext.get().getString(R.string.qrcode_detail_title_scanned_code), bundle.getString("title"))
    }

    @Test
    fun theTorchSwitchesItsIcon() {
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        val lighter = scanner.findViewById<android.widget.ImageView>(R.id.lighter_iv)
        lighter.performClick()
        // Each click switches the torch icon, so two clicks go from off to on and back to off.
        assertEquals(R.mipmap.ic_flashlight_on, shadowOf(lighter.drawable).createdFromResId)
        lighter.performClick()
        assertEquals(R.mipmap.ic_flashlight_off, shadowOf(lighter.drawable).createdFromResId)
    }

    /**
     * Grants the image permission, taps the gallery button and checks that the picker intent is
     * ACTION_GET_CONTENT. It then returns the picture's file URI as the picker's result and pumps
     * the looper once.
     */
    private fun pickPicture(scanner: ScannerActivity, bitmap: Bitmap) {
        shadowOf(RuntimeEnvironmentContext.get()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        scanner.findViewById<View>(R.id.gallary_iv).performClick()
        ShadowLooper.idleMainLooper()
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture(bitmap))))
        waitUntil { true }
    }

    @Test
    fun aPickedPictureReturnsItsCode() {
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        pickPicture(scanner, photo(256, "picked"))
        waitUntil { scanner.isFinishing }
        assertEquals("picked", shadowOf(scanner).resultIntent.getStringExtra(CommonConstant.SCAN_CODE_TEXT))
    }

    @Test
    fun aPictureWithoutACodeShowsTheErrorAndScanningGoesOn() {
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        // A white bitmap with no code in it makes the picked picture fail to decode.
        val blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        blank.eraseColor(Color.WHITE)
        pickPicture(scanner, blank)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(scanner.getString(R.string.parse_qrcode_error_from_gallary), dialog.findViewById<TextView>(R.id.message_tv).text)
        // The property is set before the dialog is dismissed, so the camera picture is ready when
        // scanning starts again, and the scanner then finishes with "after the error".
        System.setProperty(QRCamera.SETTING, picture(photo(256, "after the error")).path)
        dialog.dismiss()
        waitUntil { scanner.isFinishing }
        assertEquals("after the error", shadowOf(scanner).resultIntent.getStringExtra(CommonConstant.SCAN_CODE_TEXT))
    }

    @Test
    fun aCameraPermissionRefusedForGoodLeadsToTheSettings() {
        // No camera permission is granted here, so tapping the scan tab asks for it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.bottom_tab_scan).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        // After one denial, the second tap shows the permission-forbidden dialog instead of asking
        // again, and OK opens the app's settings page.
        main.findViewById<View>(R.id.bottom_tab_scan).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.permission_forbidden), dialog.findViewById<TextView>(R.id.message_tv).text)
        dialog.findViewById<View>(R.id.ok_layout).performClick()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}
