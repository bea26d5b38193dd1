/*
 * Lets the user pick a barcode format, type its content and then open CodeDetailActivity with the
 * new record. initViews wires the click and text listeners. loadViewsData then applies the initial
 * FORMAT_UNKNOWN ("auto") setup, so the lateinit views must be bound before it runs. formatType is
 * the shared state: setBarcodeTypeView writes it, checkConfirmStatus reads it to decide whether
 * confirm is enabled, and onConfirmViewClick stores it in the HistoryEntity. Every text edit,
 * every type change (through the cleared text) and every onResume re-runs the confirm check.
 */
package com.obnevia.qreader.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.utils.SoftwareUtil
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.dialog.SelectBarcodeTypeDialog
import de.maxhenkel.qrscanner.parser.ScanResult

class CreateBarcodeActivity : BaseActivity() {
    /**
     * Each constant is the LengthFilter cap for its format. For EAN_8, EAN_13, ITF, UPC_A and
     * UPC_E it is also the exact length checkConfirmStatus demands.
     */
    companion object {
        const val BARCODE_TYPE_CODE_128_LENGTH = 80

        const val BARCODE_TYPE_CODE_39_LENGTH = 43

        const val BARCODE_TYPE_CODE_93_LENGTH = 80

        const val BARCODE_TYPE_EAN_8_LENGTH = 7

        const val BARCODE_TYPE_EAN_13_LENGTH = 12

        const val BARCODE_TYPE_ITF_14_LENGTH = 14

        const val BARCODE_TYPE_UPC_A_LENGTH = 11

        const val BARCODE_TYPE_UPC_E_LENGTH = 7

        /**
         * Codabar only gets this upper cap; checkConfirmStatus applies no exact-length rule to it.
         */
        const val BARCODE_TYPE_CODABAR_LENGTH = 1000
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_create_barcode
    }

    private lateinit var backView: ImageView
    private lateinit var confirmView: ImageView
    private lateinit var inputEditText: EditText
    private lateinit var barcodeTypeView: TextView
    /**
     * Starts as FORMAT_UNKNOWN, which setBarcodeTypeView shows with the auto label and a Code
     * 128-sized cap.
     */
    private var formatType = Barcode.FORMAT_UNKNOWN

    /**
     * Confirm is enabled only when the type label and the input are both non-empty. For
     * fixed-length formats the input must also match the constant exactly. For example, EAN_8 with
     * 6 digits gives check false (alpha 0.5, disabled), while 7 digits enables it. Code 128, 39,
     * 93, Codabar and unknown need only non-empty text.
     */
    private fun checkConfirmStatus() {
        var check = !TextUtils.isEmpty(barcodeTypeView.text) && !TextUtils.isEmpty(inputEditText.text)
        if (check) {
            // Fixed-length formats need exactly the full number of digits
            when (formatType) {
                Barcode.FORMAT_EAN_8 -> {
                    check = inputEditText.text.toString().length == BARCODE_TYPE_EAN_8_LENGTH
                }
                Barcode.FORMAT_EAN_13 -> {
                    check = inputEditText.text.toString().length == BARCODE_TYPE_EAN_13_LENGTH
                }
                Barcode.FORMAT_ITF -> {
                    check = inputEditText.text.toString().length == BARCODE_TYPE_ITF_14_LENGTH
                }
                Barcode.FORMAT_UPC_A -> {
                    check = inputEditText.text.toString().length == BARCODE_TYPE_UPC_A_LENGTH
                }
                Barcode.FORMAT_UPC_E -> {
                    check = inputEditText.text.toString().length == BARCODE_TYPE_UPC_E_LENGTH
                }
            }
        }
        confirmView.alpha = if (check) 1.0f else 0.5f
        confirmView.isEnabled = check
    }

