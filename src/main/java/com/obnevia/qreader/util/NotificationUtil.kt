/*
 * Posts a notice on one app channel when a styled code is done. Each call uses the application
 * context, stops when notifications are off, registers the channel, then builds a notice whose tap
 * opens MainActivity with an extra naming the event.
 */
package com.obnevia.qreader.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.R
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.common.constant.CommonConstant

object NotificationUtil {
    private const val CHANNEL_ID = "generateArtQrcode"

    /**
     * Tells that the styled code artId is done; the tap opens the main screen on the generated
     * history list. Posted only while notifications are allowed.
     */
    fun sendNotification(artId: String?) {
        val context: Context = MainApplication.instance()
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return
        // Registering a channel whose id already exists does not add a second one, so this can run
        // on every call.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val intent = Intent(context, MainActivity::class.java)
            .putExtra(CommonConstant.NOTIFICATION_TYPE, CommonConstant.NOTIFICATION_TYPE_GENERATE_ART_QRCODE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent,
        // updated with the latest extras.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.art_qrcode_created_done_notification_body))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        try {
            // The id is the hash of artId, so a repeat for the same artId replaces the earlier
            // notice; a null artId hashes to 0.
            manager.notify(artId.hashCode(), notification)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}
