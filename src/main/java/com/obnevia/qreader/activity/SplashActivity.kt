/*
 * Runs the launch screen: it fetches remote ad settings, shows a launch native ad, and moves on to
 * MainActivity either on a timed fallback or when the close view is tapped. initData starts a
 * Firebase Remote Config fetch, and handleAdConfigResult writes the ad_config JSON into the ad
 * config DataStore that refreshAd and its retry loop read back through getData. Each onResume
 * calls refreshAd. It arms a MESSAGE_OPEN_MAIN_PAGE message on weakHandler, then either shows the
 * preloaded ad from NativeAdManager or loads one with AdLoader, retrying through
 * Constant.launchNativeAdIdInfo on failure. showLaunchNativeAd cancels that pending message once
 * an ad is bound, so the close view leads on unless a later refreshAd re-arms it. initViews must
 * run before refreshAd, since closeView is lateinit and weakHandler stays null until then.
 */
package com.obnevia.qreader.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obnevia.qreader.R
import com.obnevia.qreader.common.base.ui.activity.BaseActivity
import com.obnevia.qreader.common.constant.Constant
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.getData
import com.obnevia.qreader.common.utils.putData
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.manager.NativeAdManager
import com.selmetix.admin.common.tools.WeakHandler
import java.lang.ref.WeakReference
import org.json.JSONObject

class SplashActivity : BaseActivity() {
    val TAG = "SplashActivity"
    /**
     * Message code matched in doMessage; it is a what value, not a delay.
     */
    val MESSAGE_OPEN_MAIN_PAGE = 3000

    /**
     * 5000 ms, used both as the fallback before MainActivity opens automatically and as the delay
     * before the close view first appears.
     */
    val TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW = 5 * 1000.toLong()
    /**
     * True until the first showCloseView call; that first call delays the close view, and later
     * calls show it at once.
     */
    private var showCloseFirst = true

    private lateinit var logoLayout: LinearLayout
    private lateinit var adLayout: RelativeLayout
    private lateinit var closeView: ImageView

    /**
     * The ad currently bound to the view; it is destroyed when a new ad replaces it and in
     * onDestroy.
     */
    private var currentNativeAd: NativeAd? = null
    /**
     * Created in initViews; every use goes through ?., so calls made before then do nothing.
     */
    private var weakHandler: WeakHandler? = null

