/*
 * Keeps Google Mobile Ads native ads ready for reuse. loadNativeAd fills a queue of at most two
 * fresh ads, and getNativeAd hands them out, moving each one into a rolling cache of at most
 * three. When the queue is empty, getNativeAd returns a random cached ad and starts a refill.
 * currentTag lets only one refill run at a time and is cleared when an ad arrives or when failure
 * retries stop. A separate launch ad, gated by an ad config flag, is loaded by loadLaunchNativeAd,
 * retried on failure and released by destoryLaunchNativeAd.
 */
package com.obnevia.qreader.manager

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.common.constant.Constant
import com.obnevia.qreader.common.constant.Constant.launchNativeAdInMainApplicationIdInfo
import com.obnevia.qreader.common.constant.Constant.nativeAdIdInfo
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.common.utils.getAdConfig
import com.obnevia.qreader.common.utils.getData
import com.obnevia.qreader.event.LoadNativeAdSuccessEvent
import java.util.LinkedList
import java.util.Random
import java.util.concurrent.ConcurrentLinkedQueue

object NativeAdManager {
    private val TAG = NativeAdManager::class.java.simpleName
    /**
     * Fresh ads not yet handed out; poll returns null when it is empty, and getNativeAd uses that
     * to choose the cached fallback.
     */
    private val latestNativeAdQueue: ConcurrentLinkedQueue<NativeAd?> = ConcurrentLinkedQueue()
    /**
     * Ads already handed out, kept so they can be shown again while no fresh ad is available.
     */
    private val cacheNativeAdList = LinkedList<NativeAd>()
    private var loadTime: Long = 0
    private var tagNumber = 1
    /**
     * Tag of the refill in flight, or null when none is running; loadNativeAd starts a request
     * only when this is null or equal to its own tag.
     */
    var currentTag: String? = null

    /**
     * Only the launch loader's success callback sets this; each success overwrites the previous
     * value.
     */
    var launchNativeAd : NativeAd? = null
        private set

    fun destoryLaunchNativeAd() {
        try {
            launchNativeAd?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            // Cleared in finally, so the reference is dropped even when destroy throws.
            launchNativeAd = null
        }
    }

    interface Callback {
        fun onLoadSuccess(nativeAd: NativeAd?)
    }

