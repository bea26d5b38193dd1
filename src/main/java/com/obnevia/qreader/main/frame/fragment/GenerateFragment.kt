/*
 * Hosts a tabbed pager of eight code-type input pages and a confirm button that starts generation
 * on the page being shown. A confirm click first needs notifications to be enabled. Below Android
 * 13 it sends the user to settings; on 13 and later it requests POST_NOTIFICATIONS and keeps a
 * flag in SpHelper once the request is refused for good. doConfirm then reads
 * HistoryHelper.artCount off the main thread and either queues generation on the current
 * GenerateBaseFragment at once or goes through showRewardedAd, which may show a preloaded rewarded
 * ad first. Failed ad loads are retried through weakHandler until the ad id info reports its loop
 * has ended.
 */
package com.obnevia.qreader.main.frame.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.dialog.CommonDialog
import com.obnevia.qreader.common.base.ui.fragment.BaseFragment
import com.obnevia.qreader.common.constant.Constant
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.PermissionUtil
import com.obnevia.qreader.common.utils.SpHelper
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.getData
import com.obnevia.qreader.common.utils.putData
import com.obnevia.qreader.db.HistoryEntity
import com.obnevia.qreader.db.helper.HistoryHelper
import com.obnevia.qreader.event.GenerateConfirmStatusEvent
import com.obnevia.qreader.fragment.GenerateBaseFragment
import com.obnevia.qreader.fragment.GenerateEmailFragment
import com.obnevia.qreader.fragment.GenerateEventFragment
import com.obnevia.qreader.fragment.GeneratePhoneFragment
import com.obnevia.qreader.fragment.GenerateSmsFragment
import com.obnevia.qreader.fragment.GenerateTextFragment
import com.obnevia.qreader.fragment.GenerateUrlFragment
import com.obnevia.qreader.fragment.GenerateVCardFragment
import com.obnevia.qreader.fragment.GenerateWifiFragment
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.permissionx.guolindev.PermissionX
import com.selmetix.admin.common.tools.WeakHandler

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe

/**
 * Pages come from the adapter, and every generation path casts the current page to
 * GenerateBaseFragment, so each page class added in init must extend it.
 */
