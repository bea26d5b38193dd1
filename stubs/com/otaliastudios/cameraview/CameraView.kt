// Stand-in for the CameraView library's camera (a device): a picture taken is the picture file that
// the system property (or environment variable) qreader.camera names; without one the camera
// reports an error.
package com.otaliastudios.cameraview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.File

class CameraOptions

class CameraException(message: String) : RuntimeException(message)

abstract class CameraListener {
    open fun onCameraOpened(options: CameraOptions) {}
    open fun onCameraError(exception: CameraException) {}
    open fun onPictureTaken(jpeg: ByteArray?) {}
}

open class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val listeners = ArrayList<CameraListener>()
    var isStarted = false
        private set

    fun addCameraListener(listener: CameraListener) {
        listeners.add(listener)
    }

    fun start() {
        isStarted = true
        // Listeners hear at once, inside start(), whereas CameraView opens the camera
        // asynchronously.
        listeners.forEach { it.onCameraOpened(CameraOptions()) }
    }

    fun capturePicture() {
        val path = System.getProperty("qreader.camera") ?: System.getenv("qreader.camera")
        val file = path?.let { File(it) }
        if (file == null || !file.isFile) {
            listeners.forEach { it.onCameraError(CameraException("No picture to take.")) }
        } else {
            listeners.forEach { it.onPictureTaken(file.readBytes()) }
        }
    }
}
