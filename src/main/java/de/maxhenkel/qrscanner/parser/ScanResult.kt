/*
 * Holds one code's text, time and ML Kit format and value-type numbers, and travels between
 * screens as a Parcelable. parse turns the trimmed text into the element that shows it: fixed
 * prefixes are tried first, then URI schemes, then bare www addresses, and anything unmatched or
 * failing becomes plain text. The parsers turn vCard, MECARD and BIZCARD texts into the same ML
 * Kit ContactInfo shape.
 */
package de.maxhenkel.qrscanner.parser

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.common.constant.CommonConstant
import de.maxhenkel.qrscanner.parser.bizcard.BizCardParser
import de.maxhenkel.qrscanner.parser.email.Email
import de.maxhenkel.qrscanner.parser.email.MatMsgParser
import de.maxhenkel.qrscanner.parser.query.Query
import de.maxhenkel.qrscanner.parser.spd.SPD
import de.maxhenkel.qrscanner.parser.vevent.VEvent
import ezvcard.Ezvcard

/**
 * One scanned or created code: its text and ML Kit's format and value-type numbers.
 */
class ScanResult(val timestamp: Long, val data: String?, val formatType: Int, val valueType: Int) : Parcelable {

    /**
     * Picks the element that shows the content; anything not recognised, and anything that does
     * not parse, is plain text. A contact that ML Kit read (CommonConstant.contactInfo) is used
     * once, for the parse that follows the reading.
     */
    fun parse(): ScanElement {
        // Only the parse works on trimmed text; the stored data keeps its raw form.
        val text = data.orEmpty().trim()
        // The global contact is cleared before use so a later parse does not reuse it, and it wins
        // over whatever the text contains.
        CommonConstant.contactInfo?.let {
            CommonConstant.contactInfo = null
            return VCardElement(this, it)
        }
        // An exception from any parser falls back to plain text, the same as a null result.
        return try {
            parseText(text)
        } catch (e: Exception) {
            null
        } ?: TextElement(this)
    }

    private fun parseText(text: String): ScanElement? {
        // The scheme is the leading letters, digits, '+', '.' or '-' before a colon, lower-cased:
        // "SMSTO:123:Hi" gives "smsto". "SPD*..." gives none, but "MECARD:" gives "mecard", so the
        // prefix branches must stay above the generic URI branch at the end.
        val scheme = SCHEME.find(text)?.groupValues?.get(1)?.lowercase()
        return when {
            text.startsWith("BEGIN:VCARD", true) -> contactOfVCard(text)?.let { VCardElement(this, it) }
            text.startsWith("MECARD:", true) -> contactOfMeCard(text)?.let { VCardElement(this, it) }
            text.startsWith("BIZCARD:", true) -> BizCardParser.parse(text)?.let { card ->
                VCardElement(this, contact(listOfNotNull(card.firstName, card.lastName).joinToString(" "), card.company, card.title, card.telephone, listOfNotNull(card.email), emptyList(), listOfNotNull(card.address)))
            }
            // A VEVENT may sit inside a VCALENDAR, so the text is cut from BEGIN:VEVENT up to
            // END:VCALENDAR.
            text.contains("BEGIN:VEVENT", true) -> VEvent.parse(text.substring(text.indexOf("BEGIN:VEVENT", ignoreCase = true)).substringBefore("END:VCALENDAR").trim())?.let { VEventElement(this, it) }
            text.startsWith("WIFI:", true) -> Tokenizer.fields(text, "WIFI:")?.toMap()?.let {
                // The return leaves parseText, so a network without S falls back to plain text.
                // Only "true" in any case sets the hidden flag. "WIFI:S:Home;T:WPA;P:pw;;" gives
                // SSID Home, password pw, type WPA, not hidden.
                WifiElement(this, it["S"] ?: return null, it["P"], it["T"], it["H"].toBoolean())
            }
            text.startsWith("MATMSG:", true) -> MatMsgParser.parse(text)?.let { EmailElement(this, it) }
            scheme == "mailto" -> EmailElement(this, emailOf(text))
            scheme == "smsto" || scheme == "sms" || scheme == "mmsto" -> {
                // Text after "scheme:" is split at its first colon: "SMSTO:+123:Hi there" gives
                // number "+123" and message "Hi there". "sms:+123?body=Hi" has no second colon, so
                // the number stops at '?' and the message comes from the body parameter.
                val parts = text.substring(scheme.length + 1).split(':', limit = 2)
                val number = parts[0].substringBefore('?')
                val message = parts.getOrNull(1) ?: Query.getParam(Query.parse(parts[0].substringAfter('?', "")), "body")
                SMSElement(this, number, message)
            }
            // Drops the four characters of "tel:" in whatever case they were written.
            scheme == "tel" -> TelElement(this, text.substring(4))
            text.startsWith("SPD*", true) -> SPD.parse(text)?.let { SPDElement(this, it) }
            scheme == "http" || scheme == "https" -> URLElement(this, text)
            scheme == null && WWW.matches(text) -> URLElement(this, "http://$text")
            // Any other scheme counts as a URI only without spaces: "geo:1,2" becomes one, "Note:
            // buy milk" falls back to plain text.
            scheme != null && !text.contains(' ') -> URIElement(this, text)
            else -> null
        }
    }

