/*
 * Wraps android.util.Log so every message goes out under one fixed tag, and only while isDebug is
 * true. Tagged variants put the caller's tag in front of the message, followed by a separator.
 */
package com.obnevia.qreader.common.utils

import android.text.TextUtils
import android.util.Log

object LogUtil {
    /**
     * Defaults to false, so nothing is logged until some code turns it on.
     */
    var isDebug = false

    private const val TAG = "QReaderLog"

    fun d(msg: String?) {
        // The !! throws on a null message only when debugging is on; otherwise the argument is
        // never touched.
        if (isDebug) Log.d(TAG, msg!!)
    }

    fun e(msg: String?) {
        if (isDebug) Log.e(TAG, msg!!)
    }

    fun i(msg: String?) {
        if (isDebug) Log.i(TAG, msg!!)
    }

    fun v(msg: String?) {
        if (isDebug) Log.v(TAG, msg!!)
    }
    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(TAG, "$tag===========$msg")
    }

    fun e(tag: String, msg: String, e: java.lang.Exception?) {
        if (isDebug) {
            // An empty tag logs the bare message without the separator prefix.
            if (TextUtils.isEmpty(tag)) {
                Log.e(TAG, msg, e)
            } else {
                Log.e(TAG, "$tag===========$msg", e)
            }
        }
    }

    fun i(tag: String, msg: String) {
        if (isDebug) Log.i(TAG, "$tag===========$msg")
    }

    fun v(tag: String, msg: String) {
        if (isDebug) Log.v(TAG, "$tag===========$msg")
    }

    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(TAG, "$tag===========$msg")
    }
}
