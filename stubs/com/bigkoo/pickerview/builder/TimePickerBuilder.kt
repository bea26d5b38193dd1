// Replacement for Android-PickerView: builds the time picker. The wheel's look (labels, visible
// rows, spacing, gradient) is the platform pickers' own.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

class TimePickerBuilder(private val context: Context, private val selectListener: OnTimeSelectListener) {
    private var changeListener: OnTimeSelectChangeListener? = null
    private var cancelListener: View.OnClickListener? = null
    private var dialog = false
    private var type = BooleanArray(6) { true }

    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener) = apply { changeListener = listener }
    /**
     * Only the first five flags are read. Seconds are always zero, whereas Android-PickerView
     * shows a seconds wheel for the sixth flag.
     */
    fun setType(type: BooleanArray) = apply { this.type = type }
    fun isDialog(dialog: Boolean) = apply { this.dialog = dialog }
    fun setLabel(year: String, month: String, day: String, hours: String, minutes: String, seconds: String) = this
    fun addOnCancelClickListener(listener: View.OnClickListener) = apply { cancelListener = listener }
    fun setItemVisibleCount(count: Int) = this
    fun setLineSpacingMultiplier(multiplier: Float) = this
    fun isAlphaGradient(alphaGradient: Boolean) = this

    fun build() = TimePickerView(context, dialog, type, selectListener, changeListener, cancelListener)
}
