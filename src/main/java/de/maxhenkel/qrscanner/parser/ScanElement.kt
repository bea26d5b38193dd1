/*
 * Base of every parsed-content view on the detail screen. create must run first: it fills the type
 * icon and label, clears the content area, resets the shared action buttons to their default state
 * and binds copy and open; subclasses call it and then add rows with addRowView and rebind buttons
 * with action. The open button and divider line show only when getIntent gives an intent.
 */
package de.maxhenkel.qrscanner.parser

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.toast.CommonToast
import me.yokeyword.fragmentation.SupportActivity

/**
 * Shows a parsed code on the detail screen: its kind, its rows, and its actions. By default copy
 * copies the whole content and open starts getIntent's app.
 */
abstract class ScanElement(result: ScanResult?) {
    /**
     * Fails at construction with a NullPointerException when no result is given.
     */
    val result: ScanResult = result!!
    lateinit var copyView: ImageView
    lateinit var openView: ImageView
    /**
     * Assigned only in create, so addRowView or getOpenViewVisibility before create throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentLayout: LinearLayout

    open fun create(activity: SupportActivity) {
        activity.findViewById<ImageView>(R.id.type_iv).setImageResource(getScanTypeImageView())
        activity.findViewById<TextView>(R.id.type_tv).setText(getScanTypeTextView())
        contentLayout = activity.findViewById(R.id.content_layout)
        // The layout is shared across elements, so rows from a previously shown result are removed
        // first.
        contentLayout.removeAllViews()
        activity.findViewById<View>(R.id.common_action_layout).visibility = View.VISIBLE
        // Hides buttons that only some elements use, such as call and text, so they do not linger
        // from a previous element; subclasses show them again through action.
        activity.findViewById<View>(R.id.vcard_action_layout).visibility = View.GONE
        activity.findViewById<View>(R.id.call_iv).visibility = View.GONE
        activity.findViewById<View>(R.id.sms_iv).visibility = View.GONE
        copyView = activity.findViewById(R.id.copy_iv)
        copyView.setOnClickListener { copy(activity, result.data) }
        openView = activity.findViewById(R.id.open_iv)
        openView.setImageResource(getOpenImageView())
        // getOpenViewVisibility reads contentLayout.context, which is why contentLayout is
        // assigned above.
        openView.visibility = getOpenViewVisibility()
        openView.setOnClickListener { open(activity) }
        activity.findViewById<View>(R.id.line_view).visibility = getLineViewVisibility()
    }

    /** Shows the action view with this listener. */
    fun action(activity: SupportActivity, id: Int, listener: View.OnClickListener) {
        activity.findViewById<View>(id).apply {
            visibility = View.VISIBLE
            setOnClickListener(listener)
        }
    }

    fun addRowView(@StringRes title: Int, value: String?): View {
        // Inflating with the parent but without attaching gives the row the right layout params;
        // rows appear in call order.
        val row = LayoutInflater.from(contentLayout.context).inflate(R.layout.template_row, contentLayout, false)
        row.findViewById<TextView>(R.id.key).setText(title)
        row.findViewById<TextView>(R.id.value).text = value
        contentLayout.addView(row)
        return row
    }

    fun copy(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
        CommonToast.info(R.string.copied_text)
    }

    fun open(activity: SupportActivity) {
        // When getIntent returns null, open does nothing.
        startActivity(activity, getIntent(activity) ?: return)
    }

    /** Starts the app for the intent, or tells that no app can do it. */
    fun startActivity(activity: SupportActivity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CommonToast.info(R.string.toast_no_activity_found)
        }
    }

    open fun getIntent(context: Context): Intent? = null

    /**
     * A null data gives an empty preview.
     */
    open fun getPreview(context: Context): String = result.data.orEmpty()

    open fun getFileName(): String = "text.txt"

    open fun getMimeType(): String = "text/plain"

    open fun getOpenImageView(): Int = R.mipmap.ic_scan_result_open

    /**
     * The divider follows the open button unless a subclass overrides it.
     */
    open fun getLineViewVisibility(): Int = getOpenViewVisibility()

    open fun getOpenViewVisibility(): Int = if (getIntent(contentLayout.context) != null) View.VISIBLE else View.GONE

    abstract fun getScanTypeTextView(): Int

    abstract fun getScanTypeImageView(): Int
}
