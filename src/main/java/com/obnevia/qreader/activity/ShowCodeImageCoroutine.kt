/*
 * Puts the activity's codeBitmap into codeView; callers invoke it on the main dispatcher.
 */
package com.obnevia.qreader.activity

/**
 * 协程: 显示二维码图片
 * UI主线程
 */
class ShowCodeImageCoroutine  (private val activity: CodeDetailActivity) {
    fun execute(){
        activity.codeView.setImageBitmap(activity.codeBitmap)
    }

}
