// Stand-in for the camera (a device): its frames come from the picture file that the system
// property (or environment variable) qreader.camera names, one frame every FRAME_INTERVAL ms while
// started. The torch only keeps its state. Without a picture no frame comes.
package com.murgupluoglu.qrreader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.camera.core.ImageProxy

class QRCamera(private val previewView: ImageView) {
    private val handler = Handler(Looper.getMainLooper())
    private var analyzer: QRAnalyzer? = null
    var torchOn = false
        private set

    private val frame = object : Runnable {
        override fun run() {
            val picture = picture() ?: return
            previewView.setImageBitmap(picture)
            analyzer?.analyze(object : ImageProxy {
                override fun toBitmap(): Bitmap = picture
                override fun close() {}
            })
            handler.postDelayed(this, FRAME_INTERVAL)
        }
    }

    fun start(analyzer: QRAnalyzer) {
        this.analyzer = analyzer
        handler.removeCallbacks(frame)
        handler.post(frame)
    }

    fun stop() {
        analyzer = null
        handler.removeCallbacks(frame)
    }

    fun enableTorch(on: Boolean) {
        torchOn = on
    }

    private fun picture(): Bitmap? {
        val path = System.getProperty(SETTING) ?: System.getenv(SETTING) ?: return null
        return BitmapFactory.decodeFile(path)
    }

    companion object {
        const val SETTING = "qreader.camera"
        const val FRAME_INTERVAL = 500L
    }
}
