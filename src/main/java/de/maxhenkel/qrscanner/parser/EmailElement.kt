/*
 * Shows a parsed mail on the detail screen and opens it in a mail app. create adds a row only for
 * each field the Email holds, and getIntent carries the same fields as extras; because getIntent
 * never returns null, the base class keeps the open button shown.
 */
package de.maxhenkel.qrscanner.parser

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obnevia.qreader.R
import de.maxhenkel.qrscanner.parser.email.Email
import me.yokeyword.fragmentation.SupportActivity

/**
 * A mail (mailto: or MATMSG); open writes it in the mail app.
 */
class EmailElement(result: ScanResult?, private val email: Email) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        // Absent fields add no row; several addresses are joined with ", " into one row.
        email.to?.let { addRowView(R.string.title_email_recipients, it.joinToString()) }
        email.cc?.let { addRowView(R.string.title_email_cc, it.joinToString()) }
        email.bcc?.let { addRowView(R.string.title_email_bcc, it.joinToString()) }
        email.subject?.let { addRowView(R.string.title_email_subject, it) }
        email.body?.let { addRowView(R.string.title_email_body, it) }
    }

    /**
     * ACTION_SENDTO with a bare mailto: narrows the choice to mail apps; an absent field goes in
     * as a null extra.
     */
    override fun getIntent(context: Context): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, email.to)
        .putExtra(Intent.EXTRA_CC, email.cc)
        .putExtra(Intent.EXTRA_BCC, email.bcc)
        .putExtra(Intent.EXTRA_SUBJECT, email.subject)
        .putExtra(Intent.EXTRA_TEXT, email.body)

    override fun getScanTypeTextView() = R.string.type_email

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_email
}
