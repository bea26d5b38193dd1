package com.obnevia.qreader

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

/** The application the tests run in. */
object RuntimeEnvironmentContext {
    fun get(): Application = RuntimeEnvironment.getApplication()
}

/** Runs the database work off the main thread, where Room allows it, and waits for it. */
fun <T> background(work: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(work) }.join()
    return result!!.getOrThrow()
}

/** Lets the app's background coroutines finish and their main-thread parts run. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The text of the app's latest toast, which shows its message in its own view. */
fun latestToastText(): String? =
    org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.message_view)?.text?.toString()