    /**
     * Returns a fresh ad if one is queued, otherwise a random earlier ad, or null when both the
     * queue and the cache are empty.
     */
    fun getNativeAd() : NativeAd? {
        var currentNativeAd : NativeAd? = null
        try {
            currentNativeAd = latestNativeAdQueue.poll()
            if (currentNativeAd != null) {
                // This bounds the cache at three: with three entries the oldest is removed first,
                // so the size goes 3 to 2 and back to 3.
                if (cacheNativeAdList.size <= 2) {
                    cacheNativeAdList.add(currentNativeAd)
                } else {
                    cacheNativeAdList.removeFirst()
                    cacheNativeAdList.add(currentNativeAd)
                }
            } else {
                if (cacheNativeAdList.size > 0) {
                    // nextInt(size) gives an index from 0 to size-1, so getOrNull always finds an
                    // entry here.
                    val randomIndex = Random().nextInt(cacheNativeAdList.size)
                    currentNativeAd = cacheNativeAdList.getOrNull(randomIndex)
                }
                // A refill starts only on this path, when the queue was empty, and it sends no
                // event; reading tag produces a new tag string on each read.
                loadNativeAd(tag, false)
            }

            LogUtil.d(TAG, "NativeAdTemplate cacheNativeAdList size : " + cacheNativeAdList.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return currentNativeAd
    }

    val tag: String
        get() = "tag" + tagNumber++

    fun loadLaunchNativeAd() {
        val firstLoadLaunchNativeAd =  getData(
            (getAdConfig(
                MainApplication.instance()
            )),
            "firstLoadLaunchNativeAd",
            true
        )

        // When the flag is false, no launch ad is requested and no retry is scheduled.
        if (!firstLoadLaunchNativeAd) return
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        LogUtil.d(
            TAG,
            "NativeAdManager AdIdInfoGetAdId loadLaunchNativeAd pos : " + launchNativeAdInMainApplicationIdInfo.pos
        )
        val adLoader = AdLoader.Builder(
            MainApplication.instance(),
            launchNativeAdInMainApplicationIdInfo.adId
        )
            .forNativeAd { nativeAd ->
                launchNativeAd = nativeAd

                LogUtil.d(TAG, "NativeAdManager AdIdInfoGetAdId refreshAd cacheNativeAd success")
            }
            .withNativeAdOptions(adOptions)
            .withAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        //adError cause the AdLoader failed.
                        LogUtil.d(TAG, "currentNativeAd adError")
                        try {
                            // setAdId runs before isLoopEnd is checked; while isLoopEnd stays
                            // false, the whole launch load is reposted on the main looper after
                            // the configured delay.
                            launchNativeAdInMainApplicationIdInfo.setAdId()
                            if (!launchNativeAdInMainApplicationIdInfo.isLoopEnd) {
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed(object : Runnable {
                                    override fun run() {
                                        loadLaunchNativeAd()
                                    }
                                }, getData(
                                    getAdConfig(MainApplication.instance()),
                                    "adLaunchNativeAdLoopPeriodTimeConfig",
                                    Constant.AD_LAUNCH_NATIVEAD_LOOP_PERIOD_TIME_DEFAULT
                                )
                                )

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }).withNativeAdOptions(adOptions).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Requests one native ad for the queue; sendEvent decides whether LoadNativeAdSuccessEvent is
     * sent when the ad is queued.
     */
    fun loadNativeAd(tag: String, sendEvent: Boolean = false) {

        LogUtil.d(TAG, "NativeAdTemplate loadNativeAd")

        MobileAds.initialize(MainApplication.instance())
        val currentTimeMillis = System.currentTimeMillis()
        // For example, with one ad queued and currentTag null, a call with "tag3" proceeds and
        // takes the tag; a call with "tag4" made before that load ends does nothing.
        if (latestNativeAdQueue.size < 2 && (currentTag == null || currentTag == tag)) {
            currentTag = tag
            loadTime = System.currentTimeMillis()

            LogUtil.d(TAG, "NativeAdTemplate nativeAdQueue size : " + latestNativeAdQueue.size)

            LogUtil.d(
                TAG,
                "NativeAdManager NativeAdTemplate AdIdInfoGetAdId loadNativeAd pos : " + nativeAdIdInfo.pos
            )

            val adLoader = AdLoader.Builder(
                MainApplication.instance(),
                nativeAdIdInfo.adId
            )
                .forNativeAd(object : OnNativeAdLoadedListener {
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        // The size is checked again on delivery, because the queue can change
                        // between the request and the callback; with two ads already queued, the
                        // new ad is not queued.
                        if (latestNativeAdQueue.size < 2) {
                            latestNativeAdQueue.offer(nativeAd)

                            if (sendEvent) {
                                LoadNativeAdSuccessEvent().send()
                            }

                            LogUtil.d(
                                TAG,
                                "NativeAdTemplate offer size : " + latestNativeAdQueue.size
                            )
                        }
                        // Queued, or dropped as a third ad when the queue is already full: either
                        // way this load is done, so the tag is released for the next refill.
                        NativeAdManager.currentTag = null
                    }
                })
                .withAdListener(
                    object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            //adError cause the AdLoader failed.
                            LogUtil.d(
                                TAG,
                                "NativeAdTemplate currentNativeAd adError : " + adError.message
                            )
                            try {
                                // setAdId runs before the loop check, so isLoopEnd reflects the
                                // state after this failure.
                                nativeAdIdInfo.setAdId()
                                if (!nativeAdIdInfo.isLoopEnd) {
                                    val handler = Handler(Looper.getMainLooper())
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            // The retry reuses the same tag; currentTag still
                                            // holds it, so the guard at the top lets the retry
                                            // through.
                                            loadNativeAd(tag, false)
                                        }
                                    }, getData(
                                        getAdConfig(MainApplication.instance()),
                                        "adLaunchNativeAdLoopPeriodTimeConfig",
                                        Constant.AD_LAUNCH_NATIVEAD_LOOP_PERIOD_TIME_DEFAULT
                                    )
                                    )
                                }
                                else {
                                    // Retries have stopped, so the tag is released; otherwise
                                    // every later loadNativeAd call would be blocked by the tag
                                    // guard.
                                    NativeAdManager.currentTag = null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
    }
}
