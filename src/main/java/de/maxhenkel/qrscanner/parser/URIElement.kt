/*
 * Shows a URI of a scheme without its own element, with open and copy buttons bound to listeners
 * built with this element, the activity and a code, which the @JvmStatic companion functions
 * serve. Open sends the URI to whatever app handles its scheme.
 */
package de.maxhenkel.qrscanner.parser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * A URI of another scheme (market:, geo:, otpauth:, ...); open hands it to the app for it.
 */
class URIElement(result: ScanResult?, private val uri: String) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        addRowView(R.string.type_uri, uri)
        // These rebind the shared buttons, so copy takes the URI in place of the base listener.
        action(activity, R.id.open_iv, URIClickListener(this, activity, 0))
        action(activity, R.id.copy_iv, URIClickListener(this, activity, 1))
    }

    /**
     * With no app for the scheme, startActivity in the base class shows a toast instead of
     * failing.
     */
    override fun getIntent(context: Context) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    override fun getScanTypeTextView() = R.string.type_uri

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_link

    companion object {
        @JvmStatic
        fun openUri(element: URIElement, activity: SupportActivity, v: View) = element.open(activity)

        @JvmStatic
        fun copyUri(element: URIElement, activity: SupportActivity, v: View) = element.copy(activity, element.uri)
    }
}
