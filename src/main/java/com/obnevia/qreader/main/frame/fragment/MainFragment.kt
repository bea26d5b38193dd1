/*
 * Hosts the app's five tab pages as child fragments and switches between them from a bottom tab
 * bar. The starting tab comes from the creation arguments through chooseTabIndex in onCreate and
 * is kept in mTabType. onSaveInstanceState writes mTabType out, and initFragments reads it back
 * when it rebuilds after a restore. Tab clicks arrive in onTabItemClicked and go through showTab,
 * which shows the matching slot of mFragments and checks that tab. The scan tab instead runs a
 * camera permission check and starts the scanner activity. MainApplication.canShowAd is cleared
 * when scanning begins and set again shortly after this fragment becomes visible.
 */
package com.obnevia.qreader.main.frame.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.R
import com.obnevia.qreader.activity.ScannerActivity
import com.obnevia.qreader.common.base.ui.dialog.CommonDialog
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.constant.CommonConstant
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.PermissionUtil
import com.obnevia.qreader.common.utils.SpHelper
import com.obnevia.qreader.main.frame.widget.MainTabView
import com.permissionx.guolindev.PermissionX
import com.selmetix.admin.common.tools.WeakHandler

import java.lang.ref.WeakReference

import me.yokeyword.fragmentation.SupportFragment

/**
 * Registers itself with the tab view as its click listener, so the tab view calls
 * onTabItemClicked.
 */
class MainFragment : BaseFragment(), MainTabView.MainTabClickedListener {

    /**
     * Index into mFragments of the page being shown. It starts at 0 (create) unless the arguments
     * give a valid index.
     */
    private var mTabType = 0
    
    private lateinit var mMainTabView: MainTabView
    /**
     * One slot a tab: create, scan, history, settings and generate.
     */
    private val mFragments = arrayOfNulls<SupportFragment>(5)

    /**
     * Built in init around a WeakReference to the activity. The code here uses it only to post the
     * delayed canShowAd reset.
     */
    private var weakHandler: WeakHandler? = null

