/*
 * Provides a text input for building QR code content, with its keyboard type and shortcut keys
 * chosen by a Barcode value type fixed at construction. For the URL type, a row of shortcut keys
 * is shown. Clicking a key appends its TextView's text to the input and hides the key, and the
 * text watcher brings a hidden key back once its text no longer appears in the input. Every text
 * change notifies the optional callback. Callers read the raw text, a QR scheme string for the
 * type, or, through getUrlContent, an asynchronous Firebase Dynamic Links short link that is used
 * only when shorter than the URL.
 */
package com.obnevia.qreader.view

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.common.constant.HttpConstant
import net.glxn.qrgen.core.scheme.EMail
import net.glxn.qrgen.core.scheme.Telephone
import net.glxn.qrgen.core.scheme.Url

class CreateQrInputView : LinearLayout, View.OnClickListener {

    private lateinit var inputEditText: EditText

    /**
     * When false, the text watcher leaves the shortcut keys' visibility untouched.
     */
    private var showFastInputUrlKeys = true
    private lateinit var urlLayout: LinearLayout
    private lateinit var httpsLayout: LinearLayout
    private lateinit var httpLayout: LinearLayout
    private lateinit var wwwLayout: LinearLayout
    private lateinit var comLayout: LinearLayout
    private lateinit var httpsView: TextView
    private lateinit var httpView: TextView
    private lateinit var wwwView: TextView
    private lateinit var comView: TextView

    /**
     * Set in both constructors before initView runs, because initView reads it to pick the input
     * type and the key visibility.
     */
    private val valueType: Int

    private var callback: CreateQRInputCallback? = null

    constructor(context: Context, valueType: Int) : super(context) {
        this.valueType = valueType
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, valueType: Int) : super(
        context,
        attrs
    ) {
        this.valueType = valueType
        initView()
    }

