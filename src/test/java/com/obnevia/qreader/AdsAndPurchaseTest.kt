/*
 * Checks ad id rotation, the splash screen's close view, that the main screen stays usable when no
 * ad is shown, and the purchase flow's result events and stored VIP flag, all under Robolectric.
 * The purchase checks register an EventBus subscriber, start a billing connection and wait for the
 * first result event.
 */
package com.obnevia.qreader

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.obnevia.qreader.activity.CreateQrcodeActivity
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.activity.SplashActivity
import com.obnevia.qreader.bean.AdIdInfo
import com.obnevia.qreader.common.utils.GooglePay
import com.obnevia.qreader.common.utils.SpHelper
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.putData
import com.obnevia.qreader.event.GooglePayResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsAndPurchaseTest {

    @Test
    fun adIdsRotateAndTheLoopEndsAfterTheConfiguredPassesThenResets() {
        // Trace with three ids: the first read is a, three advances wrap back to a and count one
        // pass, and six more make three passes, which the test expects to end the loop.
        val info = AdIdInfo(listOf("a", "b", "c"))
        assertEquals("a", info.adId)
        info.setAdId()
        assertEquals("b", info.adId)
        info.setAdId()
        info.setAdId()
        assertEquals("a", info.adId)
        assertFalse("one pass of two", info.isLoopEnd)
        repeat(6) { info.setAdId() }
        assertTrue("the third pass ends the loop at the default of two counted passes", info.isLoopEnd)
        // Two seconds of main looper time let the posted reset run, which starts the ids over at
        // position 0.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse("the reset period starts the rotation again", info.isLoopEnd)
        assertEquals(0, info.pos)

        // Each forced stop is followed by an advance; the third stop, without an advance, must
        // already end the loop, and resetPos then starts over at a.
        repeat(2) {
            info.forceStopLoop()
            info.setAdId()
        }
        info.forceStopLoop()
        assertTrue("each forced stop counts as a finished pass", info.isLoopEnd)
        info.resetPos()
        assertEquals("a", info.adId)
        assertFalse(info.isLoopEnd)
    }

    @Test
    fun theSplashCloseViewOpensTheMainScreenAtOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.close_view).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun unfilledAdsLeaveTheScreensUsable() {
        val app = RuntimeEnvironmentContext.get()
        putData(getAdConfig(app), "adBackgroundToFrontSwitch", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The idles give posted ad work time to run; pause and stop, then start and resume, play a
        // trip to the background and back with the background-to-front switch turned on above.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        controller.pause().stop()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        controller.start().resume()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val main = controller.get()
        assertFalse(main.isFinishing)
        assertEquals(View.GONE, main.findViewById<View>(R.id.template_layout).visibility)
        main.findViewById<View>(R.id.qrcode_layout).performClick()
        assertEquals(CreateQrcodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    class PayResults {
        val results = ArrayList<Boolean>()

        @Subscribe
        fun onEvent(event: GooglePayResultEvent) {
            results.add(event.payResult)
        }
    }

    /**
     * Registers before starting the connection so a result posted at once is not missed, and
     * unregisters afterwards so this subscriber gets no later events.
     */
    private fun pay(action: String): PayResults {
        val results = PayResults()
        EventBus.getDefault().register(results)
        GooglePay.startConnection(action)
        waitUntil { results.results.isNotEmpty() }
        EventBus.getDefault().unregister(results)
        return results
    }

    @Test
    fun thePurchaseEndsUnpaidUnlessTheStoreReportsAPurchase() {
        assertEquals(listOf(false), pay(GooglePay.ACTION_QUERY_PRODUCT).results)
        // With a default of true this passes only if false was actually stored.
        assertFalse(SpHelper.sp.getBoolean(SpHelper.IS_VIP, true))

        BillingClient.setTestPurchases(listOf(Purchase("token", Purchase.PurchaseState.PURCHASED)))
        try {
            assertEquals(true, pay(GooglePay.ACTION_QUERY_PURCHASES).results.first())
            // Here the default is false, so the check needs a stored true.
            assertTrue(SpHelper.sp.getBoolean(SpHelper.IS_VIP, false))
        } finally {
            // Clearing the test purchases in finally keeps them from reaching other tests.
            BillingClient.setTestPurchases(null)
        }
    }
}
