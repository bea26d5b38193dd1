// Replacement for material's MaterialRadioButton (see BottomSheetDialog.kt): an AppCompat radio button.
package com.google.android.material.radiobutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class MaterialRadioButton(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs)
