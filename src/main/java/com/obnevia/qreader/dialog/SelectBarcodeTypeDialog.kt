/*
 * Presents a bottom sheet of barcode-type radio options and reports the chosen ML Kit Barcode
 * format through an optional Callback, then closes. The layout and radio listener are set up only
 * in onCreate, and the callback is read at selection time, so it can be set at any point before
 * the user picks. The sheet is resized to fill the screen each time it is shown.
 */
package com.obnevia.qreader.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R

class SelectBarcodeTypeDialog(context: Context) : BottomSheetDialog(context) {
    private lateinit var barcodeTypeGroup: RadioGroup
    private var callback: Callback? = null

    interface Callback {
        fun onSelected(selectedValue: Int)
    }

    fun callback(callback: Callback?): SelectBarcodeTypeDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_barcode_type)
        // !! makes a layout without barcode_type_rg fail here, when the dialog is created.
        barcodeTypeGroup = findViewById<RadioGroup>(R.id.barcode_type_rg)!!
        // 选中的条码类型以格式标志位回调，FORMAT_UNKNOWN 表示自动识别
        barcodeTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                // The listener fires only when the checked id changes, so tapping the option
                // already checked sends no callback and leaves the sheet open.
                R.id.auto_rb -> {
                    // FORMAT_UNKNOWN is the automatic choice; every other option sends a single
                    // distinct power-of-two format, so each option maps to its own bit.
                    callback?.onSelected(Barcode.FORMAT_UNKNOWN)
                    // Each branch calls the callback before dismissing, so the callback runs while
                    // the sheet is still showing.
                    dismiss()
                }
                R.id.code_39_rb -> {
                    callback?.onSelected(Barcode.FORMAT_CODE_39)
                    dismiss()
                }
                R.id.code_93_rb -> {
                    callback?.onSelected(Barcode.FORMAT_CODE_93)
                    dismiss()
                }
                R.id.code_128_rb -> {
                    callback?.onSelected(Barcode.FORMAT_CODE_128)
                    dismiss()
                }
                R.id.codabar_rb -> {
                    callback?.onSelected(Barcode.FORMAT_CODABAR)
                    dismiss()
                }
                R.id.upc_a_rb -> {
                    callback?.onSelected(Barcode.FORMAT_UPC_A)
                    dismiss()
                }
                R.id.upc_e_rb -> {
                    callback?.onSelected(Barcode.FORMAT_UPC_E)
                    dismiss()
                }
                R.id.ean_8_rb -> {
                    callback?.onSelected(Barcode.FORMAT_EAN_8)
                    dismiss()
                }
                R.id.ean_13_rb -> {
                    callback?.onSelected(Barcode.FORMAT_EAN_13)
                    dismiss()
                }
                R.id.itf_14_rb -> {
                    callback?.onSelected(Barcode.FORMAT_ITF)
                    dismiss()
                }
            }
        }

        // A tap outside the sheet dismisses it without calling the callback.
        setCanceledOnTouchOutside(true)
    }

    private fun dismissDialog() {
        if(this.isShowing){
            dismiss()
        }
    }

    /**
     * The size is changed after super.show(), once the window exists; the edited params only apply
     * when they are assigned back to window.attributes.
     */
    override fun show() {
        super.show()

        val window = this.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = params

    }

    companion object
}
