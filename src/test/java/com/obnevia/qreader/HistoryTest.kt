/*
 * Tests the history screen's three lists and the per-type row cap. Rows are stored through
 * HistoryHelper on a background thread, then MainActivity is opened on the history tab and each
 * tab's RecyclerView is found through the nested fragment managers. The tests check that the
 * created list shows only its own rows with the newest first, that an empty list shows its empty
 * view, and that a failed generated row shows an error when tapped. The last test checks that a
 * saved count setting limits stored rows per action type and removes the oldest first.
 */
package com.obnevia.qreader

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.common.utils.SpHelper
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.QReaderDatabase
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.fragment.HistoryCreatedTabFragment
import com.obnevia.qreader.fragment.HistoryGeneratedTabFragment
import com.obnevia.qreader.fragment.HistoryScannedTabFragment
import com.obnevia.qreader.main.frame.fragment.HistoryFragment
import com.obnevia.qreader.main.frame.fragment.MainFragment
import com.obnevia.qreader.main.frame.widget.MainTabView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @Before
    fun emptyHistory() {
        background { QReaderDatabase.getDatabase(RuntimeEnvironmentContext.get()).getDao().deleteAll() }
    }

    /**
     * Stores one row with the given action type, data, time and art status; the other nullable
     * fields are passed as null.
     */
    private fun save(actionType: Int, data: String, time: Long, artStatus: String? = null) = background {
        HistoryHelper.saveHistory(null, null, artStatus, null, actionType, 256, 8, data, time)
    }

    private fun openHistory(): MainActivity {
        val intent = Intent(RuntimeEnvironmentContext.get(), MainActivity::class.java).putExtra(MainActivity.TAB_INDEX, MainTabView.TAB_HISTORY)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Looks up the HistoryFragment by its class-name tag inside the first fragment, then its first
     * child of type T, and returns that fragment's RecyclerView.
     */
    private inline fun <reified T : Fragment> MainActivity.list(): RecyclerView {
        val history = supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag(HistoryFragment::class.java.name)!!
        val fragment = history.childFragmentManager.fragments.first { it is T }
        return fragment.requireView().findViewById(R.id.history_recycleview)
    }

    @Test
    fun createdListShowsItsRowsNewestFirstAndOpensARow() {
        save(2, "https://old.example", 1000)
        save(2, "https://new.example", 2000)
        save(1, "scanned", 3000)
        val main = openHistory()
        val created = main.list<HistoryCreatedTabFragment>()
        waitUntil { created.adapter!!.itemCount == 2 }
        // A RecyclerView has no child views until it is measured and laid out, and getChildAt(0)
        // would return null without this.
        created.measure(0, 0)
        created.layout(0, 0, 480, 800)
        created.getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CodeDetailActivity::class.java.name, intent.component!!.className)
        val bundle = intent.getBundleExtra("paramsBundle")!!
        assertEquals(main.getString(R.string.qrcode_detail_title_created_code), bundle.getString("title"))
        // Of the two created rows, the one with time 2000 is first, and the scanned row at 3000 is
        // left out of this list.
        assertEquals("https://new.example", bundle.getParcelable<HistoryEntity>("historyEntity")!!.data)
    }

    @Test
    fun emptyScannedListShowsTheEmptyView() {
        save(2, "created only", 1000)
        val main = openHistory()
        val scanned = main.list<HistoryScannedTabFragment>()
        // The wait on the created list gives the pages time to load, so the zero count read next
        // comes from a loaded list.
        waitUntil { main.list<HistoryCreatedTabFragment>().adapter!!.itemCount == 1 }
        assertEquals(0, scanned.adapter!!.itemCount)
        assertEquals(View.VISIBLE, (scanned.parent as View).findViewById<View>(R.id.empty_layout).visibility)
        assertEquals(View.GONE, scanned.visibility)
    }

    @Test
    fun generatedListIsTheThirdTabAndAFailedRowShowsItsError() {
        save(3, "https://failed.example", 1000, "error")
        val main = openHistory()
        val mainFragment = main.supportFragmentManager.fragments.first { it is MainFragment } as MainFragment
        // The generated tab is selected through the same call a notification uses, with the third
        // tab's index.
        mainFragment.showTabForNotification(2)
        val generated = main.list<HistoryGeneratedTabFragment>()
        waitUntil { generated.adapter!!.itemCount == 1 }
        generated.measure(0, 0)
        generated.layout(0, 0, 480, 800)
        generated.getChildAt(0).performClick()
        assertEquals(main.getString(R.string.toast_generate_art_qrcode_error), latestToastText())
    }

    @Test
    fun rowsAreCappedPerActionTypeAndTheOldestGoes() {
        // The cap of 2 is stored in shared preferences, and the finally block clears them so later
        // tests start without it.
        SpHelper.put(SpHelper.SCAN_HISTORY_COUNT, 2)
        try {
            background {
                for (time in 1L..3L) HistoryHelper.saveHistory(1, 256, 7, "scan $time", time)
                HistoryHelper.saveHistory(2, 256, 7, "created", 4)
            }
            val scanned = background { HistoryHelper.getListByActionType(1)!!.map { it!!.data } }
            // The times 1, 2 and 3 are stored in turn, and with a cap of 2 "scan 1" is dropped,
            // leaving "scan 3" then "scan 2".
            assertEquals(listOf("scan 3", "scan 2"), scanned)
            // The created row is under another action type, so the scan cap neither counts it nor
            // removes it.
            assertEquals(1, background { HistoryHelper.getListByActionType(2)!!.size })
        } finally {
            SpHelper.clear()
        }
    }
}
