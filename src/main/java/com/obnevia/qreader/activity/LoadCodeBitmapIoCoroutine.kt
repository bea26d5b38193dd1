/*
 * Runs LoadCodeBitmapCoroutine on the IO dispatcher; that coroutine switches back to Main itself
 * for each view update.
 */
package com.obnevia.qreader.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程: 加载二维码图片
 * 耗时的后台操作
 */
class LoadCodeBitmapIoCoroutine (private val activity: CodeDetailActivity) {
    suspend fun execute() {
        withContext(Dispatchers.IO) { LoadCodeBitmapCoroutine(activity).execute()}
    }
}
