/*
 * Runs app-wide startup and manages a single Google app open ad that is shown when the app returns
 * to the foreground or from the splash screen. On creation the class registers itself for activity
 * callbacks and process lifecycle events, sets up shared services and starts a background ad load.
 * Activity-start callbacks record which activity an ad would be shown on, and the process resume
 * event asks AppOpenAdManager to show an ad there. AppOpenAdManager holds the loaded ad and its
 * loading, showing and timing flags, and stores last-show times in the ad config to space out
 * displays.
 */
package com.obnevia.qreader

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obnevia.qreader.activity.MainActivity
import com.obnevia.qreader.activity.SplashActivity
import com.obnevia.qreader.common.analytics.AnalyticsUtil
import com.obnevia.qreader.common.constant.Constant
import com.obnevia.qreader.common.network.HttpClientManager
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.getData
import com.obnevia.qreader.common.utils.putData
import com.obnevia.qreader.db.QReaderDatabase
import com.obnevia.qreader.manager.ArtWorkerManager
import com.obnevia.qreader.manager.NativeAdManager
import com.selmetix.admin.common.tools.WeakHandler
import java.lang.ref.WeakReference
import java.util.Date

class MainApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: MainApplication? = null

        /**
         * In this class it is read only by onMoveToForeground, where false suppresses the
         * foreground ad.
         */
        var canShowAd = true

        /**
         * Throws a NullPointerException if called before onCreate has assigned instance.
         */
        fun instance() = instance!!
    }

    private lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * The activity a foreground ad is shown on; it holds a strong reference to the last recorded
     * activity.
     */
    private var currentActivity: Activity? = null

    /**
     * Handles no message types; failed background loads use it to post delayed retries.
     */
    var weakHandler: WeakHandler? = null

    /**
     * Lets a caller drive the ad-unit rotation: onAdLoadFailed means another ad unit can still be
     * tried, and onAdLoadFinished means the rotation has ended without a loaded ad.
     */
    interface OnLoadAdListener {
        fun onAdLoaded()
        fun onAdLoadFailed()
        fun onAdLoadFinished()
    }

    fun loadAd(activity: Activity, onLoadAdListener: OnLoadAdListener?) {
        appOpenAdManager.loadAd(activity, onLoadAdListener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Activities started while an ad is on screen are not recorded, except MainActivity, so
        // the ad is shown over an app activity.
        if (!appOpenAdManager.isShowingAd || activity is MainActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    private val TAG: String = "MainApplication"

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        instance = this@MainApplication

        AnalyticsUtil.sInstance.init()

        registerActivityLifecycleCallbacks(this)

        LogUtil.d("tag_ad", "Google Mobile Ads SDK Version: ${MobileAds.getVersion()}")
        MobileAds.initialize(this) {
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(this@MainApplication)


        // The manager must exist before the first loadAd call. A null listener puts failed loads
        // into the self-retrying branch of loadAd.
        appOpenAdManager = AppOpenAdManager()
        // Load an ad on the main thread.
        appOpenAdManager.loadAd(this@MainApplication, null)

        HttpClientManager.getInstance()

        // sqlite
        QReaderDatabase.getDatabase(this@MainApplication)

        // A failed load posts its retry through this handler with a null-safe call, so no retry is
        // scheduled while the handler is still null.
        weakHandler = object : WeakHandler(WeakReference(this@MainApplication)) {
            override fun doMessage(msg: Message) {
                when (msg.what) {
                    else -> {}
                }
            }
        }

        // load launch native ad.
        NativeAdManager.loadLaunchNativeAd()


        ArtWorkerManager.checkNoImageUrlArtQrcodeTask()
        ArtWorkerManager.checkUndoneArtQrcodeTask()
    }

    /**
     * Receives ON_RESUME from ProcessLifecycleOwner, which fires when the whole app comes to the
     * foreground rather than for each activity resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        LogUtil.d("tag_ad", "onMoveToForeground")
        // Show the ad (if available) when the app moves to foreground.
        currentActivity?.let {
            if (it !is SplashActivity && canShowAd) {
                val adConfig = getAdConfig(this@MainApplication)
                // The switch defaults to false here but to true in loadAd. With the key missing,
                // an ad can still load but is not shown on return to the foreground.
                val useSwitch = adConfig.getData("adBackgroundToFrontSwitch", false)
                if (!useSwitch) return
                appOpenAdManager.showAdIfAvailable(it)
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

     fun resetParams() {
        // Replacing the manager drops any loaded ad and resets all of its flags, so the new load
        // is not blocked by the isLoadingAd or isAdAvailable guard.
        appOpenAdManager = AppOpenAdManager()
        appOpenAdManager.loadAd(this@MainApplication, null)
    }

    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener)
    }


    inner class AppOpenAdManager {
        var appOpenAd: AppOpenAd? = null
        var isLoadingAd = false
        var isLoadFailed = false
        var isShowingAd = false
        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.  */
        var loadTime: Long = 0

        /** Check if ad was loaded less than n hours ago.  */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            // Example: if the ad loaded 3 hours ago, the difference is 10,800,000 ms, which is
            // below 4 × 3,600,000 = 14,400,000, so the ad still counts as fresh.
            val dateDifference: Long = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /** Check if ad exists and can be shown.  */
        private val isAdAvailable: Boolean
            get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

        /**
         * Request an ad.
         */
        fun loadAd(context: Context, onLoadAdListener: OnLoadAdListener?) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable) {
                // Prevents parallel requests and keeps an unused ad from being replaced.
                return
            }

            val adConfig = getAdConfig(this@MainApplication)

            val useSwitch = adConfig.getData("adBackgroundToFrontSwitch", true)
            if (!useSwitch) return

            // Set before the asynchronous request so that calls made before its callback return at
            // the guard above.
            isLoadingAd = true
            val request = AdRequest.Builder().build()

            LogUtil.d(TAG, "MainApplication AdIdInfoGetAdId loadAd pos : ${Constant.launchAdIdInfo.pos}")


            AppOpenAd.load(
                // 配置广告栏位ID
                context, Constant.launchAdIdInfo.adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        // Called when an app open ad has loaded.
                        appOpenAd = ad
                        isLoadingAd = false
                        loadTime = Date().time
                        LogUtil.d("tag_ad", "onAdLoaded.")

                        // A successful load resets the ad-unit position, so the next rotation
                        // starts again.
                        Constant.launchAdIdInfo.resetPos()
                        onLoadAdListener?.onAdLoaded()
                    }

                    // The failure path calls setAdId on launchAdIdInfo and then checks isLoopEnd.
                    // A caller with a listener decides how to continue, while a caller without one
                    // gets delayed retries until isLoopEnd becomes true.
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoadingAd = false

                        LogUtil.d("tag_ad", "onAdFailedToLoad: ${loadAdError.message}")
                        isLoadFailed = true

                        // apply returns the non-null listener, so the elvis branch runs only when
                        // onLoadAdListener is null.
                        onLoadAdListener?.apply {
                            Constant.launchAdIdInfo.setAdId()
                            if (Constant.launchAdIdInfo.isLoopEnd) {
                                onAdLoadFinished()
                            } else {
                                onAdLoadFailed()
                            }
                        } ?: apply {
                            Constant.launchAdIdInfo.setAdId()
                            if (!Constant.launchAdIdInfo.isLoopEnd) {
                                // 如果设置ID成功(其实就是还没轮循一遍), 继续载入
                                weakHandler?.postDelayed(
                                    Runnable { loadAd(context, null) },
                                    getAdConfig(this@MainApplication).getData("adLaunchBackgroundLoopPeriodTimeConfig", Constant.AD_LAUNCH_BACKGROUND_LOOP_PERIOD_TIME_DEFAULT)
                                )
                            }
                        }
                    }
                })
        }

        /** Shows the ad if one isn't already showing.  */
        fun showAdIfAvailable(activity: Activity) {
            // Passes a listener that does nothing, for callers such as onMoveToForeground that
            // have nothing to resume afterwards.
            showAdIfAvailable(
                activity,
                object : OnShowAdCompleteListener {
                    override fun onShowAdComplete() {
                    }
                })
        }

        /**
         * Shows the ad if one isn't already showing.
         *
         * @param activity                 the activity that shows the app open ad
         * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
         */
        fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                LogUtil.d("tag_ad", "The app open ad is already showing.")
                return
            }

            val adConfig = getAdConfig(this@MainApplication)
            // The splash screen and foreground returns keep separate last-show times and
            // intervals, so showing one kind of ad does not hold back the other.
            when (activity) {
                is SplashActivity -> {
                    val lastShowAdTime = adConfig.getData("adLaunchLastShow", 0L)
                    // The elapsed time is compared in whole seconds. Example: last shown 90 s ago
                    // with an interval of 120 → 90 < 120, so the ad is skipped but the listener
                    // still fires. A missing last-show time defaults to 0, so the first show
                    // always passes this check.
                    if ((System.currentTimeMillis() - lastShowAdTime) / 1000 < adConfig.getData("adLaunchInterval", Constant.AD_DEFAULT_INTERVAL)) {
                        LogUtil.d("tag_ad", "reach interval limit.")
                        onShowAdCompleteListener.onShowAdComplete()
                        return
                    }
                }
                else -> {
                    val lastShowAdTime = adConfig.getData("adBackgroundToFrontLastShow", 0L)
                    if ((System.currentTimeMillis() - lastShowAdTime) / 1000 < adConfig.getData("adBackgroundToFrontInterval", Constant.AD_DEFAULT_INTERVAL)) {
                        LogUtil.d("tag_ad", "reach interval limit.")
                        onShowAdCompleteListener.onShowAdComplete()
                        return
                    }
                }
            }
            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable) {
                LogUtil.d("tag_ad", "The app open ad is not ready yet.")
                // The listener fires before the load starts, so a caller such as a splash screen
                // can continue without waiting for the ad.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd(activity, null)
                return
            }
            LogUtil.d("tag_ad", "Will show ad.")
            // The callback is attached before show() so that dismissal, failure and display events
            // are all captured.
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when full screen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    LogUtil.d("tag_ad", "onAdDismissedFullScreenContent.")

                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity, null)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    LogUtil.d("tag_ad", "onAdFailedToShowFullScreenContent: ${adError.message}")

                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity, null)
                }

                // The last-show time is recorded on actual display, not on the request, so the
                // interval checks above count from when the user saw the ad.
                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    LogUtil.d("tag_ad", "onAdShowedFullScreenContent.")

                    when(activity) {
                        is SplashActivity -> {
                            getAdConfig(this@MainApplication).putData("adLaunchLastShow", System.currentTimeMillis())
                        } else -> {
                        getAdConfig(this@MainApplication).putData("adBackgroundToFrontLastShow", System.currentTimeMillis())
                        }
                    }
                }
            }
            // Set before show() so that activity starts during the ad do not replace
            // currentActivity, and repeated show calls return early.
            isShowingAd = true
            appOpenAd!!.show(activity)
        }
    }

    /**
     * Called once the show flow ends, whether the ad was skipped, unavailable, dismissed or failed
     * to show.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }
}
