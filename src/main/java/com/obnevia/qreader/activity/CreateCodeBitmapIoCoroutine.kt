/*
 * Runs CreateCodeBitmapCoroutine on the IO dispatcher, suspending the caller until it and its Main
 * hand-offs finish.
 */
package com.obnevia.qreader.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程: 耗时的后台操作
 */
class CreateCodeBitmapIoCoroutine (private val activity: CodeDetailActivity) {

    suspend fun execute() {
        withContext(Dispatchers.IO) { CreateCodeBitmapCoroutine(activity).execute() }
    }

}
