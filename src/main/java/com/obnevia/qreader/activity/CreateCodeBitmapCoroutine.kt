/*
 * Builds a barcode bitmap in the entity's own format on the calling thread. It saves a new record
 * only once a bitmap exists, then switches to Main to show the image or a format-error toast.
 */
package com.obnevia.qreader.activity

import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.util.BarcodeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程: 创建二维码位图
 * 耗时的后台操作以及操作视图的UI主线程
 */
class CreateCodeBitmapCoroutine (private val activity: CodeDetailActivity) {
    suspend fun execute() {
        // The !! throws if historyEntity is null, before any bitmap is built.
        val formatType = activity.historyEntity!!.formatType
        //根据条码格式创建条码图像
        activity.codeBitmap = BarcodeUtil.createBarcodeBitmap(formatType, activity.historyEntity?.data)
        if (activity.codeBitmap != null) {
            if (activity.newRecord) {
                HistoryHelper.saveCommonHistory(activity.historyEntity)
            }
            withContext(Dispatchers.Main){ShowCodeImageCoroutine(activity).execute() }
        } else {
            withContext(Dispatchers.Main){ ShowFormatErrorCoroutine().execute() }
        }
    }
}
