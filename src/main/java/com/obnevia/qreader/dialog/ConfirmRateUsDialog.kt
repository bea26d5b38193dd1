/*
 * Shows a full-screen rate-us dialog with a message, a rating bar and OK and cancel buttons,
 * configured through chainable setters that each return the dialog. The layout is inflated and the
 * views looked up in the constructor, so the setters can be called before show(). A tap on either
 * button first notifies its optional listener, with the OK listener receiving the rating bar's
 * level, and then dismisses the dialog if it is showing.
 */
package com.obnevia.qreader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnevia.qreader.R
import com.obnevia.qreader.common.ui.view.MyRatingBar

class ConfirmRateUsDialog : Dialog, View.OnClickListener {
    private var messageView: TextView? = null
    private lateinit var okView: TextView
    private lateinit var cancelView: TextView
    private var okListener: OkListener? = null
    private var cancelListener: CancelListener? = null

    private var okLayout: View? = null
    private var cancelLayout: View? = null
    private lateinit var ratingBar: MyRatingBar

    /**
     * The theme defaults to CommonDialogStyle; init runs here so every lateinit view is set before
     * any setter can reach it.
     */
    constructor(ctx: Context, themeResId: Int = R.style.CommonDialogStyle) : super(ctx, themeResId) {
        init()
    }

    private fun init() {
        setContentView(R.layout.dialog_confirm_rate_us)
        // The window gets dialog_bg_color as its background and is stretched to match the parent
        // in both directions.
        window!!.setBackgroundDrawableResource(R.color.dialog_bg_color)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        messageView = findViewById(R.id.message_view)
        cancelView = findViewById(R.id.cancel_view)
        cancelView.setOnClickListener(this)

        okView = findViewById(R.id.ok_view)
        okView.setOnClickListener(this)

        cancelLayout = findViewById(R.id.cancel_layout)
        okLayout = findViewById(R.id.ok_layout)
        ratingBar = findViewById(R.id.ratingbar_view)
    }

    fun messageText(text: CharSequence?): ConfirmRateUsDialog {
        messageView!!.setText(text)
        return this
    }

    fun messageText(textResId: Int): ConfirmRateUsDialog {
        messageView!!.setText(textResId)
        return this
    }

    fun messageLeft(): ConfirmRateUsDialog {
        messageView!!.gravity = Gravity.LEFT
        return this
    }

    fun messageCenter(): ConfirmRateUsDialog {
        messageView!!.gravity = Gravity.CENTER
        return this
    }

    fun messageTextSize(textSize: Int): ConfirmRateUsDialog {
        // The TextView textSize property is in sp, so messageTextSize(16) gives 16sp text.
        messageView!!.textSize = textSize.toFloat()
        return this
    }

    fun messageColor(colorResId: Int): ConfirmRateUsDialog {
        messageView!!.setTextColor(context.resources.getColor(colorResId))
        return this
    }

    /**
     * fontPath is relative to the app's assets folder, and the typeface is loaded again on every
     * call.
     */
    fun messageTextFontPath(fontPath: String?): ConfirmRateUsDialog {
        messageView!!.typeface = Typeface.createFromAsset(context.assets, fontPath)
        return this
    }

    /*
     * OK Button
     */ 

    fun okText(textResId: Int): ConfirmRateUsDialog {
        okView.setText(textResId)
        return this
    }

    fun okTextSize(textSize: Int): ConfirmRateUsDialog {
        okView.textSize = textSize.toFloat()
        return this
    }

    fun okColor(colorResId: Int): ConfirmRateUsDialog {
        okView.setTextColor(context.resources.getColor(colorResId))
        return this
    }

    fun okBackgrand(rid: Int): ConfirmRateUsDialog {
        okView.setBackgroundResource(rid)
        return this
    }

    fun okListener(listener: OkListener?): ConfirmRateUsDialog {
        okListener = listener
        return this
    }

    /*
     * Cancel Button
     */
    fun cancelText(textResId: Int): ConfirmRateUsDialog {
        cancelView.setText(textResId)
        return this
    }

    fun cancelListener(listener: CancelListener?): ConfirmRateUsDialog {
        cancelListener = listener
        return this
    }

    /**
     * Expects a View visibility constant such as View.GONE; it acts on the cancel button's
     * container, not on the button itself.
     */
    fun cancelVisibility(visibility: Int): ConfirmRateUsDialog {
        cancelLayout!!.visibility = visibility
        return this
    }

    /**
     * Governs only cancels such as the back key; both buttons still dismiss the dialog whatever
     * the flag.
     */
    fun cancelable(flag: Boolean): ConfirmRateUsDialog {
        setCancelable(flag)
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_view -> {
                if (null != cancelListener) {
                    cancelListener!!.onClick()
                }
                // The listener runs before dismissal, so it sees the dialog still showing; the
                // isShowing check skips dismiss when the dialog is already gone.
                if (this.isShowing) {
                    dismiss()
                }
            }

            R.id.ok_view -> {
                if (null != okListener) {
                    // The level is read at tap time, so it reflects the rating as the user left
                    // it.
                    okListener!!.onClick(ratingBar.level)
                }
                if (isShowing) {
                    dismiss()
                }
            }
        }
    }

    interface OkListener {
        fun onClick(result: Int)
    }

    interface CancelListener {
        fun onClick()
    }
}
