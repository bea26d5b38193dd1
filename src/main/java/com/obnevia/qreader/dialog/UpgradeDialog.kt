/*
 * Shows the result of an app update check, and its behaviour depends on an UpgradeType code and a
 * version string. onCreate sets the OK label, the cancel button's visibility, whether the dialog
 * can be cancelled and the message, all from that code. OK opens the store page for this app's own
 * package for a forced or new version; for other codes it only dismisses. A forced update never
 * dismisses itself, so the dialog stays open.
 */
package com.obnevia.qreader.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obnevia.qreader.R
import com.obnevia.qreader.common.utils.PermissionUtil

/**
 * The version string appears only in the message for the forced and new-version codes.
 */
class UpgradeDialog(mContext: Context, private val type: Int, private val version: String) :
    Dialog(mContext) {

    private var ctx = mContext

    private fun onOkButtonClick(view: View) {
        when (type) {
            // There is no dismiss here, so after the store opens the forced dialog is still
            // showing.
            UpgradeType.TYPE_FORCE_VERSION -> {
                PermissionUtil.openGooglePlay(ctx, ctx.packageName)
            }
            UpgradeType.TYPE_NEW_VERSION -> {
                PermissionUtil.openGooglePlay(ctx, ctx.packageName)
                dismiss()
            }
            UpgradeType.TYPE_IS_LATEST -> {
                dismiss()
            }
            UpgradeType.TYPE_FAILED -> {
                dismiss()
            }
            else -> {
                dismiss()
            }
        }
    }

    private fun onCancelButtonClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_upgrade)
        findViewById<TextView>(R.id.btn_ok).apply {
            setOnClickListener {
                onOkButtonClick(it)
            }
            // For example, code 2 shows the upgrade label, while code 3, code 4 or an unknown code
            // shows the common OK label.
            text = when (type) {
                UpgradeType.TYPE_FORCE_VERSION, UpgradeType.TYPE_NEW_VERSION -> {
                    ctx.getString(R.string.dialog_upgrade)
                }
                else -> {
                    ctx.getString(R.string.common_ok)
                }
            }
        }

        findViewById<View>(R.id.btn_cancel).apply {
            setOnClickListener {
                onCancelButtonClick(it)
            }
            // Cancel is shown only for code 2, so a forced update offers no button to decline it.
            visibility = if (type == UpgradeType.TYPE_NEW_VERSION) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // A forced update (code 1) cannot be cancelled with the back key; every other code can.
        setCancelable(type != UpgradeType.TYPE_FORCE_VERSION)

        findViewById<TextView>(R.id.type_tv).apply {
            text = when (type) {
                UpgradeType.TYPE_FORCE_VERSION, UpgradeType.TYPE_NEW_VERSION -> {
                    ctx.getString(R.string.dialog_upgrade_new_version, version)
                }
                UpgradeType.TYPE_IS_LATEST -> {
                    ctx.getString(R.string.dialog_upgrade_latest)
                }
                UpgradeType.TYPE_FAILED -> {
                    ctx.getString(R.string.dialog_upgrade_failed)
                }
                else -> {
                    // Any code outside 1 to 4 falls back to the latest-version message.
                    ctx.getString(R.string.dialog_upgrade_latest)
                }
            }

        }
    }
}
