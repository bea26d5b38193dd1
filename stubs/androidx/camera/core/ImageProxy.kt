// Stand-in for CameraX's ImageProxy: one camera frame.
package androidx.camera.core

import android.graphics.Bitmap

interface ImageProxy : AutoCloseable {
    fun toBitmap(): Bitmap
}