    /**
     * The fetch result arrives asynchronously on a listener registered against this activity, so
     * refreshAd may still read earlier stored settings or the getData defaults.
     */
    private fun fetchAdConfig() {
        // Get Remote Config instance.
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        //Ad 설정을 가져온다
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, RemoteConfigCompleteListener(mFirebaseRemoteConfig, this, 1) as OnCompleteListener<Boolean>)
    }

    companion object {
        /**
         * Stores the fetched ad_config in the ad config store.
         */
        @JvmStatic
        fun handleAdConfigResult(mFirebaseRemoteConfig: FirebaseRemoteConfig, activity: SplashActivity, task: Task<*>) {
            // A failed task writes nothing, so readers keep earlier stored values or their getData
            // defaults.
            if (task.isSuccessful) {
                try {
                    val config = mFirebaseRemoteConfig.getString("ad_config")
                    LogUtil.d("tag_ad", config)
                    // If ad_config is not valid JSON this throws before any key is written, and
                    // the catch below leaves the store unchanged.
                    val json = JSONObject(config)
                    val adConfig: DataStore<Preferences> = getAdConfig(activity)
                    // Each opt call supplies a default for a missing or unconvertible key, so a
                    // partial object still writes every key; e.g. {"adLaunchSwitch":false} stores
                    // false here and the Constant defaults for the rest.
                    putData(adConfig, "adLaunchSwitch", json.optBoolean("adLaunchSwitch", true))
                    putData(
                        adConfig, "adBackgroundToFrontInterval",
                        json.optInt("adBackgroundToFrontInterval", Constant.AD_DEFAULT_INTERVAL)
                    )
                    putData(adConfig, "adLaunchInterval", json.optInt("adLaunchInterval", Constant.AD_DEFAULT_INTERVAL))
                    putData(
                        adConfig, "adGenerateArtQrcodeInterval",
                        json.optInt("adGenerateArtQrcodeInterval", Constant.AD_DEFAULT_INTERVAL)
                    )
                    putData(
                        adConfig, "adBackgroundToFrontSwitch",
                        json.optBoolean("adBackgroundToFrontSwitch", true)
                    )
                    putData(
                        adConfig, "adGenerateArtQrcodeSwitch",
                        json.optBoolean("adGenerateArtQrcodeSwitch", true)
                    )
                    putData(adConfig, "adLoopMaxCountConfig", json.optInt("adLoopMaxCountConfig", Constant.AD_LOOP_MAX_COUNT_CONFIG_DEFAULT))
                    putData(
                        adConfig, "adLoopResetPeriodTimeConfig",
                        json.optLong("adLoopResetPeriodTimeConfig", Constant.AD_LOOP_RESET_PERIOD_TIME_DEFAULT)
                    )
                    putData(
                        adConfig, "ratingResultLimitConfig",
                        json.optInt("ratingResultLimitConfig", Constant.RATING_RESULT_LIMIT_DEFAULT)
                    )
                    // This period is what onAdFailedToLoad reads as the delay between launch ad
                    // retries.
                    putData(
                        adConfig, "adLaunchNativeAdLoopPeriodTimeConfig",
                        json.optLong("adLaunchNativeAdLoopPeriodTimeConfig", Constant.AD_LAUNCH_NATIVEAD_LOOP_PERIOD_TIME_DEFAULT)
                    )
                    putData(
                        adConfig, "adLaunchBackgroundLoopPeriodTimeConfig",
                        json.optLong("adLaunchBackgroundLoopPeriodTimeConfig", Constant.AD_LAUNCH_BACKGROUND_LOOP_PERIOD_TIME_DEFAULT)
                    )
                    putData(
                        adConfig, "adRewardLoopPeriodTimeConfig",
                        json.optLong("adRewardLoopPeriodTimeConfig", Constant.AD_REWARD_LOOP_PERIOD_TIME_DEFAULT)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Binds the ad's media and call-to-action to native_ad_view; the asset views must be
     * registered on adView before adView.nativeAd is set below.
     */
    private fun populateNativeAdView(nativeAd: NativeAd) {
        val adView = findViewById<NativeAdView>(R.id.native_ad_view)
        // mediaContent can be null, so the media binding and the video check below both guard on
        // it.
        val mediaContent = nativeAd.mediaContent
        val videoController = mediaContent?.videoController

        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.mediaView = adView.findViewById(R.id.ad_media)


        // Set other ad assets.
        adView.callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)

        if (mediaContent != null) {
            adView.mediaView?.setMediaContent(mediaContent)
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        if (nativeAd.callToAction == null) {
            findViewById<View>(R.id.ad_call_to_action).visibility = View.INVISIBLE
        } else {
            findViewById<View>(R.id.ad_call_to_action).visibility = View.VISIBLE
            findViewById<Button>(R.id.ad_call_to_action).text =
                nativeAd.callToAction
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.nativeAd = nativeAd

        // A video ad hides the logo and logs its playback events.
        if (videoController != null && mediaContent!!.hasVideoContent()) {
            // Only video ads hide the logo; other ads leave logoLayout as it is.
            logoLayout.visibility = View.GONE
            // These callbacks only log; none change the screen or the pending main-page message.
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    LogUtil.d(TAG, "Video Ended")
                }

                override fun onVideoStart() {
                    LogUtil.d(TAG, "Video Started")
                }

                override fun onVideoPlay() {
                    LogUtil.d(TAG, "Video Played")
                }

                override fun onVideoPause() {
                    LogUtil.d(TAG, "Video Paused")
                }

                override fun onVideoMute(isMuted: Boolean) {
                    LogUtil.d(TAG, "Video Muted")
                }
            }
        }
    }

    /**
     * Runs on every onResume; each call re-arms the main-page fallback and may start a new load,
     * so returning to the screen restarts the 5000 ms countdown.
     */
    private fun refreshAd() {
        if (isDestroyed || isFinishing) {
            return
        }
        val item = NativeAdManager.launchNativeAd
        // A preloaded launch ad is shown directly, but only on the first load.
        if (item != null && getData(
                getAdConfig(this),
                "firstLoadLaunchNativeAd", true
            )
        ) {
            // The flag is cleared before the launch switch is checked, so the preloaded ad is used
            // up once even with ads off, and later resumes take the AdLoader path below.
            putData(
                getAdConfig(this),
                "firstLoadLaunchNativeAd", false
            )
            // The 5-second fallback is armed before the launch switch is checked. With ads
            // switched off, the early return still leaves MainActivity opening after
            // TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW.
            weakHandler?.removeMessages(MESSAGE_OPEN_MAIN_PAGE)
            weakHandler?.sendEmptyMessageDelayed(
                MESSAGE_OPEN_MAIN_PAGE,
                TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW
            )
            if (!(getData(
                    getAdConfig(this), "adLaunchSwitch", true
                ))
            ) {
                return
            }

            // The close view is scheduled before the ad is bound; showLaunchNativeAd then cancels
            // the fallback message just armed.
            this.showCloseView(TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW)
            this.showLaunchNativeAd(item)
            return
        }

        // Same fallback as the preloaded path; removing first keeps at most one
        // MESSAGE_OPEN_MAIN_PAGE pending.
        weakHandler?.removeMessages(MESSAGE_OPEN_MAIN_PAGE)
        weakHandler?.sendEmptyMessageDelayed(
            MESSAGE_OPEN_MAIN_PAGE,
            TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW
        )
        // With ads switched off no request is made, and MainActivity opens when the 5000 ms
        // message fires.
        if (!(getData(
                getAdConfig(this), "adLaunchSwitch", true
            ))
        ) {
            return
        }

        val videoOptions =
            VideoOptions.Builder().setStartMuted(false).build()

        // This set of options is built with start-unmuted video.
        val adOptions: NativeAdOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        LogUtil.d(TAG, "SplashActivity AdIdInfoGetAdId refreshAd pos : " + Constant.launchNativeAdIdInfo.pos)
        // The ad id is read from the shared launchNativeAdIdInfo, so a retry requests whatever
        // adId holds after setAdId.
        val adLoader =
            AdLoader.Builder(this@SplashActivity, Constant.launchNativeAdIdInfo.adId)
                .forNativeAd { ad: NativeAd ->
                    // Show the ad.
                    this@SplashActivity.showCloseView(TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW)
                    // On success the close view and ad are shown the same way as the preloaded
                    // path.
                    this@SplashActivity.showLaunchNativeAd(ad)
                }
                .withNativeAdOptions(adOptions)
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        LogUtil.d("SplashActivity", "currentNativeAd adError" )
                        try {
                            // A failure reported while the activity is closing schedules no retry.
                            if (isFinishing || isDestroyed) {
                                return
                            }
                            // On failure the ad id info is advanced, and another attempt is
                            // scheduled until isLoopEnd() reports the loop is over. The delay
                            // comes from adLaunchNativeAdLoopPeriodTimeConfig and falls back to 50
                            // ms, matching the default stored by fetchAdConfig.
                            Constant.launchNativeAdIdInfo.setAdId()
                            if (!Constant.launchNativeAdIdInfo.isLoopEnd) {
                                // The retry is a posted Runnable, which removeMessages does not
                                // cancel; it re-enters refreshAd and re-arms the fallback, e.g. a
                                // failure at 2 s with retry delay d moves the automatic open to 2
                                // s + d + 5 s unless an ad shows.
                                weakHandler?.postDelayed({
                                    refreshAd()
                                },getData(
                                    getAdConfig(
                                        this@SplashActivity
                                    ),  "adLaunchNativeAdLoopPeriodTimeConfig",  Constant.AD_LAUNCH_NATIVEAD_LOOP_PERIOD_TIME_DEFAULT
                                ))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
                .withNativeAdOptions(adOptions)
                .build()

        // loadAd returns at once; the fallback armed above keeps counting while the request is in
        // flight.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun initViews() {
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        logoLayout = findViewById(R.id.logo_layout)
        adLayout = findViewById(R.id.ad_layout)
        closeView = findViewById(R.id.close_view)

        // The activity itself handles clicks; onClick routes close_view taps.
        closeView.setOnClickListener(this)
        // The handler reaches the activity only through a WeakReference.
        weakHandler = object : WeakHandler(WeakReference(this)) {
            override fun doMessage(msg: Message) {
                // Only MESSAGE_OPEN_MAIN_PAGE is handled. Posted Runnables, such as retries
                // and close-view reveals, run outside doMessage.
                if (msg.what == MESSAGE_OPEN_MAIN_PAGE) {
                    openMainActivity()
                }
            }
        }
    }

    override fun loadViewsData() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only the config fetch starts here; ad loading waits for onResume.
        fetchAdConfig()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * 关闭view点击
     *
     * @param v
     */
    override fun onClick(v: View) {
        // Only close_view is matched; clicks from other views do nothing.
        when (v.id) {
            R.id.close_view -> {
                //关闭直接跳
                openMainActivity()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Both calls sit in the try, so a throw from either still lets destoryLaunchNativeAd
            // below run.
            Constant.launchNativeAdIdInfo.forceStopLoop()
            currentNativeAd?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NativeAdManager.destoryLaunchNativeAd()
    }

    override fun onResume() {
        super.onResume()
        refreshLaunchAd()
    }


    /**
     * 打开主页
     */
    fun openMainActivity() {
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    /**
     * 显示出 close
     *
     * @param timeDelay
     */
    fun showCloseView(timeDelay: Long) {
        // Example: a first call with 5000 hides the close view and shows it 5 s later; any later
        // call, such as for an ad after another resume, shows it immediately.
        if (showCloseFirst) {
            showCloseFirst = false
            closeView.visibility = View.GONE
            weakHandler?.postDelayed({ closeView.visibility = View.VISIBLE }, timeDelay)
        } else {
            closeView.visibility = View.VISIBLE
        }
    }

    fun refreshLaunchAd() {
            refreshAd()
    }


    /**
     * Called from both the preloaded path and the AdLoader callback; an ad arriving while the
     * activity closes is destroyed instead of shown.
     */
    fun showLaunchNativeAd(nativeAd: NativeAd) {
        try {
            if (isFinishing || isDestroyed) {
                nativeAd.destroy()
                return
            }

            // Cancelling the fallback keeps the ad on screen; the close view or a later refreshAd
            // decides when MainActivity opens.
            weakHandler?.removeMessages(MESSAGE_OPEN_MAIN_PAGE)

            adLayout.visibility = View.VISIBLE
            // Rechecked after the layout change, also skipping a configuration change in progress.
            if (isDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return
            }
            // The previous ad is destroyed before the new one is kept, so at most one ad is held
            // here.
            currentNativeAd?.run {
                destroy()
            }
            currentNativeAd = nativeAd
            populateNativeAdView(nativeAd)
        } catch (e: Exception) {
            // If binding throws, the fallback cancelled above is re-armed so MainActivity still
            // opens after 5000 ms.
            if (!isDestroyed && !isFinishing) {
                weakHandler?.removeMessages(MESSAGE_OPEN_MAIN_PAGE)
                weakHandler?.sendEmptyMessageDelayed(
                    MESSAGE_OPEN_MAIN_PAGE,
                    TIME_DELAY_OPEN_MAIN_PAGE_AD_NOT_SHOW
                )
            }
        }
    }
}
