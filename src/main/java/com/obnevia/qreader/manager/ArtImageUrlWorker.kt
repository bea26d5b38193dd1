/*
 * Background job that fills in the art id, image URL and status of history entries from
 * HistoryHelper.getNoUrlArtQrcodeList. For each entry with an artStyleId, it posts the artStyleId
 * and data synchronously. A non-null response is written back through
 * HistoryHelper.updateArtHistory. Then it reads the list again to choose success, retry or
 * failure. ArtWorkerManager.checkNoImageUrlArtQrcodeTask enqueues it.
 */
package com.obnevia.qreader.manager

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obnevia.qreader.bean.PostQrcodeResponse
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.helper.QrStyleHelper

class ArtImageUrlWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        val TAG: String = "ArtImageUrlWorker"
        /**
         * WorkManager's runAttemptCount is 0 on the first run, so runs with counts 0 to 14 may
         * retry and the run with count 15 fails, giving at most 16 runs.
         */
        val maxRetryCount = 15
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ArtWorkerWork ArtImageUrlWorker doWork")

        val noUrlArtQrcodeList = HistoryHelper.getNoUrlArtQrcodeList()
        LogUtil.d(TAG, "ArtWorkerWork ArtImageUrlWorker noUrlList size : " + noUrlArtQrcodeList?.size)

        for (i in 0 until noUrlArtQrcodeList!!.size) {
            // Entries with a null or empty artStyleId are only logged and are left unchanged, with
            // no network call.
            if (TextUtils.isEmpty(noUrlArtQrcodeList[i]?.artStyleId)) {
                LogUtil.d(TAG, "ArtWorkerWork ArtImageUrlWorker artStyleId is null")
            } else {
                val response: PostQrcodeResponse? = QrStyleHelper.postQrcodeContentSync(noUrlArtQrcodeList[i]?.artStyleId, noUrlArtQrcodeList[i]?.data)

                // A null response leaves the entry untouched, so it can be picked up again on a
                // later attempt.
                if (response != null) {
                    noUrlArtQrcodeList[i]?.artId = response.id
                    // Takes only the first URL: urls ["a", "b"] gives "a", an empty list gives "",
                    // and a null list sets artUrl to null.
                    noUrlArtQrcodeList[i]?.artUrl = response.urls?.let {
                        if (it.lastIndex >= 0) response.urls!![0] else ""
                    }
                    noUrlArtQrcodeList[i]?.artStatus = response.status

                    HistoryHelper.updateArtHistory(noUrlArtQrcodeList[i])
                    LogUtil.d(TAG, "ArtWorkerWork ArtImageUrlWorker update artId/artUrl/artStatus to db success")
                }
            }
        }

        LogUtil.d(TAG, "ArtWorkerWork ArtImageUrlWorker runAttemptCount : " + runAttemptCount)
        // The list is read again rather than judged from the loop, so any entry the query still
        // returns keeps the job going.
        val undoneArtQrcodeList = HistoryHelper.getNoUrlArtQrcodeList()
        if (undoneArtQrcodeList.isNullOrEmpty()) {
            return Result.success()
        }

        // A retry waits for the linear 10 s backoff set when the request is built.
        if (runAttemptCount < maxRetryCount) {
            return Result.retry()
        }

        return Result.failure()
    }

}
