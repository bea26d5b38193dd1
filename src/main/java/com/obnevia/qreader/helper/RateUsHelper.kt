/*
 * Asks the user to rate the app, either by opening its Play Store page or through the Play in-app
 * review API. rateUs requests review info and hands the pending task to
 * RemoteConfigCompleteListener along with the manager and activity. launchReviewOrOpenStore takes
 * such a finished task and either launches the review flow or falls back to the store page.
 */
package com.obnevia.qreader.helper

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.activity.RemoteConfigCompleteListener
import com.obnevia.qreader.common.utils.PermissionUtil

object RateUsHelper {

    /**
     * When gotoGooglePlay is true, the in-app review is skipped and the store page opens straight
     * away.
     */
    fun rateUs(activity: Activity, gotoGooglePlay: Boolean) {
        if (gotoGooglePlay) {
            // Uses the application instance and its package name rather than the passed activity.
            PermissionUtil.openGooglePlay(MainApplication.instance(), MainApplication.instance().packageName)
        } else {
            val manager = ReviewManagerFactory.create(activity)
            // The request is asynchronous; nothing is shown until the listener gets the finished
            // task.
            val flow = manager.requestReviewFlow()

            flow.addOnCompleteListener(RemoteConfigCompleteListener(manager, activity, 2) as OnCompleteListener<ReviewInfo>)
        }
    }

    /**
     * Launches the in-app review flow, or opens the Play Store page when the review flow
     * could not be requested.
     */
    @JvmStatic
    fun launchReviewOrOpenStore(manager: ReviewManager, activity: Activity, task: Task<*>) {
        if (task.isSuccessful) {
            // task is typed Task<*>, so callers must pass the task returned by requestReviewFlow,
            // or this cast fails.
            val reviewInfo = task.result as ReviewInfo
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // These listeners only log; neither failure nor completion falls back to the store
            // page.
            flow.addOnCompleteListener {
                Log.d("RateUsHelper", "RateUs addOnCompleteListener")
            }
            flow.addOnFailureListener { e -> Log.d("RateUsHelper", "RateUs addOnFailureListener " + e.message) }

            flow.addOnSuccessListener { aVoid -> Log.d("RateUsHelper", "RateUs addOnSuccessListener") }
        } else {
            PermissionUtil.openGooglePlay(MainApplication.instance(), MainApplication.instance().packageName);
        }
    }
}