    private fun emailOf(text: String): Email {
        val uri = Uri.parse(text)
        val params = Query.parse(uri.encodedQuery)
        return Email().apply {
            to = Uri.decode(text.substring(7).substringBefore('?')).split(',').filter { it.isNotBlank() }.toTypedArray()
            cc = Query.getParam(params, "cc")?.split(',')?.toTypedArray()
            bcc = Query.getParam(params, "bcc")?.split(',')?.toTypedArray()
            subject = Query.getParam(params, "subject")
            body = Query.getParam(params, "body")
        }
    }

    private fun contactOfVCard(text: String): Barcode.ContactInfo? {
        // Only the first card in the text is used; when there is none the content is plain text.
        val card = Ezvcard.parse(text).first() ?: return null
        return contact(
            card.formattedName?.value ?: card.structuredName?.let { listOfNotNull(it.given, it.family).joinToString(" ") },
            card.organization?.values?.joinToString(", "),
            card.titles.firstOrNull()?.value,
            card.telephoneNumbers.mapNotNull { it.text ?: it.uri?.number },
            card.emails.mapNotNull { it.value },
            card.urls.mapNotNull { it.value },
            card.addresses.map { address ->
                listOfNotNull(address.streetAddress, address.locality, address.region, address.postalCode, address.country).joinToString(", ")
            }
        )
    }

    private fun contactOfMeCard(text: String): Barcode.ContactInfo? {
        val fields = Tokenizer.fields(text, "MECARD:") ?: return null
        fun all(key: String) = fields.filter { it.first == key }.map { it.second }
        // A MECARD name is "Last,First", so reversing the parts gives "John Doe" from
        // "N:Doe,John". Only the first name, company and title are kept, but every phone, email,
        // URL and address is.
        return contact(all("N").firstOrNull()?.split(',')?.reversed()?.joinToString(" ")?.trim(), all("ORG").firstOrNull(), all("TITLE").firstOrNull(),
            all("TEL"), all("EMAIL"), all("URL"), all("ADR"))
    }

    /**
     * Blank name, company and title become null and blank addresses are dropped; each address
     * becomes a one-line Barcode.Address.
     */
    private fun contact(name: String?, organization: String?, title: String?, phones: List<String>, emails: List<String>, urls: List<String>, addresses: List<String>) =
        Barcode.ContactInfo(
            Barcode.PersonName(name?.takeIf { it.isNotBlank() }),
            organization?.takeIf { it.isNotBlank() },
            title?.takeIf { it.isNotBlank() },
            phones.map { Barcode.Phone(it) },
            emails.map { Barcode.Email(it) },
            urls,
            addresses.filter { it.isNotBlank() }.map { Barcode.Address(arrayOf(it)) }
        )

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeString(data)
        dest.writeInt(formatType)
        dest.writeInt(valueType)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so Android finds it as this Parcelable's creator; it also holds the parsing
     * patterns.
     */
    companion object CREATOR : Parcelable.Creator<ScanResult> {
        private val SCHEME = Regex("^([a-zA-Z][a-zA-Z0-9+.-]*):")
        private val WWW = Regex("^www\\.[^\\s]+\\.[^\\s]+$", RegexOption.IGNORE_CASE)

        override fun createFromParcel(parcel: Parcel) = ScanResult(parcel.readLong(), parcel.readString(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<ScanResult>(size)
    }
}
