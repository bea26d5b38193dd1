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
    // runCatching keeps a failure from dying inside the thread. join makes result visible here,
    // and getOrThrow rethrows the failure on the caller's thread.
    thread { result = runCatching(work) }.join()
    return result!!.getOrThrow()
}

/**
 * Lets the app's background coroutines finish and their main-thread parts run, moving the main
 * looper's clock on by clockStep ms each round.
 */
fun waitUntil(clockStep: Long = 0, condition: () -> Boolean) {
    // The 5 s limit uses the wall clock, independent of the looper's clock.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        // With clockStep 0 only tasks that are already due run. A positive step brings delayed
        // tasks into reach.
        ShadowLooper.idleMainLooper(clockStep, java.util.concurrent.TimeUnit.MILLISECONDS)
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // Gives real background threads time to make progress between rounds.
        Thread.sleep(20)
    }
}

/** The text of the app's latest toast, which shows its message in its own view. */
fun latestToastText(): String? =
    org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.message_view)?.text?.toString()

/**
 * The host's MediaStore, which Robolectric does not have: each inserted row is a file that the
 * writer fills.
 */
class HostMediaStore : android.content.ContentProvider() {
    // A file's index in this list is the row id in its Uri.
    val files = ArrayList<java.io.File>()

    override fun onCreate() = true

    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri {
        files.add(java.io.File.createTempFile("media", ".jpg"))
        // For example, the third insert returns uri/2.
        return android.net.Uri.withAppendedPath(uri, (files.size - 1).toString())
    }

    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt()], android.os.ParcelFileDescriptor.parseMode(mode))

    // There is no cursor: every query gives null.
    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) = null
    override fun getType(uri: android.net.Uri) = "image/jpeg"
    override fun delete(uri: android.net.Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
