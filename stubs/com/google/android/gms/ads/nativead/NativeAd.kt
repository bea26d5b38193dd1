// Stand-in for the Google Mobile Ads SDK's native ads (see MobileAds.kt): never filled.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions

abstract class NativeAd {
    abstract val mediaContent: MediaContent?
    abstract val callToAction: String?
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

interface MediaContent {
    val videoController: VideoController?
    fun hasVideoContent(): Boolean
}

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(videoOptions: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}

class MediaView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Both setters are empty, so no media is shown; the SDK's MediaView renders the content's
     * image or video.
     */
    fun setMediaContent(mediaContent: MediaContent) {}
    fun setImageScaleType(scaleType: ImageView.ScaleType) {}
}

class NativeAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var callToActionView: View? = null
    var nativeAd: NativeAd? = null
}
