/*
 * Drives the QR and barcode creation screens under Robolectric and checks the history rows they
 * save, the confirm button's enabled state and the keyboard type per format. Each check starts
 * from an empty history and reads back only rows of the create action type. Robolectric does not
 * launch the activities an app starts, so the tests build the detail screen themselves from the
 * started intent and wait for its drawn code and the saved row.
 */
package com.obnevia.qreader

import android.content.Intent
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.TextView
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.activity.CreateBarcodeActivity
import com.obnevia.qreader.activity.CreateQrcodeActivity
import com.obnevia.qreader.activity.ShowBarcodeActivity
import com.obnevia.qreader.activity.ShowQrCodeActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.db.QReaderDatabase
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.view.CreateQrEventView
import de.maxhenkel.qrscanner.parser.vevent.VEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CreateTest {

    @Before
    fun emptyHistory() {
        // Wipes every history row; the QR format test calls this again before each format so
        // created().single() sees only that format's row.
        background { QReaderDatabase.getDatabase(RuntimeEnvironmentContext.get()).getDao().deleteAll() }
    }

    /**
     * The list and each row are asserted non-null, so a null fails the test at once.
     */
    private fun created() = background { HistoryHelper.getListByActionType(CommonConstant.ACTION_TYPE_CREATE)!!.map { it!! } }

    private fun type(activity: android.app.Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Confirms, opens the detail screen the app opens, and waits for the created row. */
    private fun confirmAndOpen(activity: android.app.Activity): CodeDetailActivity {
        activity.findViewById<View>(R.id.confirm_view).performClick()
        // waitUntil blocks until the detail screen holds a bitmap and the created row exists.
        val detail = Robolectric.buildActivity(CodeDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil { detail.codeBitmap != null && created().isNotEmpty() }
        return detail
    }

    @Test
    fun eachQrFormatIsSavedAsACreatedRowAndDrawn() {
        // Each pair is a grid position and the inputs that make that format valid; the position
        // also indexes expected below.
        val forms: List<Pair<Int, (CreateQrcodeActivity) -> Unit>> = listOf(
            0 to { a -> type(a, R.id.input_et, "https://example.com") },
            1 to { a -> type(a, R.id.input_et, "hello") },
            2 to { a -> type(a, R.id.input_et, "a@example.com") },
            3 to { a -> type(a, R.id.vcard_first_name_et, "Ann"); type(a, R.id.vcard_last_name_et, "Lee") },
            4 to { a -> type(a, R.id.sms_phone_number_et, "555"); type(a, R.id.sms_message_et, "hi") },
            5 to { a -> type(a, R.id.input_et, "555123") },
            6 to { a -> type(a, R.id.wifi_name_et, "Home"); type(a, R.id.wifi_pwd_et, "secret") },
            7 to { a -> type(a, R.id.event_subject_et, "Party") }
        )
        // Prefixes of the saved data per position; at 6 a name and password alone give T:WPA, and
        // 3 and 7 are checked only by their BEGIN line.
        val expected = listOf("https://example.com", "hello", "mailto:a@example.com", "BEGIN:VCARD", "smsto:555:hi", "tel:555123", "WIFI:S:Home;T:WPA;P:secret;;", "BEGIN:VEVENT")
        for ((position, fill) in forms) {
            emptyHistory()
            val activity = Robolectric.buildActivity(CreateQrcodeActivity::class.java).setup().get()
            val grid = activity.findViewById<GridView>(R.id.qr_format_gridview)
            grid.performItemClick(null, position, position.toLong())
            // A freshly selected format keeps confirm disabled until its fields are filled.
            assertFalse(activity.findViewById<View>(R.id.confirm_view).isEnabled)
            fill(activity)
            assertTrue("format $position", activity.findViewById<View>(R.id.confirm_view).isEnabled)
            val detail = confirmAndOpen(activity)
            val row = created().single()
            assertTrue("format $position: ${row.data}", row.data!!.startsWith(expected[position]))
            // Every QR format is saved with the same formatType, 256.
            assertEquals(256, row.formatType)
            assertTrue(detail.codeBitmap!!.width > 0)
        }
    }

    @Test
    fun emptyOrWrongInputKeepsConfirmDimmed() {
        val activity = Robolectric.buildActivity(CreateQrcodeActivity::class.java).setup().get()
        val confirm = activity.findViewById<View>(R.id.confirm_view)
        // On the screen as first opened, text that is not a URL keeps confirm disabled, and a
        // disabled confirm is drawn at half opacity.
        type(activity, R.id.input_et, "not a url")
        assertFalse(confirm.isEnabled)
        assertEquals(0.5f, confirm.alpha)
        val grid = activity.findViewById<GridView>(R.id.qr_format_gridview)
        grid.performItemClick(null, 2, 2)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, keyboard(activity))
        // "a@b" is refused on the email format.
        type(activity, R.id.input_et, "a@b")
        assertFalse(confirm.isEnabled)
        grid.performItemClick(null, 1, 1)
        type(activity, R.id.input_et, "")
        assertFalse(confirm.isEnabled)
        // A valid URL, then another format: its new, empty panel dims the confirm again.
        grid.performItemClick(null, 0, 0)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI, keyboard(activity))
        type(activity, R.id.input_et, "https://example.com")
        assertTrue(confirm.isEnabled)
        grid.performItemClick(null, 6, 6)
        assertFalse(confirm.isEnabled)
    }

    /**
     * Masking to the class and variation bits drops input flags, so the comparisons hold whatever
     * flags the field also carries.
     */
    private fun keyboard(activity: android.app.Activity) =
        activity.findViewById<EditText>(R.id.input_et).inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)

    @Test
    fun anEventKeepsItsShownTimeAwayFromUtc() {
        val zone = TimeZone.getDefault()
        // A zone nine hours from UTC turns a UTC and local time mix-up into a visibly different
        // time; the default zone is JVM-wide, so finally restores it.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"))
        try {
            val activity = Robolectric.buildActivity(CreateQrcodeActivity::class.java).setup().get()
            activity.findViewById<GridView>(R.id.qr_format_gridview).performItemClick(null, 7, 7)
            val panel = activity.findViewById<ViewGroup>(R.id.content_layout).getChildAt(0) as CreateQrEventView
            // The event panel's content is parsed back with VEvent; whether DTSTART is written in
            // UTC or local form, the Date printed in the default zone must equal the shown from
            // text.
            val start = VEvent.parse(panel.qrContent)!!.startDate.get()
            assertEquals(activity.findViewById<TextView>(R.id.event_from_tv).text.toString(), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun createBarcode(option: Int, content: String): CreateBarcodeActivity {
        val activity = Robolectric.buildActivity(CreateBarcodeActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.barcode_type_tv).performClick()
        // The type dialog is taken as the latest dialog, and checking one of its radio buttons
        // picks the barcode type.
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(option).isChecked = true
        type(activity, R.id.input_et, content)
        return activity
    }

    @Test
    fun anEan13BarcodeIsCreatedAndAShortOneRefused() {
        val valid = createBarcode(R.id.ean_13_rb, "590123412345")
        val detail = confirmAndOpen(valid)
        // A 12-digit input is accepted for EAN-13 and saved with formatType 32.
        assertEquals(32, created().single().formatType)
        assertTrue(detail.codeBitmap!!.width > 0)

        emptyHistory()
        val invalid = createBarcode(R.id.ean_13_rb, "12345")
        // Confirm on the five-digit input still starts a detail screen; the test builds it, waits
        // for the format-error toast and then checks that no row was saved.
        invalid.findViewById<View>(R.id.confirm_view).performClick()
        Robolectric.buildActivity(CodeDetailActivity::class.java, shadowOf(invalid).nextStartedActivity).setup()
        waitUntil { latestToastText() == invalid.getString(R.string.create_barcode_type_input_error_format) }
        assertTrue(created().isEmpty())
    }

    @Test
    fun theOlderScreensDrawTheCodeAndSaveARow() {
        val context = RuntimeEnvironmentContext.get()
        // The older show screens save their row on their own when opened with the content extras,
        // with no confirm step.
        val qr = Robolectric.buildActivity(ShowQrCodeActivity::class.java, Intent(context, ShowQrCodeActivity::class.java)
            .putExtra(CommonConstant.QRCODE_CONTENT, "older qr").putExtra(CommonConstant.QRCODE_VALUE_TYPE, 7)).setup().get()
        waitUntil { created().size == 1 }
        assertTrue(qr.findViewById<android.widget.ImageView>(R.id.code_iv).drawable != null)
        val barcode = Robolectric.buildActivity(ShowBarcodeActivity::class.java, Intent(context, ShowBarcodeActivity::class.java)
            .putExtra(CommonConstant.BARCODE_CONTENT, "CODE128").putExtra(CommonConstant.BARCODE_FORMAT_TYPE, 1)).setup().get()
        waitUntil { created().size == 2 }
        assertTrue(barcode.findViewById<android.widget.ImageView>(R.id.code_iv).drawable != null)
        // The later barcode row comes first, and the QR row's formatType is 256 though its value
        // type extra was 7.
        assertEquals(listOf("CODE128" to 1, "older qr" to 256), created().map { it.data to it.formatType })
    }
}
