/*
 * Shows a text message to one number and offers send and copy actions. create adds the rows and
 * rebinds the shared open and copy buttons to listeners built with this element, the activity and
 * a code, and the @JvmStatic companion functions give those listeners static entry points.
 */
package de.maxhenkel.qrscanner.parser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * A text message to a number; open writes it in the messaging app, and the number and the
 * message each copy.
 */
class SMSElement(result: ScanResult?, private val number: String, private val message: String?) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        addRowView(R.string.sms_to, number)
        // The message row exists only when a message was parsed, and only it gets a click
        // listener.
        message?.let { addRowView(R.string.title_sms_text, it).setOnClickListener(SmsClickListener(this, activity, 2)) }
        // action rebinds these buttons, replacing the listeners that the base create had just set.
        action(activity, R.id.open_iv, SmsClickListener(this, activity, 0))
        action(activity, R.id.copy_iv, SmsClickListener(this, activity, 1))
    }

    /**
     * Uri.fromParts encodes the number as the scheme-specific part; the text goes in the
     * "sms_body" extra.
     */
    override fun getIntent(context: Context) =
        Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)).putExtra("sms_body", message)

    override fun getScanTypeTextView() = R.string.type_sms

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_sms

    companion object {
        @JvmStatic
        fun sendSms(element: SMSElement, activity: SupportActivity, v: View) = element.open(activity)

        @JvmStatic
        fun copyNumber(element: SMSElement, activity: SupportActivity, v: View) = element.copy(activity, element.number)

        @JvmStatic
        fun copyMessage(element: SMSElement, activity: SupportActivity, v: View) = element.copy(activity, element.message)
    }
}
