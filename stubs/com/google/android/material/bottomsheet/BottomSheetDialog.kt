// Replacement for material's BottomSheetDialog (material's resources do not compile with the aapt
// here): a dialog whose content sits at the bottom of the screen, full width.
package com.google.android.material.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog

open class BottomSheetDialog(context: Context) : AppCompatDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike material's sheet, this dialog cannot be dragged or swiped away.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
