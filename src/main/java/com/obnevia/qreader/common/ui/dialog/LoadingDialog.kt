/*
 * Shows a dialog in LoadingDialogStyle with the dialog_loading layout; setContent replaces its
 * single text line from a string resource.
 */
package com.obnevia.qreader.common.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import com.obnevia.qreader.R

/**
 * A progress dialog with one line of text.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {
    private val contentView: TextView

    init {
        setContentView(R.layout.dialog_loading)
        contentView = findViewById(R.id.loading_text_view)
    }

    fun setContent(@StringRes resId: Int) {
        contentView.setText(resId)
    }
}
