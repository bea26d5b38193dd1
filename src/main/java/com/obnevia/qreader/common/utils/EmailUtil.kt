/*
 * Opens a chooser of email apps addressed through a mailto URI. The subject comes from the string
 * resource email_title, set both in the URI and as an extra.
 */
package com.obnevia.qreader.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.obnevia.qreader.R

object EmailUtil {

    fun sendEmail(activity: Activity) {
        // ACTION_SENDTO with a mailto data URI limits the matching apps to email clients.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:feedback@mail.example?subject=" + activity.getString(R.string.email_title)))
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_title))
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_email_client)))
    }
}
