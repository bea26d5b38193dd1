/*
 * Shows a toast with a custom info layout, pinned to the top of the screen and stretched to full
 * width. The text comes either from a string resource or from a string passed in directly.
 */
package com.obnevia.qreader.common.ui.toast

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.R

object CommonToast {
    @JvmOverloads
    fun info(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // Resolves the resource through the application context and hands the text to the String
        // overload.
        info(MainApplication.instance().getString(resId), duration)
    }

    @JvmOverloads
    fun info(message: String?, duration: Int = Toast.LENGTH_SHORT) {

        // The layout is inflated with a null parent, so its root layout params are not applied,
        // and a new view and Toast are built on every call.
        val view =
            LayoutInflater.from(MainApplication.instance()).inflate(R.layout.layout_toast_info, null)
        val messageView = view.findViewById<TextView>(R.id.message_view)
        messageView.text = message
        val toast = Toast(MainApplication.instance())
        // Horizontal offset is 0 because FILL_HORIZONTAL stretches the toast across the screen;
        // the vertical offset is the common_toast_yOffset dimension in whole pixels.
        toast.setGravity(
            Gravity.TOP or Gravity.FILL_HORIZONTAL,
            0,
            MainApplication.instance().resources.getDimensionPixelSize(R.dimen.common_toast_yOffset)
        )
        toast.duration = duration
        toast.view = view
        toast.show()
    }
}
