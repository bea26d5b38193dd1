/*
 * Lets the user pick a Wi-Fi encryption type from a bottom sheet and reports the choice as a
 * string. onCreate inflates the layout, finds the radio group and attaches the listener. Checking
 * a button sends one of the companion constants to the callback and then dismisses the sheet.
 * show() stretches the window after it is displayed.
 */
package com.obnevia.qreader.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.radiobutton.MaterialRadioButton
import com.obnevia.qreader.R

class SelectEncryptionTypeDialog(context: Context) : BottomSheetDialog(context) {
    private lateinit var encryptionGroup: RadioGroup
    private lateinit var noEncryptionRB: MaterialRadioButton
    private lateinit var wpaOrWpa2RB: MaterialRadioButton
    private lateinit var wepRB: MaterialRadioButton

    /**
     * Kept as a field so onCreate can attach it; it forwards every checked change to
     * onEncryptionTypeChecked.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        onEncryptionTypeChecked(group, checkedId)
    }

    /**
     * While this is null, a selection still dismisses the sheet, but nothing is notified.
     */
    private var callback: Callback? = null


    private fun dismissDialog() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * Maps the checked id to a constant, so checking wep_rb sends "WEP" and then dismisses; any
     * other id is ignored.
     */
    private fun onEncryptionTypeChecked(group: RadioGroup, checkId: Int) {
        when (checkId) {
            R.id.no_encryption_rb -> {
                callback?.onSelected(NO_ENCRYPTION)
                dismiss()
            }
            R.id.wep_rb -> {
                callback?.onSelected(WEP)
                dismiss()
            }
            R.id.wpa_wpa2_rb -> {
                callback?.onSelected(WPA_WPA2)
                dismiss()
            }
        }

    }

    /**
     * Returns this so the call can be chained, as in
     * SelectEncryptionTypeDialog(ctx).callback(cb).show().
     */
    fun callback(callback: Callback?): SelectEncryptionTypeDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_wifi_encryption_type)
        // Each !! assumes the layout holds the id; a missing view throws NullPointerException
        // here.
        encryptionGroup = findViewById(R.id.encryption_rg)!!
        encryptionGroup.setOnCheckedChangeListener(onCheckedChangeListener)

        noEncryptionRB = findViewById(R.id.no_encryption_rb)!!
        wpaOrWpa2RB = findViewById(R.id.wpa_wpa2_rb)!!
        wepRB = findViewById(R.id.wep_rb)!!
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        // Set after super.show() so the attributes apply to the displayed window; MATCH_PARENT
        // makes it fill its parent in both directions.
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    interface Callback {
        fun onSelected(selectedValue: String)
    }

    /**
     * These are the only values ever passed to onSelected.
     */
    companion object {
        const val NO_ENCRYPTION = "NOPASS"
        const val WPA_WPA2 = "WPA"
        const val WEP = "WEP"
    }
}
