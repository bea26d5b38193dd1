/*
 * Lists the stored history entries whose action type is "create" and opens a detail screen for the
 * one tapped. Setup runs in two steps: init looks up the recycler view and empty layout from the
 * root view, then onViewCreated builds the adapter and attaches it, so init must already have run
 * by then. Each onResume reloads the list from HistoryHelper on the IO dispatcher and hands it to
 * the adapter on the main thread. A tap arrives through clickedItem, which wraps the entry in a
 * ScanResult and starts CodeDetailActivity.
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

class HistoryCreatedTabFragment : BaseFragment(), NavItemClickListener {

    override fun setLayoutId(): Int {
        return R.layout.fragment_history_list
    }

    override fun init(savedInstanceState: Bundle?) {
        recycleview = mBaseRootView.findViewById(R.id.history_recycleview)
        recycleview.setHasFixedSize(true)
        recycleview.layoutManager = LinearLayoutManager(_mActivity)
        emptyView = mBaseRootView.findViewById(R.id.empty_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    private fun loadData() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val dataList = HistoryHelper.getListByActionType(CommonConstant.ACTION_TYPE_CREATE)
                withContext(Dispatchers.Main) {
                    // The cast succeeds only if the helper's list is an ArrayList at runtime; any
                    // other List type throws ClassCastException.
                    adapter.setList(dataList as ArrayList<HistoryEntity>)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = HistoryListAdapter(_mActivity, this)
        recycleview.adapter = adapter
        recycleview.setEmptyView(emptyView)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun clickedItem(index: Int) {
        val entity = adapter.getItem(index)
        // The timestamp is the moment of the tap, not when the entry was made; a null entity,
        // formatType or valueType throws here.
        val result = ScanResult(System.currentTimeMillis(), entity?.data, entity?.formatType!!, entity?.valueType!!)
        val intent = Intent(_mActivity, CodeDetailActivity::class.java)
        val bundle = Bundle()
        // All four values travel nested inside one bundle under "paramsBundle", not as top-level
        // extras.
        bundle.putString("title", getString(R.string.qrcode_detail_title_created_code))
        bundle.putParcelable("scanResult", result)
        bundle.putParcelable("historyEntity", entity)
        intent.putExtra("paramsBundle", bundle)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        // Reloading on every resume picks up entries created while another screen was in front.
        loadData()
        super.onResume()
    }

    private lateinit var emptyView: RelativeLayout
    private lateinit var recycleview: MyRecyclerView
    internal lateinit var adapter: HistoryListAdapter
}
