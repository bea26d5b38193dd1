/*
 * Starts the splash and main screens under Robolectric and checks that the splash hands over to
 * the main screen with the create page shown, and that the bottom tabs switch pages and their
 * selected state. Pages are found through the child fragment manager of the main screen's first
 * fragment, tagged by their class names.
 */
package com.obnevia.qreader

import android.view.View
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.activity.SplashActivity
import com.obnevia.qreader.main.frame.fragment.CreateFragment
import com.obnevia.qreader.main.frame.fragment.HistoryFragment
import com.obnevia.qreader.main.frame.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainScreenWithTheCreatePage() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Ten seconds of looper time let any delayed hand-over run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // The main screen is built from the very intent the splash started, so any extras it
        // carries arrive.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.main_tab_view).visibility)
        assertTrue(main.findViewById<View>(R.id.bottom_tab_create).isSelected)
        val create = main.supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag(CreateFragment::class.java.name)!!
        assertTrue(create.isVisible)
        assertTrue(create.requireView().findViewById<View>(R.id.qrcode_layout).isShown)
    }

    @Test
    fun tabsSwitchPagesAndMarkTheTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pages = main.supportFragmentManager.fragments[0].childFragmentManager
        val history = pages.findFragmentByTag(HistoryFragment::class.java.name)!!
        val setting = pages.findFragmentByTag(SettingFragment::class.java.name)!!
        val create = pages.findFragmentByTag(CreateFragment::class.java.name)!!

        main.findViewById<View>(R.id.bottom_tab_history).performClick()
        // The idle runs pending fragment transactions before visibility is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(history.isVisible)
        assertTrue(!create.isVisible)
        assertTrue(main.findViewById<View>(R.id.bottom_tab_history).isSelected)
        assertTrue(!main.findViewById<View>(R.id.bottom_tab_create).isSelected)

        main.findViewById<View>(R.id.bottom_tab_setting).performClick()
        // A second tap on the already selected tab must keep the settings page shown.
        main.findViewById<View>(R.id.bottom_tab_setting).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(setting.isVisible)
        assertTrue(!history.isVisible)
        assertTrue(setting.requireView().findViewById<View>(R.id.version_layout).isShown)
    }
}
