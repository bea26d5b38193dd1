/*
 * Schedules the two art background workers through WorkManager as unique one-time jobs. Both need
 * a connected network and back off linearly when a worker returns retry. The status worker also
 * waits 5 s before its first run. Each call uses REPLACE, so calling it again cancels any pending
 * or running job of that name and starts a new one.
 */
package com.obnevia.qreader.manager

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obnevia.qreader.MainApplication
import java.util.concurrent.TimeUnit

object ArtWorkerManager {
    /**
     * The two unique work names must stay distinct, or enqueueing one job would replace the other.
     */
    const val UNIQUE_WORK_NAME_QRCODE: String = "ArtQrcodeWorker"
    const val UNIQUE_WORK_NAME_IMAGEURL: String = "ArtImageUrlWorker"

    fun checkNoImageUrlArtQrcodeTask() {
        val workConstraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ArtImageUrlWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .setConstraints(workConstraints)
            .build()

        val workManager: WorkManager = WorkManager.getInstance(MainApplication.instance())
        workManager.enqueueUniqueWork(UNIQUE_WORK_NAME_IMAGEURL, ExistingWorkPolicy.REPLACE, workRequest)
    }

    fun checkUndoneArtQrcodeTask() {
        val workConstraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(ArtQrcodeWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .setConstraints(workConstraints)
            .setInitialDelay(5000, TimeUnit.MILLISECONDS)
            .build()

        val workManager: WorkManager = WorkManager.getInstance(MainApplication.instance())
        workManager.enqueueUniqueWork(UNIQUE_WORK_NAME_QRCODE, ExistingWorkPolicy.REPLACE, workRequest)
    }
}
