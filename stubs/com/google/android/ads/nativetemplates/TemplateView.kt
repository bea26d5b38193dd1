// Stand-in for the native-templates view of the Google Mobile Ads samples (see MobileAds.kt).
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setStyles(styles: NativeTemplateStyle) {
        styles.mainBackgroundColor?.let { background = it }
    }

    /**
     * Empty, whereas the samples' template fills its headline, icon and media views from the ad.
     */
    fun setNativeAd(nativeAd: NativeAd?) {}
}

class NativeTemplateStyle private constructor(val mainBackgroundColor: ColorDrawable?) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null
        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }
        fun build() = NativeTemplateStyle(mainBackgroundColor)
    }
}
