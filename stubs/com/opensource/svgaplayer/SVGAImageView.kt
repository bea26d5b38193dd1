// Plain stand-in for the SVGA animation player: it parses nothing and draws no frames; it only
// keeps the playing state that its callers read.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SVGAVideoEntity

class SVGAImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var isAnimating = false
        private set

    fun setVideoItem(videoItem: SVGAVideoEntity?) {}

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        isAnimating = andPlay
    }

    fun stopAnimation() {
        isAnimating = false
    }
}

class SVGAParser(context: Context) {
    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun interface PlayCallback {
        fun onPlay(files: List<java.io.File>)
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback?) {
        // This succeeds without reading the asset, even a missing one, whereas SVGAParser reports
        // such failures through onError.
        callback?.onComplete(SVGAVideoEntity())
    }
}
