// Stand-in for the Google Mobile Ads SDK: no ad is ever filled, so every load ends in
// onAdFailedToLoad with "no fill" and the app's retry and fallback paths run.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmStatic
    fun getVersion(): String = "stand-in"

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, listener: OnInitializationCompleteListener? = null) {
        // Completes within the call, unlike the SDK, which reports completion later.
        listener?.onInitializationComplete()
    }

    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete()
    }

    /** Answers a load with "no fill" on the main thread, as the SDK answers an unfilled request. */
    internal fun noFill(onFailed: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post { onFailed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

/** A full-screen ad that the stand-in never fills; show() only reports that it failed. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(0, "Not filled."))
    }
}

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this
        fun build() = VideoOptions()
    }
}

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
        open fun onVideoStart() {}
        open fun onVideoPlay() {}
        open fun onVideoPause() {}
        open fun onVideoMute(isMuted: Boolean) {}
    }
}

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        MobileAds.noFill { listener?.onAdFailedToLoad(it) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null

        fun forNativeAd(listener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener) = this
        fun withNativeAdOptions(options: com.google.android.gms.ads.nativead.NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(listener)
    }
}
