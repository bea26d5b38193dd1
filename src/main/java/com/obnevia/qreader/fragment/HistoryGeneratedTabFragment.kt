/*
 * Shows the art QR codes from history in a list, reloading it on every resume and whenever a
 * GenerateArtDoneEvent arrives. init binds the recycler view and empty layout, and onViewCreated
 * attaches the adapter to that recycler view, so init must run first. loadData reads the list on
 * the IO dispatcher and passes it to the adapter on the main thread. Tapping a row opens
 * CodeDetailActivity only when the entry's art status is "generating" or "done"; any other row
 * shows a toast.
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
import com.obnevia.qreader.common.ui.toast.CommonToast
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.event.GenerateArtDoneEvent
import com.obnevia.qreader.listener.NavItemClickListener
import com.obnevia.qreader.view.MyRecyclerView

import de.maxhenkel.qrscanner.parser.ScanResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe

class HistoryGeneratedTabFragment : BaseFragment(),
  NavItemClickListener {
  private lateinit var recycleview: MyRecyclerView

  private lateinit var emptyView: RelativeLayout

  /**
   * Set in onViewCreated; loadData and clickedItem both read it, so neither may run before the
   * view is created.
   */
  lateinit var adapter: HistoryListAdapter

  override fun init(savedInstanceState: Bundle?) {
    recycleview = mBaseRootView.findViewById(R.id.history_recycleview)
    recycleview.setHasFixedSize(true)
    recycleview.layoutManager = LinearLayoutManager(_mActivity)
    emptyView = mBaseRootView.findViewById(R.id.empty_layout)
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

  // Loads the art QR code history off the main thread, then hands it to the adapter on the main thread.
  private fun loadData() {
    GlobalScope.launch{
      withContext(Dispatchers.IO){
        val list = HistoryHelper.getAllArtQrcodeList()

        withContext(Dispatchers.Main){
          adapter.setList(list as ArrayList<HistoryEntity>?)
        }
      }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    adapter = HistoryListAdapter(_mActivity, this)
    recycleview.adapter = adapter
    recycleview.setEmptyView(emptyView)
  }

  override fun onResume() {
    // Reloading on each resume lets entries created while this screen was hidden appear without an
    // event.
    loadData()
    super.onResume()
  }

  override fun setLayoutId(): Int {
    return R.layout.fragment_history_list
  }

  override fun clickedItem(index: Int) {
    val entity = adapter.getItem(index)
    // Because of the safe calls, a null entity matches neither status and falls through to the
    // toast.
    if (entity?.artStatus == "generating"
        || entity?.artStatus == "done"
    ) {
      // The timestamp is the moment of the tap, not when the entry was saved.
      val result = ScanResult(
          System.currentTimeMillis(),
          entity?.data,
          entity?.formatType!!,
          entity?.valueType!!
      )
      val intent = Intent(_mActivity, CodeDetailActivity::class.java)
      val bundle = Bundle()
      bundle.putString("title", getString(R.string.qrcode_detail_title_generated_code))
      bundle.putParcelable("scanResult", result)
      bundle.putParcelable("historyEntity", entity)
      bundle.putString("qrStyleId", entity.artStyleId)
      bundle.putBoolean("artQrcode", true)
      // The extras are nested in one bundle under "paramsBundle" instead of being put directly on
      // the intent.
      intent.putExtra("paramsBundle", bundle)
      startActivity(intent)
    } else {
      CommonToast.info(R.string.toast_generate_art_qrcode_error)
    }
  }

  override fun isRegisterEventbus(): Boolean {
    return true
  }

  @Subscribe
  fun onEvent(event: GenerateArtDoneEvent) {
    // The event can arrive after the host activity is finishing or destroyed; the reload is
    // skipped then.
    if (_mActivity == null || _mActivity.isFinishing() || _mActivity.isDestroyed()) {
      return
    }
    loadData()
  }
}
