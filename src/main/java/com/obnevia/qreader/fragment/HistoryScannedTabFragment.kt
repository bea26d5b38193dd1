/*
 * Shows the scanned-code history as a list and opens a detail screen when an entry is tapped. init
 * finds the list and empty views, onViewCreated attaches the adapter and the empty view, and
 * onResume reloads the data each time the screen comes back. Loading queries history rows with the
 * scan action type off the main thread, then hands them to the adapter on the main thread. A tap
 * rebuilds a ScanResult from the stored entry and sends it to CodeDetailActivity.
 */
package com.obnevia.qreader.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obnevia.qreader.R
import com.obnevia.qreader.activity.CodeDetailActivity
import com.obnevia.qreader.adapter.HistoryListAdapter
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.listener.NavItemClickListener
import com.obnevia.qreader.view.MyRecyclerView
import de.maxhenkel.qrscanner.parser.ScanResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryScannedTabFragment : BaseFragment(), NavItemClickListener {
    private lateinit var emptyView: RelativeLayout
    /**
     * Created in onViewCreated and read by loadData and clickedItem, so neither may run before the
     * view exists.
     */
    lateinit var adapter: HistoryListAdapter
    private lateinit var recycleview: MyRecyclerView
    override fun init(savedInstanceState: Bundle?) {
        recycleview = mBaseRootView.findViewById(R.id.history_recycleview)
        recycleview.setHasFixedSize(true)
        recycleview.layoutManager = LinearLayoutManager(_mActivity)

        emptyView = mBaseRootView.findViewById(R.id.empty_layout)

    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_history_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Reloading on every resume lets entries added while another screen was showing appear
        // when the user returns.
        loadData()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = HistoryListAdapter(_mActivity, this)
        recycleview.adapter = adapter
        recycleview.setEmptyView(emptyView)
    }

    private fun loadData() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val scannedList =
                    HistoryHelper.getListByActionType(CommonConstant.ACTION_TYPE_SCAN)
                withContext(Dispatchers.Main) {
                    adapter.setList(scannedList as ArrayList<HistoryEntity>)
                }
            }
        }

    }

    override fun clickedItem(index: Int) {
        val historyEntity = adapter.getItem(index)
        // Needs a non-null entry at index with formatType and valueType set; otherwise the !!
        // operators throw. The timestamp is the time of the tap, not of the original scan.
        val scanResult = ScanResult(
            System.currentTimeMillis(),
            historyEntity?.data,
            historyEntity?.formatType!!,
            historyEntity.valueType!!
        )
        val intent = Intent(_mActivity, CodeDetailActivity::class.java)
        val paramsBundle = Bundle()
        paramsBundle.putString(
            "title",
            getString(R.string.qrcode_detail_title_scanned_code)
        )
        paramsBundle.putParcelable("scanResult", scanResult)
        paramsBundle.putParcelable("historyEntity",historyEntity)
        // Title, result and entry travel nested inside one bundle under the single extra key
        // paramsBundle.
        intent.putExtra("paramsBundle", paramsBundle)
        startActivity(intent)
    }
}
