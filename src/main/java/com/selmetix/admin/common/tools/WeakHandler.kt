/*
 * Handler on the main looper that passes each message to the subclass's doMessage only while the
 * weakly held Context has not been cleared.
 */
package com.selmetix.admin.common.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

abstract class WeakHandler(val context: WeakReference<out Context>) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (context.get() != null) doMessage(msg)
    }

    abstract fun doMessage(msg: Message)
}
