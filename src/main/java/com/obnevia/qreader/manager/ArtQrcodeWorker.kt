/*
 * Background job that checks the server for the status of pending art QR codes and stores any
 * change. It reads the undone entries from HistoryHelper and keeps those that already have an
 * artUrl. It joins their artIds into one comma-separated string for
 * QrStyleHelper.getUndoneTasksSync and matches each returned task to an entry by id. A changed
 * status is saved through HistoryHelper.updateArtHistory, and a status of done also sends a
 * GenerateArtDoneEvent and a notification on the main thread. At the end the undone list is read
 * again to choose success, retry or failure.
 */
package com.obnevia.qreader.manager

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obnevia.qreader.bean.QrTaskInfo
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.event.GenerateArtDoneEvent
import com.obnevia.qreader.helper.QrStyleHelper
import com.obnevia.qreader.util.NotificationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArtQrcodeWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        val TAG: String = "ArtQrcodeWorker"
        /**
         * Same cap as the image URL worker: counts 0 to 14 retry and count 15 fails.
         */
        val maxRetryCount = 15
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork doWork")

        // Null entries are dropped here, so the loops below index the entries without null checks.
        val undoneArtQrcodeList = HistoryHelper.getUndoneArtQrcodeList()?.filterNotNull()
        if (!undoneArtQrcodeList.isNullOrEmpty()) {

            val noUrlList = mutableListOf<HistoryEntity>()
            val hasUrlList = mutableListOf<HistoryEntity>()
            // Entries with a null or empty artUrl go to noUrlList. Only hasUrlList is sent for a
            // status check below.
            for (index in 0 until undoneArtQrcodeList.size) {
                if (TextUtils.isEmpty(undoneArtQrcodeList[index].artUrl)) {
                    noUrlList.add(undoneArtQrcodeList[index])
                } else {
                    hasUrlList.add(undoneArtQrcodeList[index])
                }
            }
            LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork hasUrlList size : ${hasUrlList.size}")

            val undoneArtIdListTemp = StringBuilder()
            for (index in 0 until hasUrlList.size) {
                undoneArtIdListTemp.append(hasUrlList[index].artId).append(",")
            }
            val undoneArtIdList: String?
            if (undoneArtIdListTemp.isNotEmpty()) {
                // Drops the trailing comma: ids 12 and 34 build "12,34," and then "12,34". The
                // builder is empty only when hasUrlList is empty, and then no network call is
                // made.
                undoneArtIdList = undoneArtIdListTemp.substring(0, undoneArtIdListTemp.length - 1)
                LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork undone art ids : $undoneArtIdList")

                val undoneTaskInfos: Array<QrTaskInfo>? = QrStyleHelper.getUndoneTasksSync(applicationContext, undoneArtIdList)
                if (undoneTaskInfos?.isNotEmpty() == true) {

                    // Each task is compared with each entry, so the work grows as tasks times
                    // entries. A task matches when the string form of its id equals artId, and
                    // every entry sharing that artId is updated.
                    for (i in undoneTaskInfos.indices) {
                        for (index in 0 until hasUrlList.size) {
                            if (hasUrlList[index].artId!! == undoneTaskInfos[i].id.toString()) {
                                // The comparison ignores case, so a status that differs only in
                                // case is not rewritten. The check for "done" below is
                                // case-sensitive.
                                if (!hasUrlList[index].artStatus.equals(undoneTaskInfos[i].status, true)) {
                                    hasUrlList[index].artStatus = undoneTaskInfos[i].status
                                    HistoryHelper.updateArtHistory(hasUrlList[index])

                                    if ("done" == hasUrlList[index].artStatus) {
                                        LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork send eventbus GenerateArtDoneEvent")
                                        // The event and notification run in a coroutine on the
                                        // main dispatcher. doWork does not wait for it, so they
                                        // may happen after the result is returned.
                                        GlobalScope.launch {
                                            withContext(Dispatchers.Main) {
                                                GenerateArtDoneEvent(hasUrlList[index]).send()
                                                NotificationUtil.sendNotification(hasUrlList[index].artId)
                                            }
                                        }
                                    }
                                    LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork ### imgUrl : " + hasUrlList[index].artUrl)
                                    LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork ### updated id : " + hasUrlList[index].artId + ", status : " + undoneTaskInfos[i].status)
                                } else {
                                    LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork @@@ imgUrl : " + hasUrlList[index].artUrl)
                                    LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork @@@ id : " + hasUrlList[index].artId + ", status : " + undoneTaskInfos[i].status)
                                }
                            }
                        }
                    }

                }
            }

        }

        LogUtil.d(TAG, "ArtWorkerWork ArtQrcodeWorkerDoWork runAttemptCount : " + runAttemptCount)
        // Re-read after the updates so the decision follows the stored statuses. A null or empty
        // list ends the work with success.
        val undoneTaskList = HistoryHelper.getUndoneArtQrcodeList()
        if (undoneTaskList.isNullOrEmpty()) {
            return Result.success()
        }

        if (runAttemptCount < maxRetryCount) {
            return Result.retry()
        }

        return Result.failure()
    }

}
