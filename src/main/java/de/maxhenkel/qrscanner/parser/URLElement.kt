/*
 * Shows a web address with open and copy buttons bound to listeners built with this element, the
 * activity and a code, which the @JvmStatic companion functions serve. Open sends the address to a
 * browser or any app that views it.
 */
package de.maxhenkel.qrscanner.parser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * A web address; open shows it in the browser.
 */
class URLElement(result: ScanResult?, private val url: String) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        addRowView(R.string.type_url, url)
        action(activity, R.id.open_iv, URLClickListener(this, activity, 0))
        action(activity, R.id.copy_iv, URLClickListener(this, activity, 1))
    }

    /**
     * ACTION_VIEW lets the system choose the app; none found ends in the base toast.
     */
    override fun getIntent(context: Context) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    override fun getScanTypeTextView() = R.string.type_url

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_link

    companion object {
        @JvmStatic
        fun openUrl(element: URLElement, activity: SupportActivity, v: View) = element.open(activity)

        @JvmStatic
        fun copyUrl(element: URLElement, activity: SupportActivity, v: View) = element.copy(activity, element.url)
    }
}
