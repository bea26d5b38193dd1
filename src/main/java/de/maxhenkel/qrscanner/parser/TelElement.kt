/*
 * Shows a phone number with call, text and copy buttons. create adds the number row and binds each
 * button to a listener built with this element, the activity and a code, and the @JvmStatic
 * companion functions give those listeners static entry points for each action.
 */
package de.maxhenkel.qrscanner.parser

import android.content.Intent
import android.net.Uri
import android.view.View
import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * A phone number: dial it, text it, or copy it.
 */
class TelElement(result: ScanResult?, private val number: String) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        addRowView(R.string.title_numbers, number)
        action(activity, R.id.call_iv, TelClickListener(this, activity, 0))
        action(activity, R.id.sms_iv, TelClickListener(this, activity, 1))
        // This replaces the base copy listener, so copy takes the number rather than the whole
        // scanned text.
        action(activity, R.id.copy_iv, TelClickListener(this, activity, 2))
    }

    /**
     * Open stays hidden because the call button dials; the line follows it, as
     * getLineViewVisibility is not overridden.
     */
    override fun getOpenViewVisibility() = View.GONE

    override fun getScanTypeTextView() = R.string.type_tel

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_tel

    companion object {
        /**
         * ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
         */
        @JvmStatic
        fun dial(element: TelElement, activity: SupportActivity, v: View) =
            element.startActivity(activity, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", element.number, null)))

        @JvmStatic
        fun sendMessage(element: TelElement, activity: SupportActivity, v: View) =
            element.startActivity(activity, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", element.number, null)))

        @JvmStatic
        fun copyNumber(element: TelElement, activity: SupportActivity, v: View) = element.copy(activity, element.number)
    }
}
