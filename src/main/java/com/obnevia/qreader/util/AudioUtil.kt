/*
 * Plays the device's default notification sound once, printing the stack trace of any failure so
 * the caller never receives an exception.
 */
package com.obnevia.qreader.util

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

object AudioUtil {

    fun playRing(context: Context) {
        try {
            val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(context, notification)
            ringtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
