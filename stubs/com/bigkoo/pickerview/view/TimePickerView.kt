// Replacement for Android-PickerView: a date picker and a time picker with cancel and confirm;
// confirm hands the chosen moment to the select listener.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TimePicker
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

class TimePickerView internal constructor(
    context: Context,
    isDialog: Boolean,
    type: BooleanArray,
    private val selectListener: OnTimeSelectListener,
    private val changeListener: OnTimeSelectChangeListener?,
    private val cancelListener: View.OnClickListener?
) {
    private val datePicker = DatePicker(context)
    private val timePicker = TimePicker(context).apply { setIs24HourView(true) }
    val dialogContainerLayout = FrameLayout(context)
    val dialog: Dialog? = if (isDialog) Dialog(context) else null
    private var clickView: View? = null

    init {
        // Visibility is set per picker, not per wheel: any one of year, month or day shows the
        // whole date picker. Android-PickerView hides each wheel on its own.
        datePicker.visibility = if (type[0] || type[1] || type[2]) View.VISIBLE else View.GONE
        timePicker.visibility = if (type[3] || type[4]) View.VISIBLE else View.GONE
        val buttons = LinearLayout(context).apply {
            addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener {
                    cancelListener?.onClick(it)
                    dismiss()
                }
            })
            addView(Button(context).apply {
                setText(android.R.string.ok)
                setOnClickListener {
                    selectListener.onTimeSelect(selected().time, clickView)
                    dismiss()
                }
            })
        }
        datePicker.setOnDateChangedListener { _, _, _, _ -> changeListener?.onTimeSelectChanged(selected().time) }
        timePicker.setOnTimeChangedListener { _, _, _ -> changeListener?.onTimeSelectChanged(selected().time) }
        dialogContainerLayout.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(buttons)
            addView(datePicker)
            addView(timePicker)
        })
        dialog?.setContentView(dialogContainerLayout)
    }

    private fun selected(): Calendar = Calendar.getInstance().apply {
        set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
    }

    fun setDate(calendar: Calendar) {
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)
    }

    /**
     * Without dialog mode this only records the view and shows nothing, where Android-PickerView
     * would attach the picker to the activity's root view.
     */
    fun show(v: View?) {
        clickView = v
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
