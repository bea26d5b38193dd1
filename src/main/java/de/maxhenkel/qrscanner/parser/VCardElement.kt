/*
 * Shows a scanned contact as titled rows and wires four contact buttons; the companion functions
 * build the intents that save the contact, dial its first number or write to its first address, or
 * copy the scanned text. create switches the screen from the shared action bar to the contact one
 * and adds one row per field the contact has, skipping absent or empty ones. A field with several
 * values collapses into a single row with one value per line, while the save form receives only
 * the first phone, email and address.
 */
package de.maxhenkel.qrscanner.parser

import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * A contact (vCard, MECARD, BIZCARD or the contact ML Kit read): save it, call it, mail it, or
 * copy it.
 */
class VCardElement(result: ScanResult?, private val info: Barcode.ContactInfo) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        // Hiding the shared action layout and showing the contact one leaves only the four contact
        // buttons below the rows.
        activity.findViewById<View>(R.id.common_action_layout).visibility = View.GONE
        activity.findViewById<View>(R.id.vcard_action_layout).visibility = View.VISIBLE
        info.name?.formattedName?.let { addRowView(R.string.title_contact_name, it) }
        info.organization?.let { addRowView(R.string.title_contact_organization, it) }
        info.title?.let { addRowView(R.string.title_contact_biz_title, it) }
        row(R.string.title_contact_telephone_numbers, info.phones.mapNotNull { it.number })
        row(R.string.title_contact_emails, info.emails.mapNotNull { it.address })
        row(R.string.title_contact_urls, info.urls)
        // Each address becomes one line by joining its address lines with spaces; row then puts
        // each address on its own line, so two addresses give two lines.
        row(R.string.title_contact_addresses, info.addresses.map { it.addressLines.joinToString(" ") })
        action(activity, R.id.vcard_contract_iv, VCardClickListener(this, info, activity, 0))
        action(activity, R.id.vcard_call_iv, VCardClickListener(this, info, activity, 1))
        action(activity, R.id.vcard_email_iv, VCardClickListener(this, info, activity, 2))
        action(activity, R.id.vcard_copy_iv, VCardClickListener(this, info, activity, 3))
    }

    /**
     * Adds nothing for an empty list, so a contact with no emails shows no email row at all.
     */
    private fun row(title: Int, values: List<String>) {
        if (values.isNotEmpty()) addRowView(title, values.joinToString("\n"))
    }

    override fun getScanTypeTextView() = R.string.type_contact

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_vcard

    companion object {
        @JvmStatic
        fun saveContact(element: VCardElement, info: Barcode.ContactInfo, activity: SupportActivity, v: View) {
            // Opens the system insert-contact form prefilled with the name, company, title and
            // only the first phone, email and address; a contact without one of them passes null
            // for that extra.
            val intent = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, info.name?.formattedName)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, info.organization)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.title)
                .putExtra(ContactsContract.Intents.Insert.PHONE, info.phones.firstOrNull()?.number)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, info.emails.firstOrNull()?.address)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, info.addresses.firstOrNull()?.addressLines?.joinToString(" "))
            element.startActivity(activity, intent)
        }

        @JvmStatic
        fun dialPhone(element: VCardElement, info: Barcode.ContactInfo, activity: SupportActivity, v: View) {
            // Without any phone number there is nothing to dial, so the tap does nothing.
            val number = info.phones.firstOrNull()?.number ?: return
            element.startActivity(activity, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
        }

        @JvmStatic
        fun sendEmail(element: VCardElement, info: Barcode.ContactInfo, activity: SupportActivity, v: View) {
            // Likewise, a contact without an email address makes this tap do nothing;
            // Uri.fromParts encodes the address into a mailto URI.
            val address = info.emails.firstOrNull()?.address ?: return
            element.startActivity(activity, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)))
        }

        @JvmStatic
        fun copyContact(element: VCardElement, info: Barcode.ContactInfo, activity: SupportActivity, v: View) =
            element.copy(activity, element.result.data)
    }
}
