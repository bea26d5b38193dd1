/*
 * Tests generating art QR codes from the generate tab, from the confirm click through WorkManager
 * workers to the finished detail screen and notification. Each test starts with an empty history.
 * A confirm stores a row with status "generating" and opens CodeDetailActivity with the
 * "artQrcode" flag, and the workers then move the row to "done" with an art id and URL. Some tests
 * run the workers directly with hand-built WorkerParameters to check how they treat a row with no
 * style and a row already in another state. The other tests check a ad prompt shown after earlier
 * generations, a page destroyed mid-read, and the notification tap that opens the history tab.
 */
package com.obnevia.qreader

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.QReaderDatabase
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.fragment.GenerateUrlFragment
import com.obnevia.qreader.main.frame.fragment.GenerateFragment
import com.obnevia.qreader.main.frame.widget.MainTabView
import com.obnevia.qreader.manager.ArtImageUrlWorker
import com.obnevia.qreader.manager.ArtQrcodeWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class GenerateTest {

    @Before
    fun emptyHistory() {
        background { QReaderDatabase.getDatabase(RuntimeEnvironmentContext.get()).getDao().deleteAll() }
    }

    /**
     * Reads, on a background thread, every row stored under the generate action type, turning each
     * nullable entry into a non-null one.
     */
    private fun artRows() = background { HistoryHelper.getListByActionType(CommonConstant.ACTION_TYPE_GENERATE)!!.map { it!! } }

    private fun launch(tab: Int) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironmentContext.get(), MainActivity::class.java).putExtra(MainActivity.TAB_INDEX, tab)).setup()

    private fun open(tab: Int): MainActivity = launch(tab).get()

    /**
     * The URL page is nested three levels deep: the activity's first fragment, the
     * GenerateFragment found by its class-name tag, then the first GenerateUrlFragment among that
     * fragment's children.
     */
    private fun MainActivity.urlPage() = supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag(GenerateFragment::class.java.name)!!
        .childFragmentManager.fragments.first { it is GenerateUrlFragment } as GenerateUrlFragment
    private fun MainActivity.generatePage() = urlPage().requireView()

    @Test
    fun afterTheFreeOnesTheUnfilledRewardedAdGoesStraightOn() {
        // Two art rows already exist before the screen opens, and with them the confirm shows the
        // watch-ad dialog instead of generating at once.
        repeat(2) { saveArt("ink", "earlier $it") }
        val main = open(MainTabView.TAB_GENERATE)
        val page = main.generatePage()
        // The style grid fills after the screen loads, and confirming earlier could run before any
        // style is available.
        waitUntil { page.findViewById<RecyclerView>(R.id.qr_style_gridview).adapter!!.itemCount == 4 }
        page.findViewById<EditText>(R.id.input_et).setText("https://rewarded.example")
        main.findViewById<android.view.View>(R.id.confirm_view).performClick()
        // After OK, the test expects the row to be stored and the detail screen to open.
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.watch_ad_content), dialog.findViewById<android.widget.TextView>(R.id.message_tv).text)
        dialog.findViewById<android.view.View>(R.id.ok_layout).performClick()
        waitUntil { artRows().any { it.data == "https://rewarded.example" } }
        waitUntil { shadowOf(main).nextStartedActivity?.component?.className == CodeDetailActivity::class.java.name }
    }

    @Test
    fun aConfirmedStyleEndsDoneWithItsImageOnTheDetailAndTheNotification() {
        val main = open(MainTabView.TAB_GENERATE)
        val page = main.generatePage()
        val styles = page.findViewById<RecyclerView>(R.id.qr_style_gridview)
        waitUntil { styles.adapter!!.itemCount == 4 }
        page.findViewById<EditText>(R.id.input_et).setText("https://art.example")
        main.findViewById<android.view.View>(R.id.confirm_view).performClick()
        var detail: Intent? = null
        // The started intent is captured inside the wait because nextStartedActivity removes it
        // from the queue.
        waitUntil { shadowOf(main).nextStartedActivity?.also { detail = it } != null }
        val row = artRows().single()
        assertEquals("https://art.example", row.data)
        assertEquals("generating", row.artStatus)
        // No style was picked, so "ink" is the style the page already has selected when it loads.
        assertEquals("ink", row.artStyleId)
        assertEquals(CodeDetailActivity::class.java.name, detail!!.component!!.className)
        assertTrue(detail!!.getBundleExtra("paramsBundle")!!.getBoolean("artQrcode"))
        // A second detail screen is built from the captured intent, so the test can watch it
        // change from waiting to done.
        val waiting = Robolectric.buildActivity(CodeDetailActivity::class.java, detail).setup().get()
        val prompt = waiting.findViewById<android.widget.TextView>(R.id.prompt_tv)
        waitUntil { prompt.text.isNotEmpty() }
        assertEquals(waiting.getString(R.string.art_qrcode_wait_desc), prompt.text)

        // WorkManager runs the workers that the confirm enqueued, the poll after its initial delay.
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil(clockStep = 1000) { notifications.allNotifications.isNotEmpty() }
        val done = artRows().single()
        assertEquals("done", done.artStatus)
        assertTrue(done.artId != null && done.artUrl != null)
        waitUntil { waiting.findViewById<android.view.View>(R.id.generated_desc_layout).visibility == android.view.View.VISIBLE }
        assertTrue(waiting.findViewById<android.view.View>(R.id.download_tv).isEnabled)
        val notification = notifications.allNotifications.single()
        assertEquals(main.getString(R.string.art_qrcode_created_done_notification_body), shadowOf(notification).contentText)
        // The notification's pending intent opens MainActivity and names the art notification
        // type, which the last test here uses to choose a tab.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(CommonConstant.NOTIFICATION_TYPE_GENERATE_ART_QRCODE, tap.getStringExtra(CommonConstant.NOTIFICATION_TYPE))
    }

    @Test
    fun aPageLeftWhileItReadsTheRowOpensNothing() {
        val row = saveArt("ink", "https://left.example")
        val controller = launch(MainTabView.TAB_GENERATE)
        val page = controller.get().urlPage()
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Errors thrown on other threads do not fail the test by themselves, so they are collected
        // here and checked after the page is gone.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            page.doNext(row.id)
            // The activity is destroyed right after doNext starts reading the row, so that read
            // finishes after the page has left.
            controller.pause().stop().destroy()
            // Ten rounds of pumping the loopers, with short sleeps between them, give the
            // background read time to finish and post its result.
            repeat(10) { waitUntil { true }; Thread.sleep(20) }
        } finally {
            // The previous handler is restored even if a step fails, so later tests report their
            // errors as usual.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    /**
     * Returns a future that has already completed with null.
     */
    private fun done() = androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) }

    /**
     * Builds WorkerParameters by hand, with a random work id, empty input data, no tags and one
     * single-thread executor for both the background work and the task executor. The two updater
     * lambdas, for progress and for foreground, return a future that has already completed, so a
     * worker calling either one does not wait.
     */
    private fun parameters(attempt: Int = 0): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        return WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), attempt, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> done() }, { _, _, _ -> done() })
    }

    private fun saveArt(styleId: String?, data: String) = background {
        HistoryHelper.saveArtHistory(HistoryEntity(3, 256, 8, data, System.currentTimeMillis()).apply {
            artStatus = "generating"
            artStyleId = styleId
        })
    }

    @Test
    fun aRowWithoutAStyleIsSkippedAndAnotherStateStopsThePolling() {
        val context = RuntimeEnvironmentContext.get()
        saveArt(null, "no style")
        // A row with a null style gives Retry, and its artUrl stays null.
        assertTrue(background { ArtImageUrlWorker(context, parameters()).doWork() } is ListenableWorker.Result.Retry)
        assertNull(artRows().single().artUrl)

        // The history is cleared partway through, so the second worker sees only the "error" row.
        emptyHistory()
        val row = saveArt("neon", "failed")
        background { HistoryHelper.updateArtHistory(row.apply { artId = "99"; artUrl = "x"; artStatus = "error" }) }
        // A row already in status "error" ends the worker with Success and keeps its status, so
        // polling stops.
        assertTrue(background { ArtQrcodeWorker(context, parameters()).doWork() } is ListenableWorker.Result.Success)
        assertEquals("error", artRows().single().artStatus)
    }

    @Test
    fun theNotificationTapOpensTheGeneratedList() {
        val intent = Intent(RuntimeEnvironmentContext.get(), MainActivity::class.java)
            .putExtra(CommonConstant.NOTIFICATION_TYPE, CommonConstant.NOTIFICATION_TYPE_GENERATE_ART_QRCODE)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitUntil { true }
        assertTrue(main.findViewById<android.view.View>(R.id.bottom_tab_history).isSelected)
        // The generated list is the third page of the history ViewPager, hence index 2.
        assertEquals(2, main.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }
}
