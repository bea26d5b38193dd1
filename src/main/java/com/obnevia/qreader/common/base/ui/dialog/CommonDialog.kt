package com.obnevia.qreader.common.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.obnevia.qreader.R

/**
 * Full-screen confirmation dialog with a title, a message, and cancel and OK buttons. Its views
 * are bound in the constructor, so the chainable setters, each returning this, work right after
 * creation. Clicks are handled in onClick. Cancel and OK run their optional listener and then
 * dismiss the dialog. A tap on the surrounding root layout dismisses it only when
 * canceledOnTouchOutside was set.
 */
public class CommonDialog : Dialog, View.OnClickListener {

    private lateinit var titleView: TextView;
    private lateinit var messageView: TextView;
    private lateinit var cancelView: TextView
    private lateinit var okView: TextView
    private lateinit var cancelLayout: LinearLayout
    private lateinit var okLayout: LinearLayout
    private lateinit var rootLayout: RelativeLayout
    private lateinit var contentLayout: LinearLayout

    /**
     * The window fills the screen, so taps around the content land on root_layout, not outside the
     * window. This flag decides whether such taps close the dialog.
     */
    private var canceledOnTouchOutside: Boolean = false

    private var okListener: OkListener? = null
    private var cancelListener: CancelListener? = null

    public interface OkListener {
        public fun onClick();
    }

    public interface CancelListener {
        public fun onClick();
    }

    /**
     * Uses R.style.CommonDialogStyle as the default theme.
     */
    public constructor(context: Context) : this(context, R.style.CommonDialogStyle)

    /**
     * init runs here, so every lateinit view is bound before any setter can touch it.
     */
    public constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init();
    }

    private fun init() {
        setContentView(R.layout.dialog_common);
        getWindow()!!.setBackgroundDrawableResource(R.color.dialog_bg_color)
        // The window takes the whole screen, so the dialog_bg_color background covers everything
        // behind the content.
        getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        titleView = findViewById(R.id.title_view);
        messageView = findViewById(R.id.message_tv);
        cancelView = findViewById(R.id.cancel_view);
        okView = findViewById(R.id.ok_view);
        cancelLayout = findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this)
        okLayout = findViewById(R.id.ok_layout);
        okLayout.setOnClickListener(this)
        rootLayout = findViewById(R.id.root_layout)
        rootLayout.setOnClickListener(this)
        contentLayout = findViewById(R.id.content_layout)
        // A click listener on content_layout makes it consume taps, so they never reach
        // root_layout. onClick has no branch for it, so tapping the content area does nothing.
        contentLayout.setOnClickListener(this);
    }

    public fun cancelListener(cancelListener: CancelListener?): CommonDialog {
        this.cancelListener = cancelListener;
        return this;
    }

    public fun cancelText(text: Int): CommonDialog {
        cancelView.setText(text);
        return this;
    }

    public fun cancelVisibility(visibility: Int): CommonDialog {
        cancelLayout.setVisibility(visibility);
        return this;
    }


    /**
     * setCancelable controls the back key. It is separate from the tap-around behaviour set by
     * canceledOnTouchOutside.
     */
    public fun cancelable(flag: Boolean): CommonDialog {
        setCancelable(flag);
        return this;
    }

    /**
     * The value is only stored and read in onClick. Dialog.setCanceledOnTouchOutside is not
     * called.
     */
    public fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean): CommonDialog {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public fun messageCenter(): CommonDialog {
        messageView.setGravity(Gravity.CENTER);
        return this;
    }

    public fun messageColor(color: Int): CommonDialog {
        // color is a color resource id, resolved through the resources before it is applied.
        messageView.setTextColor(context.resources.getColor(color))
        return this;
    }

    public fun messageLeft(): CommonDialog {
        messageView.setGravity(Gravity.LEFT);
        return this;
    }

    public fun messageText(text: Int): CommonDialog {
        messageView.setText(text);
        return this;
    }

    public fun messageText(text: CharSequence?): CommonDialog {
        messageView.setText(text);
        return this;
    }

    public fun messageTextFontPath(fontPath: String?): CommonDialog {
        // fontPath is a path inside the app assets. A path that does not resolve to a font asset
        // makes createFromAsset fail.
        messageView.typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        return this;
    }

    public fun messageTextSize(textSize: Int): CommonDialog {
        // TextView.setTextSize(float) treats the value as sp, so passing 16 gives 16sp.
        messageView.setTextSize(textSize.toFloat());
        return this;
    }

    public fun okBackgrand(resId: Int): CommonDialog {
        okView.setBackgroundResource(resId);
        return this;
    }

    public fun okColor(color: Int): CommonDialog {
        okView.setTextColor(context.resources.getColor(color))
        return this;
    }

    public fun okListener(okListener: OkListener?): CommonDialog {
        this.okListener = okListener;
        return this;
    }

    public fun okText(text: Int): CommonDialog {
        okView.setText(text);
        return this;
    }

    public fun okTextSize(textSize: Int): CommonDialog {
        this.okView.setTextSize(textSize.toFloat());
        return this;
    }

    /**
     * Each button runs its listener before dismissing. The isShowing check skips dismiss if the
     * listener already closed the dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel_layout -> {
                cancelListener?.onClick();
                if (isShowing()) dismiss();
            }

            R.id.ok_layout -> {
                okListener?.onClick();
                if (isShowing()) dismiss();
            }

            // Reached only for taps that land directly on root_layout. Taps inside content_layout
            // are consumed there.
            R.id.root_layout -> {
                if (canceledOnTouchOutside) {
                    if (isShowing()) dismiss()
                }
            }
        }
    }

    public fun titleColor(color: Int): CommonDialog {
        // Unlike messageColor and okColor, the int is used directly as an ARGB color value, not
        // resolved as a resource id.
        titleView.setTextColor(color)
        return this;
    }

    public fun titleText(text: Int): CommonDialog {
        titleView.setText(text);
        return this;
    }

    public fun titleText(text: String?): CommonDialog {
        titleView.setText(text);
        return this;
    }
}