    companion object {
        private const val TAG = "MainFragment"

        private const val TAB_SWITCH_INDEX_KEY = "tabSwitchIndex"
        private const val SAVE_INSTANCE_STATE_TAB_INDEX = "saveInstanceStateTabIndex"

        /**
         * For example, newInstance(2) stores 2 under TAB_SWITCH_INDEX_KEY, chooseTabIndex sets
         * mTabType to 2, and the history slot opens first. newInstance(7) is logged and the
         * fragment opens on slot 0.
         */
        fun newInstance(tabIndex: Int): MainFragment {
            val fragment = MainFragment()
            val bundle = Bundle()
            bundle.putInt(TAB_SWITCH_INDEX_KEY, tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_main_frame
    }

    override fun init(savedInstanceState: Bundle?) {
        initMainUI()
        initFragments(savedInstanceState)
        weakHandler = object : WeakHandler(WeakReference(_mActivity)) {
            override fun doMessage(msg: Message) {
                when (msg.what) {
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun isRegisterEventbus(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 选择打开的tab页。 不处理的话默认创建页。
        chooseTabIndex()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.d(TAG, "onDestroyView")
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses a key separate from the argument key. On restore, chooseTabIndex still reapplies
        // the argument index, but initFragments then shows this saved index instead.
        outState.putInt(SAVE_INSTANCE_STATE_TAB_INDEX, mTabType)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Log.i(TAG,"onSupportVisible")
        // Runs 500 ms after each time this fragment becomes visible, undoing the false set in
        // onTabScanImageViewClick. If init has not yet created weakHandler, nothing is posted and
        // the flag keeps its value.
        weakHandler?.postDelayed({
                MainApplication.canShowAd = true
                LogUtil.d("tag_ad", "onMoveToForeground111")
            },500)
    }

    override fun onTabItemClicked(lastType: Int, type: Int) {
        LogUtil.d(TAG, "lastType=$lastType,type=$type")
        // A tap on the tab that is already current does nothing.
        if (lastType == type) return
        // The scan tab opens the camera flow and leaves the checked tab and mTabType unchanged.
        if (type == MainTabView.TAB_SCAN) {
            onTabScanImageViewClick()
        } else {
            showTab(type)
        }
    }

    private fun chooseTabIndex() {
        val bundle = arguments
        bundle?.apply {
            if (containsKey(TAB_SWITCH_INDEX_KEY)) {
                val switchTabIndex = getInt(TAB_SWITCH_INDEX_KEY)
                // Any index outside 0 to 4 is logged and ignored, leaving the default of 0.
                if (switchTabIndex in 0..4) {
                    mTabType = switchTabIndex
                } else {
                    LogUtil.e(TAG, "onCreate: wrong tabindex extra :$switchTabIndex")
                }
            }
        }
    }

    private fun initFragments(savedInstanceState: Bundle?) {
        // On a fresh start all five children are created. After a restore the fragment manager
        // already holds them, so they are looked up by class instead of being added a second time.
        if (savedInstanceState == null) {
            LogUtil.d(TAG, "ManualFragmentTag initFragments")
            mFragments[0] = CreateFragment.newInstance()
            mFragments[1] = ScanFragment.newInstance()
            mFragments[2] = HistoryFragment.newInstance()
            mFragments[3] = SettingFragment.newInstance()
            mFragments[4] = GenerateFragment.newInstance()
            // Adds all five children to the container, with the one at mTabType as the visible
            // one.
            loadMultipleRootFragment(
                R.id.main_fragment_id,
                mTabType,
                mFragments[0],
                mFragments[1],
                mFragments[2],
                mFragments[3],
                mFragments[4]
            )

            // mMainTabView is lateinit, so it must be assigned here before showTab touches it.
            mMainTabView = mBaseRootView.findViewById(R.id.main_tab_view)
            mMainTabView.setTabClickedListener(this)
            // mTabType can only be 0 to 4 here, so the fallback to 0 is never taken.
            if (mTabType != MainTabView.TAB_NONE) {
                showTab(mTabType)
            } else {
                showTab(0)
            }
        } else {
            // Restore currentIndex
            mFragments[0] = findChildFragment(CreateFragment::class.java)
            mFragments[4] = findChildFragment(GenerateFragment::class.java)
            mFragments[1] = findChildFragment(ScanFragment::class.java)
            mFragments[2] = findChildFragment(HistoryFragment::class.java)
            mFragments[3] = findChildFragment(SettingFragment::class.java)
            mMainTabView = mBaseRootView.findViewById(R.id.main_tab_view)
            mMainTabView.setTabClickedListener(this)
            // getInt returns 0 when the key is absent, which falls back to the create tab.
            showTab(savedInstanceState.getInt(SAVE_INSTANCE_STATE_TAB_INDEX))
        }
    }

    private fun initMainUI() {
    }

    fun onTabScanImageViewClick() {
        // Blocks ads while the camera flow runs. onSupportVisible turns them back on.
        MainApplication.canShowAd = false
        // shouldShowRequestPermissionRationale is also false before the first request, so the
        // stored flag separates "never asked" from "denied for good". Only the latter case shows
        // the dialog.
        if (ContextCompat.checkSelfPermission(
                _mActivity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(
                _mActivity, Manifest.permission.CAMERA
            ) && SpHelper.find("neverAskCameraPermissionAgain")
            && SpHelper.sp
                .getBoolean("neverAskCameraPermissionAgain", false)
        ) {
            // Asking again would be refused silently, so the dialog offers only OK, which opens
            // the app's system settings. The return skips the request.
            CommonDialog(_mActivity)
                .titleText(R.string.notice_text)
                .messageText(R.string.permission_forbidden)
                .cancelVisibility(View.GONE)
                .okListener(object :CommonDialog.OkListener{
                    override fun onClick() {
                        PermissionUtil.goSetting(_mActivity)
                    }
                })
                .canceledOnTouchOutside(true)
                .show()
            return
        }
        PermissionX.init(_mActivity)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, grantedList, deniedList ->
                when {
                    allGranted -> {
                        // Clears the flag so that a later revoke starts from the normal request
                        // path.
                        SpHelper.put("neverAskCameraPermissionAgain", false)
                        startScan()
                    }
                    // Denied with no rationale allowed means the user chose not to be asked again.
                    // Storing true sends the next tap to the settings dialog. A denial that still
                    // allows a rationale leaves the flag unchanged.
                    ContextCompat.checkSelfPermission(_mActivity,Manifest.permission.CAMERA)==PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(_mActivity,Manifest.permission.CAMERA) ->{
                        SpHelper.put("neverAskCameraPermissionAgain", true)
                    }
                }
            }

    }

    /**
     * Requires type in 0..4 with that slot filled. It updates mTabType first, so
     * onSaveInstanceState records the tab now shown.
     */
    fun showTab(type: Int) {
        LogUtil.d(TAG, "setTab index : $type")
        mTabType = type
        showHideFragment(mFragments[type], null)
        mMainTabView.setCheckedTab(type)
    }

    /**
     * Same switch as showTab, followed by an extra step that applies only to the history tab.
     */
    fun showTabForNotification(type: Int) {
        LogUtil.d(TAG, "setTab index : $type")
        mTabType = type
        showHideFragment(mFragments[type], null)
        mMainTabView.setCheckedTab(type)

        // The history tab holds a HistoryFragment, so the cast succeeds; it then opens that
        // fragment's own inner tab 2.
        if (type == MainTabView.TAB_HISTORY) {
            (mFragments[mTabType] as HistoryFragment).performClickTab(2)
        } 
    }

    fun startScan() {
        // Tags the scanner launch with SCAN_REQUEST_CODE so that its result can be matched when it
        // returns.
        ScannerActivity.startForResult(_mActivity, CommonConstant.SCAN_REQUEST_CODE)
    }
}