class GenerateFragment : BaseFragment(),
    ViewPager.OnPageChangeListener {
    override fun setLayoutId() = R.layout.fragment_generate

    private val TAG = "GenerateFragment"
    private lateinit var viewPagerTab: SmartTabLayout
    /**
     * Set in init; viewPager and adapter are read by doConfirm, showRewardedAd and
     * createArtQrcode, so those must only run after init.
     */
    lateinit var viewPager: ViewPager
    lateinit var adapter: FragmentPagerItemAdapter
    private lateinit var confirmView: ImageView
    private var errorLoadCount = 0

    override fun isRegisterEventbus() = true

    /**
     * Holds at most one preloaded ad. It is null before the first load succeeds, after a failed
     * load, and as soon as an ad starts showing, so each loaded ad is shown at most once.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * The count is read on Dispatchers.IO and the pages are touched back on Main. GlobalScope is
     * not tied to this fragment's lifecycle, so the Main block can run after the view is gone.
     */
    private fun doConfirm() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val todayArtCount = HistoryHelper.artCount
                withContext(Dispatchers.Main) {
                    // Only a count above 1 goes through the ad path: a count of 0 or 1 generates
                    // straight away, while 2 or more calls showRewardedAd.
                    if (todayArtCount > 1) {
                        showRewardedAd()
                    } else {
                        // addWorkQueue hands its lambda a HistoryEntity?, and that entity's id is
                        // what createArtQrcode later passes to doNext.
                        val currentFragment = adapter.getPage(viewPager.currentItem) as GenerateBaseFragment
                        currentFragment.addWorkQueue {
                            createArtQrcode(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The ad is skipped and generation queued directly when the switch is off or the last show was
     * too recent; otherwise a dialog offers the ad.
     */
    private fun showRewardedAd() {
        // The switch defaults to true when absent, matching the preload check in init.
        val adGenerateArtQrcodeSwitch = _mActivity.getAdConfig().getData("adGenerateArtQrcodeSwitch", true)
        if (!adGenerateArtQrcodeSwitch) {
            val currentFragment = adapter.getPage(viewPager.currentItem) as GenerateBaseFragment
            currentFragment.addWorkQueue {
                createArtQrcode(it)
            }
            return
        }
        // The stored show time is in milliseconds and is converted to seconds, so the interval
        // setting is compared in seconds. The default of 0 makes the first check pass, since
        // elapsed is then the whole epoch time.
        val currentTimeMillis = System.currentTimeMillis()
        val lastShowTime = _mActivity.getAdConfig()
            .getData("adGenerateArtQrcodeLastShow", 0L)
        val elapsedSeconds = (currentTimeMillis - lastShowTime) / 1000

        // Example: with an interval of 300 and a last show 120 s ago, 120 < 300, so generation
        // runs without the dialog; at 301 s the dialog appears.
        if (elapsedSeconds < _mActivity.getAdConfig()
                .getData("adGenerateArtQrcodeInterval", Constant.AD_DEFAULT_INTERVAL)
        ) {
            val currentFragment = adapter.getPage(viewPager.currentItem) as GenerateBaseFragment
            currentFragment.addWorkQueue {
                createArtQrcode(it)
            }
            return
        }
        // The dialog cannot be cancelled by back or outside touch. Its cancel listener is empty,
        // so choosing cancel starts no generation.
        CommonDialog(_mActivity)
            .titleText(R.string.notice_text)
            .messageText(R.string.watch_ad_content)
            .okText(R.string.watch_ad_btn)
            .okListener(object : CommonDialog.OkListener {
                override fun onClick() {
                    // When an ad is ready, showing it is deferred into the queued work, so the
                    // callbacks can pass that work's entity to createArtQrcode.
                    if (rewardedAd != null) {
                        val currentFragment = adapter.getPage(viewPager.currentItem) as GenerateBaseFragment
                        currentFragment.addWorkQueue {
                            rewardedAd?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        LogUtil.d("tag_ad", "Ad showed fullscreen content.")
                                        // The ad is dropped, the show time recorded for the
                                        // interval check and a new ad loaded as soon as showing
                                        // begins, not when it ends.
                                        rewardedAd = null
                                        _mActivity.getAdConfig()
                                            .putData("adGenerateArtQrcodeLastShow", System.currentTimeMillis())
                                        initRewardAd()
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        // Called when ad fails to show.
                                        LogUtil.d("tag_ad", "Ad failed to show.")
                                        // The unusable ad is dropped and the code is generated
                                        // without it.
                                        rewardedAd = null
                                        createArtQrcode(it)
                                    }

                                    override fun onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        LogUtil.d("tag_ad", "Ad was dismissed.")
                                        // Generation waits until the user closes the ad; showing
                                        // it does not generate on its own.
                                        createArtQrcode(it)
                                    }
                                }
                            // The reward callback is empty, so generation does not depend on the
                            // reward being earned.
                            rewardedAd?.show(_mActivity) {

                            }
                        }
                    } else {
                        // With no ad ready, a load starts for the next time, and this request is
                        // not held up: it generates without an ad.
                        LogUtil.d("tag_ad", "The rewarded ad wasn't ready yet.")
                        initRewardAd()
                        val currentFragment = adapter.getPage(viewPager.currentItem) as GenerateBaseFragment
                        currentFragment.addWorkQueue {
                            createArtQrcode(it)
                        }
                    }
                }
            })
            .cancelable(false)
            .cancelListener(object : CommonDialog.CancelListener {
                override fun onClick() {

                }
            })
            .show()
    }

    /**
     * Requires a non-null entity, because !! throws on null. The page is looked up again when this
     * runs, and it receives the entity id through doNext.
     */
    fun createArtQrcode(historyEntity: HistoryEntity?) {
        val currentFragment =  adapter.getPage(viewPager.currentItem) as GenerateBaseFragment
        currentFragment.doNext(historyEntity!!.id)
    }

    /**
     * Wires the confirm click, builds the pager and tabs, installs the handler used for ad load
     * retries and preloads the ad.
     */
    override fun init(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "initView")
        confirmView = mBaseRootView.findViewById(R.id.confirm_view)
        confirmView.setOnClickListener(this)
        viewPager = mBaseRootView.findViewById(R.id.generate_viewpager)
        // Page index follows the order of these add calls, from 0 for the URL page to 7 for the
        // event page, and viewPager.currentItem selects among them.
        adapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(_mActivity)
                .add(R.string.type_url, GenerateUrlFragment::class.java)
                .add(R.string.type_text, GenerateTextFragment::class.java)
                .add(R.string.type_email, GenerateEmailFragment::class.java)
                .add(R.string.type_contact, GenerateVCardFragment::class.java)
                .add(R.string.type_tel, GeneratePhoneFragment::class.java)
                .add(R.string.type_sms, GenerateSmsFragment::class.java)
                .add(R.string.type_wifi, GenerateWifiFragment::class.java)
                .add(R.string.type_event, GenerateEventFragment::class.java)
                .create()
        )
        viewPager.adapter = adapter
        viewPagerTab = mBaseRootView.findViewById(R.id.generate_viewpager_tab)
        // The first row matches any tab that is not selected and the second matches the selected
        // tab, so tab text has one color when selected and another otherwise.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            _mActivity.getColor(R.color.color_FFC5C5C7),
            _mActivity.getColor(R.color.color_FF393AB4)
        )
        val colorStateList = ColorStateList(states, colors)
        viewPagerTab.setDefaultTabTextColor(colorStateList)
        viewPagerTab.setViewPager(viewPager)
        // The listener goes to the tab layout, which forwards the pager's page events after
        // setViewPager; all three handlers here are empty.
        viewPagerTab.setOnPageChangeListener(this)
        // Handles no messages; it exists so initRewardAd can post delayed retries, and onDestroy
        // clears those retries.
        weakHandler = object : WeakHandler(WeakReference(_mActivity)) {
            override fun doMessage(msg: Message) {
                when (msg.what) {
                    else -> {}
                }
            }
        }
        if (_mActivity.getAdConfig().getData("adGenerateArtQrcodeSwitch", true)) {
            initRewardAd()
        }
    }

    /**
     * Loads one rewarded ad using the id currently selected in generateArtQrcodeRewardAdIdInfo. A
     * failure moves to the next id and retries after a delay; a success stores the ad and resets
     * the position so the next load starts from the first id again.
     */
    fun initRewardAd() {
        LogUtil.d(TAG, "AdIdInfoGetAdId initRewardAd pos : " + Constant.generateArtQrcodeRewardAdIdInfo.pos)
        val unitId = Constant.generateArtQrcodeRewardAdIdInfo.adId
        RewardedAd.load(_mActivity, unitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.message?.let { LogUtil.d("tag_ad", it) }
                    rewardedAd = null
                    try {
                        // setAdId advances the id before the loop-end check, so once every id has
                        // failed, loading stops with rewardedAd still null until another call
                        // starts it again.
                        Constant.generateArtQrcodeRewardAdIdInfo.setAdId()
                        if (Constant.generateArtQrcodeRewardAdIdInfo.isLoopEnd){
                            return
                        }
                        // The delay comes from adRewardLoopPeriodTimeConfig and is in
                        // milliseconds, as postDelayed expects. No retry is scheduled while
                        // weakHandler is null.
                        weakHandler?.postDelayed({
                            initRewardAd()
                        }, _mActivity.getAdConfig()
                            .getData("adRewardLoopPeriodTimeConfig", Constant.AD_REWARD_LOOP_PERIOD_TIME_DEFAULT))
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    LogUtil.d("tag_ad", "Ad was loaded.")
                    errorLoadCount = 0
                    rewardedAd = ad
                    Constant.generateArtQrcodeRewardAdIdInfo.resetPos()
                }
        })
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Only the confirm button is handled; init registers this fragment as its click listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm_view -> {
                onConfirmViewClick()
            }
        }
    }

    /**
     * Generation runs only when notifications are enabled. Android 12 and lower have no runtime
     * notification permission, so the only remedy offered there is the settings screen.
     */
    fun onConfirmViewClick() {
        val notificationManager = NotificationManagerCompat.from(_mActivity)
        val isBelowTiramisu = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        if (isBelowTiramisu) {
            if (notificationManager.areNotificationsEnabled()) {
                doConfirm()
            } else {
                PermissionUtil.gotoNotificationSetting(_mActivity)
            }
        } else {
            if (notificationManager.areNotificationsEnabled()) {
                doConfirm()
            } else {
                // Not granted with no rationale means either no request has been made yet or the
                // user refused for good; the stored flag tells these apart.
                if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(
                        _mActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // find checks that the key exists before reading it, so a missing key counts
                    // as false and leads to a request.
                    val neverAsk = SpHelper.find("neverAskReadNotificationPermissionAgain") && SpHelper.sp.getBoolean(
                            "neverAskReadNotificationPermissionAgain", false
                        )
                    // After a refusal for good the system would show no prompt, so the dialog
                    // sends the user to settings instead.
                    if (neverAsk) {
                        CommonDialog(_mActivity)
                            .titleText(R.string.notice_text)
                            .messageText(R.string.permission_forbidden)
                            .cancelVisibility(View.GONE)
                            .okListener(object : CommonDialog.OkListener {
                                override fun onClick() {
                                    PermissionUtil.gotoNotificationSetting(_mActivity)
                                }
                            })
                            .canceledOnTouchOutside(true)
                            .show()
                    } else {
                        PermissionX.init(this)
                            .permissions(Manifest.permission.POST_NOTIFICATIONS)
                            .request { allGranted, _, _ ->
                                if (allGranted) {
                                    // Granting clears the flag, so a later revoke leads to a new
                                    // request rather than the settings dialog.
                                    SpHelper.put("neverAskReadNotificationPermissionAgain", false)
                                    doConfirm()
                                } else {
                                    // Denied with no rationale after a request means "don't ask
                                    // again" was chosen, so it is remembered.
                                    val notificationPermissionDenied = ContextCompat.checkSelfPermission(
                                        _mActivity,
                                        Manifest.permission.POST_NOTIFICATIONS
                                    ) == PackageManager.PERMISSION_DENIED
                                    if (notificationPermissionDenied && !ActivityCompat.shouldShowRequestPermissionRationale(
                                            _mActivity,
                                            Manifest.permission.POST_NOTIFICATIONS
                                        )
                                    ) {
                                        SpHelper.put("neverAskReadNotificationPermissionAgain", true)
                                    }
                                }
                            }
                    }
                    // Returns so the request below is not made a second time.
                    return
                }
                // Reached when a rationale should be shown. It makes the same request and handles
                // the result the same way as the branch above.
                PermissionX.init(this)
                    .permissions(Manifest.permission.POST_NOTIFICATIONS)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            SpHelper.put("neverAskReadNotificationPermissionAgain", false)
                            doConfirm()
                        } else {
                            val notificationPermissionDenied = ContextCompat.checkSelfPermission(
                                _mActivity,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) == PackageManager.PERMISSION_DENIED
                            if (notificationPermissionDenied && !ActivityCompat.shouldShowRequestPermissionRationale(
                                    _mActivity,
                                    Manifest.permission.POST_NOTIFICATIONS
                                )
                            ) {
                                SpHelper.put("neverAskReadNotificationPermissionAgain", true)
                            }
                        }
                    }
            }
        }
    }


    /**
     * Set in init; null until then, in which case the retry in initRewardAd posts nothing.
     */
    private var weakHandler: WeakHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")
        // Pending ad load retries end with the page.
        weakHandler?.removeCallbacksAndMessages(null)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        LogUtil.d(TAG, "onEnterAnimationEnd")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        LogUtil.i(TAG, "onSupportInvisible")
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        LogUtil.i(TAG, "onSupportVisible")
    }

    /**
     * Creates the fragment with an empty arguments bundle; no arguments are read here.
     */
    companion object {
        @JvmStatic
        fun newInstance(): GenerateFragment {
            val bundle = Bundle()
            val fragment = GenerateFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Events can arrive while the activity is finishing or destroyed; such events are ignored.
     */
    @Subscribe
    fun onEvent(event: GenerateConfirmStatusEvent) {
        if (_mActivity == null || _mActivity.isFinishing || _mActivity.isDestroyed) {
            return
        }
        // The button dims to half opacity and stops accepting clicks when disabled, then returns
        // to full opacity and enabled when the event enables it.
        if (event.enable) {
            confirmView.alpha = 1.0f
            confirmView.isEnabled = true
        } else {
            confirmView.alpha = 0.5f
            confirmView.isEnabled = false
        }
    }
}