    private fun initView() {
        // Clears any existing children first, so the inflated layout appears only once.
        removeAllViews()
        orientation = VERTICAL
        // With this as the root, inflate attaches the layout to this view and returns this view.
        // So rootView is the CreateQrInputView itself, and its own clicks also reach onClick.
        val rootView = inflate(context, R.layout.layout_create_qr_input, this)
        rootView.setOnClickListener(this)

        urlLayout = rootView.findViewById(R.id.url_layout)

        httpsLayout = rootView.findViewById(R.id.https_layout)
        httpsLayout.setOnClickListener(this)

        httpLayout = rootView.findViewById(R.id.http_layout)
        httpLayout.setOnClickListener(this)

        wwwLayout = rootView.findViewById(R.id.www_layout)
        wwwLayout.setOnClickListener(this)

        comLayout = rootView.findViewById(R.id.com_layout)
        comLayout.setOnClickListener(this)


        httpsView = rootView.findViewById(R.id.https_tv)
        httpView = rootView.findViewById(R.id.http_tv)
        wwwView = rootView.findViewById(R.id.www_tv)
        comView = rootView.findViewById(R.id.com_tv)

        inputEditText = rootView.findViewById(R.id.input_et)

        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keys change only for the URL type while the flag is true; otherwise they keep
                // whatever visibility they last had.
                if (Barcode.TYPE_URL == valueType && showFastInputUrlKeys) {
                    val text = inputEditText.text.toString()
                    // Only shortcut keys that are not currently visible are re-evaluated
                    if (httpsLayout.visibility != VISIBLE) {
                        // A key hidden by a click reappears once its text is no longer in the
                        // input, while a visible key stays visible even if its text is typed by
                        // hand. Example: after tapping the https key, the text contains its text
                        // and the key stays INVISIBLE; deleting one of those characters makes
                        // contains fail, and the key becomes VISIBLE.
                        if (text.contains(httpsView.text.toString())) {
                            httpsLayout.visibility = INVISIBLE
                        } else {
                            httpsLayout.visibility = VISIBLE
                        }
                    }
                    if (httpLayout.visibility != VISIBLE) {
                        if (text.contains(httpView.text.toString())) {
                            httpLayout.visibility = INVISIBLE
                        } else {
                            httpLayout.visibility = VISIBLE
                        }
                    }
                    if (wwwLayout.visibility != VISIBLE) {
                        if (text.contains(wwwView.text.toString())) {
                            wwwLayout.visibility = INVISIBLE
                        } else {
                            wwwLayout.visibility = VISIBLE
                        }
                    }

                    if (comLayout.visibility != VISIBLE) {
                        if (text.contains(comView.text.toString())) {
                            comLayout.visibility = INVISIBLE
                        } else {
                            comLayout.visibility = VISIBLE
                        }
                    }
                }
                // Fires for every change and every value type, including the setText calls made by
                // clear and onClick.
                callback?.onCreateQRTextChanged()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Any type other than phone, email and URL keeps the layout's default input type. Every
        // branch allows multiple lines.
        when (valueType) {
            Barcode.TYPE_PHONE -> {
                inputEditText.inputType = InputType.TYPE_CLASS_PHONE
                inputEditText.setSingleLine(false)
            }
            Barcode.TYPE_EMAIL -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                inputEditText.setSingleLine(false)
            }
            Barcode.TYPE_URL -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                inputEditText.setSingleLine(false)
            }
            else -> {
                inputEditText.setSingleLine(false)
            }
        }

        // The flag is read here while the constructor runs, so only its default applies to the
        // initial key visibility. Calling setShowFastInputUrlKeys later only changes how the text
        // watcher behaves.
        if (Barcode.TYPE_URL == valueType && showFastInputUrlKeys) {
            urlLayout.visibility = VISIBLE
            httpsLayout.visibility = VISIBLE
            httpLayout.visibility = VISIBLE
            wwwLayout.visibility = VISIBLE
            comLayout.visibility = VISIBLE
        } else {
            urlLayout.visibility = GONE
            httpsLayout.visibility = GONE
            httpLayout.visibility = GONE
            wwwLayout.visibility = GONE
            comLayout.visibility = GONE
        }


    }

    fun clear() {
        // Goes through the text watcher, so the callback fires and, for the URL type, hidden keys
        // are re-checked against the now empty text.
        inputEditText.setText("")
    }

    /**
     * Returns the raw text, with no QR scheme applied, unlike getQrContent.
     */
    fun getInputContent(): String {
        return inputEditText.text.toString()
    }

    /**
     * Wraps the raw text in the QR scheme for its type: mailto for email, tel for phone, the URL
     * for a URL.
     * Other types pass the text through unchanged.
     */
    fun getQrContent() = when (valueType) {
        Barcode.TYPE_EMAIL -> {
            EMail(inputEditText.text.toString()).generateString()
        }
        Barcode.TYPE_PHONE -> {
            Telephone().apply {
                setTelephone(inputEditText.text.toString())
            }.generateString()
        }
        Barcode.TYPE_URL -> {
            Url().apply {
                setUrl(inputEditText.text.toString())
            }.generateString()
        }
        else -> {
            inputEditText.text.toString();
        }
    }

    /**
     * Delivers the result asynchronously through onGetLink. On success it chooses between the
     * short link and the URL. On failure it hands the same callback and Url to
     * DispatchingFailureListener.
     */
    fun getUrlContent(onGetLink: (String) -> Unit) {
        val urlApi = Url()
        urlApi.setUrl(inputEditText.text.toString())

        Firebase.dynamicLinks.shortLinkAsync {
            // The link sent for shortening is the Url's generateString, whereas the success
            // fallback passes getUrl.
            link = Uri.parse(urlApi.generateString())
            domainUriPrefix = HttpConstant.DYNAMIC_LINK
        }.addOnSuccessListener {
            val urlContent = it.shortLink.toString()
            // An empty short link, or one at least as long as the URL, falls back to the URL.
            // Example: a 20-character URL with a 30-character short link keeps the URL; a
            // 120-character URL with the same short link returns the short link; equal lengths
            // keep the URL.
            if (TextUtils.isEmpty(urlContent) || urlApi.getUrl().length <= urlContent.length) {
                onGetLink(urlApi.getUrl())
            } else {
                onGetLink(urlContent)
            }
        }.addOnFailureListener(DispatchingFailureListener(onGetLink, urlApi, 0))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.https_layout -> {
                // Appends at the end, whatever the cursor position. setText fires the watcher
                // while this key is still VISIBLE, so the watcher skips it, re-checks the other
                // hidden keys and fires the callback; this key is hidden two lines later.
                inputEditText.setText("${inputEditText.text}${httpsView.text}")
                // setText resets the selection, so this places the cursor after the appended text
                // and typing continues from there.
                inputEditText.setSelection(inputEditText.text.length)
                httpsLayout.visibility = INVISIBLE
            }
            R.id.http_layout -> {
                inputEditText.setText("${inputEditText.text}${httpView.text}")
                inputEditText.setSelection(inputEditText.text.length)
                httpLayout.visibility = INVISIBLE
            }
            R.id.www_layout -> {
                inputEditText.setText("${inputEditText.text}${wwwView.text}")
                inputEditText.setSelection(inputEditText.text.length)
                wwwLayout.visibility = INVISIBLE
            }
            R.id.com_layout -> {
                inputEditText.setText("${inputEditText.text}${comView.text}")
                inputEditText.setSelection(inputEditText.text.length)
                comLayout.visibility = INVISIBLE
            }
        }
    }

    fun setCallback(callback: CreateQRInputCallback?) {
        this.callback = callback
    }

    fun setShowFastInputUrlKeys(showFastInputUrlKeys: Boolean) {
        this.showFastInputUrlKeys = showFastInputUrlKeys
    }

    fun setInputEditTextBackground(@DrawableRes resourceId: Int) {
        inputEditText.setBackgroundResource(resourceId)
    }

    fun setInputCount(maxCount: Int) {
        // Replaces the whole filter array, so any filters set on the EditText earlier are dropped
        // and only this length limit remains.
        inputEditText.filters = arrayOf(InputFilter.LengthFilter(maxCount))
    }

    fun setInputHit(hit: String?) {
        inputEditText.hint = hit
    }

    fun setInputHit(@StringRes hit: Int) {
        inputEditText.setHint(hit)
    }

    fun setEditTextMinHeight(@DimenRes minHeightDimenResourceId: Int) {
        // Converts the dimension resource to whole pixels before applying it as the minimum
        // height.
        inputEditText.minHeight =
            context.getResources().getDimensionPixelSize(minHeightDimenResourceId);
    }

    /**
     * Applies the same resolved color to all four key labels; calling it with no argument uses the
     * default color resource.
     */
    fun setUrlItemColor(@ColorRes resourceId: Int = R.color.color_FF202020) {
        httpsView.setTextColor(context.getColor(resourceId))
        httpView.setTextColor(context.getColor(resourceId))
        wwwView.setTextColor(context.getColor(resourceId))
        comView.setTextColor(context.getColor(resourceId))
    }

    /**
     * Applies one background to all four key layouts; calling it with no argument uses the default
     * drawable.
     */
    fun setUrlItemBackgroundResource(@DrawableRes resourceId: Int = R.drawable.bg_url_content) {
        httpsLayout.setBackgroundResource(resourceId)
        httpLayout.setBackgroundResource(resourceId)
        wwwLayout.setBackgroundResource(resourceId)
        comLayout.setBackgroundResource(resourceId)
    }

    /**
     * Implemented by the host to react to every text change in the input; see onTextChanged.
     */
    interface CreateQRInputCallback {
        fun onCreateQRTextChanged()
    }

    companion object {
        @JvmStatic
        fun handleUrlFailure(onGetLink: (String) -> Unit, urlApi: Url, e: Exception) {
            onGetLink(urlApi.generateString())
        }
    }
}