    override fun initViews() {
        backView = findViewById(R.id.back_view)
        backView.setOnClickListener(this)
        confirmView = findViewById(R.id.confirm_view)
        confirmView.setOnClickListener(this)
        inputEditText = findViewById(R.id.input_et)
        barcodeTypeView = findViewById(R.id.barcode_type_tv)
        barcodeTypeView.setOnClickListener(this)
        // onTextChanged re-checks the confirm button on every edit. This includes the setText("")
        // in setBarcodeTypeView, so switching formats leaves confirm disabled until new text is
        // typed.
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkConfirmStatus()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun loadViewsData() {
        setBarcodeTypeView(formatType)
    }

    /**
     * Hides the keyboard and builds a HistoryEntity with the create action, the current
     * formatType, the TYPE_TEXT value type, the typed text and a timestamp. It then copies the
     * entity's data, format and value type into a ScanResult and passes both to
     * CodeDetailActivity.
     */
    private fun onConfirmViewClick() {
        SoftwareUtil.hideInput(this)
        val historyEntity = HistoryEntity(
            CommonConstant.ACTION_TYPE_CREATE,
            formatType,
            Barcode.TYPE_TEXT,
            inputEditText.text.toString(),
            System.currentTimeMillis()
        )
        // The ScanResult takes its own System.currentTimeMillis() call, so its time can differ by
        // a few milliseconds from the entity's.
        val scanResult = ScanResult(
            System.currentTimeMillis(),
            historyEntity.data, historyEntity.formatType,
            historyEntity.valueType
        )
        val intent = Intent(this, CodeDetailActivity::class.java)

        val paramsBundle = Bundle()
        // These keys are how CodeDetailActivity reads the title, both records and the newRecord
        // flag from "paramsBundle".
        paramsBundle.putString("title",getString(R.string.qrcode_detail_title_created_code))
        paramsBundle.putParcelable("scanResult", scanResult)
        paramsBundle.putParcelable("historyEntity",historyEntity)
        intent.putExtra("paramsBundle",paramsBundle)
        paramsBundle.putBoolean("newRecord", true)
        startActivity(intent)
        // Finishing removes the form, so going back from the detail screen does not return to it.
        finish()
    }

    private fun onBarcodeTypeViewClick() {
        // The dialog's chosen format goes straight to setBarcodeTypeView, which resets the input
        // for that format.
        val dialog = SelectBarcodeTypeDialog(this)
        dialog.callback(object : SelectBarcodeTypeDialog.Callback {
            override fun onSelected(barcodeType: Int) {
                setBarcodeTypeView(barcodeType)
            }
        }).show()
    }

    /**
     * Saves the format, then clears the text before changing the input type and filter. A filter
     * does not trim text that is already there, so without the clear, leftover Code 128 text could
     * exceed an EAN cap. For example, switching to EAN_13 clears the field, switches to the number
     * keyboard and caps input at 12 characters. Numeric-only formats use TYPE_CLASS_NUMBER; the
     * others use TYPE_CLASS_TEXT.
     */
    private fun setBarcodeTypeView(barcodeType: Int) {
        formatType = barcodeType
        inputEditText.setText("")
        when (barcodeType) {
            Barcode.FORMAT_CODE_128 -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_CODE_128_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_code_128)
            }
            Barcode.FORMAT_CODE_39 -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_CODE_39_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_code_39)
            }
            Barcode.FORMAT_CODE_93 -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_CODE_93_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_code_93)
            }
            Barcode.FORMAT_EAN_8 -> {
                inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_EAN_8_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_ean_8)
            }
            Barcode.FORMAT_EAN_13 -> {
                inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_EAN_13_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_ean_13)
            }
            Barcode.FORMAT_ITF -> {
                inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_ITF_14_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_itf_14)
            }
            Barcode.FORMAT_UPC_A -> {
                inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_UPC_A_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_upc_a)
            }
            Barcode.FORMAT_UPC_E -> {
                inputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                inputEditText.setSingleLine(false)
                inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_UPC_E_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_upc_e)
            }
            Barcode.FORMAT_CODABAR -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT
                inputEditText.setSingleLine(false)
                inputEditText.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(BARCODE_TYPE_CODABAR_LENGTH))
                barcodeTypeView.setText(R.string.create_barcode_type_codabar)
            }
            // No type chosen yet: automatic
            Barcode.FORMAT_UNKNOWN -> {
                inputEditText.inputType = InputType.TYPE_CLASS_TEXT
                inputEditText.setSingleLine(false)
                inputEditText.filters =
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            BARCODE_TYPE_CODE_128_LENGTH
                        )
                    )
                barcodeTypeView.setText(R.string.create_barcode_type_auto)
            }
            else -> {
                // Any other format value changes only the label; the input type and filter from
                // the previous selection stay in place.
                barcodeTypeView.setText(R.string.create_barcode_type_code_128)
            }
        }
    }

    /**
     * The back, confirm and type views all register this activity as their listener in initViews;
     * any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_view -> finish()
            R.id.confirm_view -> onConfirmViewClick()
            R.id.barcode_type_tv -> onBarcodeTypeViewClick()
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates confirm whenever the screen becomes visible. On the first show the text is
        // empty, so confirm starts disabled at half opacity.
        checkConfirmStatus()
    }
}
