/*
 * Tests the code detail screen, which is opened with a "paramsBundle" extra holding the title, a
 * ScanResult, a HistoryEntity and a newRecord flag. The first test opens one screen for each kind
 * of content, reads its rows and checks the intent that its action button starts. The second test
 * checks that a new record is stored once and that saving writes a picture file. The third test
 * calls ScanResult.parse directly to check which element class each raw text yields, including
 * texts that fall back to plain text.
 */
package com.obnevia.qreader

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.QReaderDatabase
import com.obnevia.qreader.db.helper.HistoryHelper
import de.maxhenkel.qrscanner.parser.EmailElement
import de.maxhenkel.qrscanner.parser.SMSElement
import de.maxhenkel.qrscanner.parser.SPDElement
import de.maxhenkel.qrscanner.parser.ScanResult
import de.maxhenkel.qrscanner.parser.TelElement
import de.maxhenkel.qrscanner.parser.TextElement
import de.maxhenkel.qrscanner.parser.URIElement
import de.maxhenkel.qrscanner.parser.URLElement
import de.maxhenkel.qrscanner.parser.VCardElement
import de.maxhenkel.qrscanner.parser.VEventElement
import de.maxhenkel.qrscanner.parser.WifiElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailTest {

    /**
     * Builds the same extras the app passes and starts CodeDetailActivity through its whole setup;
     * the HistoryEntity and the ScanResult get the same timestamp, data, format and value type, so
     * they describe one code.
     */
    private fun open(data: String, valueType: Int = 7, newRecord: Boolean = false, formatType: Int = 256): CodeDetailActivity {
        val entity = HistoryEntity(2, formatType, valueType, data, System.currentTimeMillis())
        val bundle = Bundle()
        bundle.putString("title", "Created code")
        bundle.putParcelable("scanResult", ScanResult(entity.timestamp, data, formatType, valueType))
        bundle.putParcelable("historyEntity", entity)
        bundle.putBoolean("newRecord", newRecord)
        val intent = Intent(RuntimeEnvironmentContext.get(), CodeDetailActivity::class.java).putExtra("paramsBundle", bundle)
        val activity = Robolectric.buildActivity(CodeDetailActivity::class.java, intent).setup().get()
        // Rows and the code bitmap appear after setup returns, so reading the screen before both
        // exist would find an empty layout.
        waitUntil { activity.codeBitmap != null && activity.findViewById<LinearLayout>(R.id.content_layout).childCount > 0 }
        return activity
    }

    /**
     * Each child of content_layout holds one field, and its value TextView holds the text. The
     * list keeps the screen's order, for example address, subject and body for an email.
     */
    private fun rows(activity: CodeDetailActivity): List<String> {
        val content = activity.findViewById<LinearLayout>(R.id.content_layout)
        return (0 until content.childCount).map { content.getChildAt(it).findViewById<TextView>(R.id.value).text.toString() }
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each tap returns only the
     * activity started by that click, or null if it started none.
     */
    private fun tap(activity: CodeDetailActivity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        waitUntil { true }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachKindShowsItsRowsAndItsActionStartsTheRightApp() {
        // The event's action opens the calendar editor, and the permission is granted beforehand.
        shadowOf(RuntimeEnvironmentContext.get()).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        val url = open("https://example.com/a")
        assertEquals(listOf("https://example.com/a"), rows(url))
        assertEquals("https://example.com/a", tap(url, R.id.open_iv)!!.dataString)

        val tel = open("tel:+123456")
        assertEquals(Intent.ACTION_DIAL, tap(tel, R.id.call_iv)!!.action)
        // The "+" of "+123456" reaches the SMS intent's data percent-encoded as "%2B".
        assertEquals("smsto:%2B123456", tap(tel, R.id.sms_iv)!!.dataString)

        val sms = open("smsto:555:Hello")
        assertEquals(listOf("555", "Hello"), rows(sms))
        assertEquals("Hello", tap(sms, R.id.open_iv)!!.getStringExtra("sms_body"))

        val mail = open("mailto:a@example.com?subject=Hi&body=Text")
        assertEquals(listOf("a@example.com", "Hi", "Text"), rows(mail))
        val compose = tap(mail, R.id.open_iv)!!
        assertEquals(Intent.ACTION_SENDTO, compose.action)
        assertEquals("Hi", compose.getStringExtra(Intent.EXTRA_SUBJECT))

        val contact = open("MECARD:N:Doe,John;TEL:555;EMAIL:j@example.com;;", valueType = 1)
        // The MECARD name "Doe,John" is shown as "John Doe", and the contact intent carries it
        // under "name".
        assertEquals(listOf("John Doe", "555", "j@example.com"), rows(contact))
        assertEquals("John Doe", tap(contact, R.id.vcard_contract_iv)!!.getStringExtra("name"))

        val event = open("BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20300101T180000Z\nEND:VEVENT")
        assertEquals("Party", rows(event)[0])
        assertEquals(Intent.ACTION_EDIT, tap(event, R.id.open_iv)!!.action)

        val wifi = open("WIFI:S:Home;T:WPA;P:secret;;")
        // Rows come in the order SSID, password, security type, not in the order the fields appear
        // in the text.
        assertEquals(listOf("Home", "secret", "WPA"), rows(wifi))

        val text = open("just text")
        // Plain text has no open action, so its button is hidden and copying is the action tested.
        assertEquals(View.GONE, text.findViewById<View>(R.id.open_iv).visibility)
        text.findViewById<View>(R.id.copy_iv).performClick()
        val clipboard = text.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("just text", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(text.getString(R.string.copied_text), latestToastText())
    }

    @Test
    fun aNewRecordIsSavedOnceAndSaveWritesThePicture() {
        // Clearing the history first means the later query can only find the row that this screen
        // writes.
        background { QReaderDatabase.getDatabase(RuntimeEnvironmentContext.get()).getDao().deleteAll() }
        val detail = open("https://example.com/new", valueType = 8, newRecord = true)
        // Exactly one row with the new URL shows the newRecord flag led to a single insert.
        assertEquals(listOf("https://example.com/new"), background { HistoryHelper.getListByActionType(2)!!.map { it!!.data } })
        // A content provider is registered under the MediaStore authority so the save has
        // somewhere to write, and its files are checked afterwards.
        val media = Robolectric.setupContentProvider(HostMediaStore::class.java, MediaStore.AUTHORITY)
        detail.findViewById<View>(R.id.download_tv).performClick()
        assertEquals(detail.getString(R.string.save_to_pictures_success), latestToastText())
        assertTrue(media.files.single().length() > 0)
    }

    @Test
    fun theParserPicksTheKindAndFallsBackToText() {
        // Every text uses the same format and value types, so only the text decides the parsed
        // kind.
        fun kind(text: String) = ScanResult(0, text, 256, 7).parse()::class
        assertEquals(URLElement::class, kind("http://example.com"))
        assertEquals(URLElement::class, kind("www.example.com"))
        assertEquals(URIElement::class, kind("geo:1,2"))
        assertEquals(TelElement::class, kind("TEL:123"))
        assertEquals(SMSElement::class, kind("SMSTO:123:hi"))
        assertEquals(EmailElement::class, kind("MATMSG:TO:a@b.c;SUB:s;BODY:b;;"))
        assertEquals(VCardElement::class, kind("BEGIN:VCARD\nVERSION:3.0\nFN:Ann\nEND:VCARD"))
        assertEquals(VCardElement::class, kind("BIZCARD:N:Ann;X:Lee;;"))
        assertEquals(VEventElement::class, kind("BEGIN:VCALENDAR\nBEGIN:VEVENT\nSUMMARY:x\nEND:VEVENT\nEND:VCALENDAR"))
        // The SSID "net\;1" carries an escaped semicolon, and it must not end the field early.
        assertEquals(WifiElement::class, kind("WIFI:T:WPA;S:net\\;1;P:pw;;"))
        assertEquals(SPDElement::class, kind("SPD*1.0*ACC:CZ5855000000001265098001*AM:480.50*CC:CZK"))
        // A WIFI text with no S field, an SPD text with no ACC field, a VEVENT with no END and a
        // bare digit string each parse as TextElement.
        assertEquals(TextElement::class, kind("WIFI:T:WPA;P:no-ssid;;"))
        assertEquals(TextElement::class, kind("SPD*1.0*AM:1"))
        assertEquals(TextElement::class, kind("BEGIN:VEVENT broken"))
        assertEquals(TextElement::class, kind("5901234123457"))
    }
}
