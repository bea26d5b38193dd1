/*
 * Tests the settings tab's version check, the privacy page and the rating dialog. Remote config is
 * set for a test by writing JSON to a temporary file and storing its path in the
 * FirebaseRemoteConfig.SETTING system property, and the property is cleared after each test.
 * SettingFragment.checkUpgrade is checked against each config case and a failed fetch, and the
 * settings screen is checked with and without config. Rating works by moving a touch across
 * MyRatingBar and confirming: five stars open the store page, fewer stars open a chooser for a
 * feedback email.
 */
package com.obnevia.qreader

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.activity.WebActivity
import com.obnevia.qreader.common.ui.view.MyRatingBar
import com.obnevia.qreader.dialog.UpgradeType
import com.obnevia.qreader.main.frame.fragment.SettingFragment
import com.obnevia.qreader.main.frame.widget.MainTabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun clearConfig() {
        // Without this, a config file set by one test would still be read by the next.
        System.clearProperty(FirebaseRemoteConfig.SETTING)
    }

    /**
     * Each call writes a new temporary file and points the property at it, replacing any earlier
     * config.
     */
    private fun useConfig(json: String) {
        val file = File.createTempFile("remote", ".json")
        file.writeText(json)
        System.setProperty(FirebaseRemoteConfig.SETTING, file.path)
    }

    private fun openSettings(): MainActivity {
        val intent = Intent(RuntimeEnvironmentContext.get(), MainActivity::class.java).putExtra(MainActivity.TAB_INDEX, MainTabView.TAB_SETTING)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return main
    }

    /**
     * Reads a TextView's text from the dialog shown last, which is the one the last click opened.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun checkForUpdateOffersTheNewVersionAndOpensTheStore() {
        // The dialog text uses latestVersionName "2.0", not the numeric latestVersion.
        useConfig("""{"app_version": {"latestVersion": 9, "forceUpgradeVersion": 0, "latestVersionName": "2.0"}}""")
        val main = openSettings()
        assertEquals("1.2.0.76", main.findViewById<TextView>(R.id.version_tv).text)
        main.findViewById<View>(R.id.check_update_layout).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Version 2.0 is available.", dialogText(R.id.type_tv))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        // OK on the update dialog opens the store page of the app's own package.
        assertEquals("market://details?id=com.obnevia.qreader", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun checkForUpdateWithoutConfigShowsTheFailure() {
        val main = openSettings()
        main.findViewById<View>(R.id.check_update_layout).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(main.getString(R.string.dialog_upgrade_failed), dialogText(R.id.type_tv))
    }

    @Test
    fun versionComparisonGivesFourOutcomes() {
        val context = RuntimeEnvironmentContext.get()
        val config = FirebaseRemoteConfig.getInstance()
        fun outcome(json: String?): Int {
            if (json != null) useConfig(json) else System.clearProperty(FirebaseRemoteConfig.SETTING)
            // Only the first value of the returned pair, the outcome type, is checked.
            return SettingFragment.checkUpgrade(config, context, config.fetchAndActivate()).first
        }
        // A forceUpgradeVersion of 2 with latestVersion 5 gives a forced upgrade, while
        // latestVersion 2 with forceUpgradeVersion 1 gives only a new version. latestVersion 1
        // alone gives is-latest, and a config with no app_version gives failed.
        assertEquals(UpgradeType.TYPE_FORCE_VERSION, outcome("""{"app_version": {"latestVersion": 5, "forceUpgradeVersion": 2}}"""))
        assertEquals(UpgradeType.TYPE_NEW_VERSION, outcome("""{"app_version": {"latestVersion": 2, "forceUpgradeVersion": 1}}"""))
        assertEquals(UpgradeType.TYPE_IS_LATEST, outcome("""{"app_version": {"latestVersion": 1}}"""))
        assertEquals(UpgradeType.TYPE_FAILED, outcome("""{"ad_config": {}}"""))
        // A fetch task that has already failed also gives failed, without reading any config.
        assertEquals(UpgradeType.TYPE_FAILED, SettingFragment.checkUpgrade(config, context, Tasks.forException<Boolean>(Exception())).first)
    }

    @Test
    fun privacyPageLoadsInTheWebScreenAndBackCloses() {
        val main = openSettings()
        main.findViewById<View>(R.id.privacy_terms_layout).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val page = web.findViewById<WebView>(R.id.web_view)
        assertEquals(intent.getStringExtra("url"), shadowOf(page).lastLoadedUrl)
        // The web view must never load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.settings.mixedContentMode)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    /**
     * Moves a finger over the dialog's bar to each place (a part of its width; by default the
     * middle of the star), drawing after each, then confirms.
     */
    private fun rate(stars: Int, vararg places: Float): Intent {
        val main = openSettings()
        main.findViewById<View>(R.id.rate_layout).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<MyRatingBar>(R.id.ratingbar_view)
        val time = SystemClock.uptimeMillis()
        // With no places given, the finger goes to the middle of the chosen star out of five equal
        // stars, at (2 * stars - 1) / 10 of the width. For example 5 stars gives 0.9 and 2 stars
        // gives 0.3.
        for (place in if (places.isEmpty()) floatArrayOf((2 * stars - 1) / 10f) else places) {
            // The y of 1 keeps the touch inside the bar, so only x chooses the level.
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, bar.width * place, 1f, 0))
            bar.draw(Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
        }
        assertEquals(stars, bar.level)
        dialog.findViewById<View>(R.id.ok_view).performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        assertEquals("market://details?id=com.obnevia.qreader", rate(5).dataString)
    }

    @Test
    fun aFingerPastEitherEndGivesAllOrNoStars() {
        // The first move to 0.3 sets two stars, and the move to 1.05, past the right end, must
        // raise the level to all five.
        assertEquals("market://details?id=com.obnevia.qreader", rate(5, 0.3f, 1.05f).dataString)
        // A move to -0.05, past the left end, must lower the level from two stars to none. The
        // intent this returns is not checked.
        rate(0, 0.3f, -0.05f)
    }

    @Test
    fun fewerStarsOpenTheFeedbackMail() {
        // Two stars give a chooser wrapping a SENDTO intent with a mailto address, not the store
        // page.
        val chooser = rate(2)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:"))
    }
}
