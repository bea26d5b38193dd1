package com.obnevia.qreader

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app as Android does, from the manifest's launcher activity inside MainApplication,
 * and follows each screen it opens. Then it taps the views named by -Dqreader.tap (ids, comma
 * separated) on the current screen, following what each tap opens, writes the current screen to
 * -Dqreader.screenshot (target/screen.png) and prints its texts. It plays the user who allows the
 * app's permission requests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /** A screen on the back stack, with the intent and request code that started it. */
    private class Screen(val activity: Activity, val intent: Intent, val requestCode: Int)

    private val context = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<Screen>()
    /**
     * The shadow keeps returning the last request; each request answered is kept here so it is not
     * answered twice.
     */
    private val allowedRequests = HashSet<Any>()

    @Test
    fun start() {
        /**
         * A request code of -1 marks the launch screen as not started for a result.
         */
        open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!, -1)
        follow()
        /**
         * Blank entries are skipped and names are trimmed; every tap goes to the topmost screen.
         */
        for (name in System.getProperty("qreader.tap", "").split(',').filter { it.isNotBlank() }) {
            println("Tapping $name")
            screens.last().activity.findViewById<View>(context.resources.getIdentifier(name.trim(), "id", context.packageName)).performClick()
            follow()
        }
        val root = screens.last().activity.window.decorView
        /**
         * Drawing needs native graphics, and createBitmap throws on a zero size; then only the
         * texts are printed.
         */
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(System.getProperty("qreader.screenshot", "target/screen.png"))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to ${file.absolutePath}")
        } catch (e: Throwable) {
            println("The screen could not be drawn here ($e); its texts:")
        }
        printTexts(root)
    }

    private fun open(intent: Intent, requestCode: Int) {
        println("Opening ${intent.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screens.add(Screen(Robolectric.buildActivity(type, intent).setup().get(), intent, requestCode))
    }

    /** Runs the app on until 10 s of its clock pass with no change; the last open screen stays. */
    private fun follow() {
        // 20 quiet rounds of 500 ms make 10 s of app clock; the 50 ms of real sleep gives
        // background threads time to post.
        var quietRounds = 0
        while (quietRounds < 20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            quietRounds = if (step()) 0 else quietRounds + 1
        }
    }

    /** Makes one change, if there is one: allows a permission request, opens or closes a screen. */
    private fun step(): Boolean {
        val top = screens.last().activity
        val request = shadowOf(top).lastRequestedPermission
        // add returns false for a request already answered.
        if (request != null && allowedRequests.add(request)) {
            println("Allowing ${request.requestedPermissions.joinToString()}")
            // Granted in the shadow first, so a checkSelfPermission made from the result sees it.
            shadowOf(context).grantPermissions(*request.requestedPermissions)
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            return true
        }
        val started = shadowOf(top).nextStartedActivityForResult
        if (started != null) {
            // Each start is recorded in both queues; popping the plain one too keeps them in step.
            shadowOf(top).nextStartedActivity
            // The system's permission dialog is answered above, from the request itself.
            if (started.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return true
            // Only screens of this app are built; other apps are just printed.
            if (started.intent.component?.packageName == context.packageName) open(started.intent, started.requestCode)
            else println("Opening another app: ${started.intent}")
            return true
        }
        // The last finishing screen is removed; the bottom screen always stays.
        val index = screens.indexOfLast { it.activity.isFinishing }
        if (index < 0 || screens.size == 1) return false
        val finished = screens.removeAt(index)
        println("Closing ${finished.activity.javaClass.name}")
        // A result goes back only when the screen was started for one and a screen lies below it.
        if (finished.requestCode >= 0 && index > 0) {
            shadowOf(screens[index - 1].activity).receiveResult(finished.intent, shadowOf(finished.activity).resultCode, shadowOf(finished.activity).resultIntent)
        }
        return true
    }

    private fun printTexts(view: View) {
        // Views that are not shown, and their children, are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
