package com.obnevia.qreader.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.InputStream

object ImageUtils {
    /**
     * A new empty file for a photo in the app's pictures folder.
     */
    @JvmStatic
    fun getPhotoFilePath(context: Context): String {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "photos")
        dir.mkdirs()
        // createTempFile adds a unique number, so each call makes a new file; it is not deleted on
        // exit.
        return File.createTempFile("photo", ".jpg", dir).path
    }

    @JvmStatic
    fun copyInputStreamToFile(input: InputStream, file: File) {
        // Both streams are closed, the input included.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
    }

    /**
     * Scales the photo down to fit width x height, keeping its proportions, and writes it back.
     */
    @JvmStatic
    fun doCompress(path: String, width: Int, height: Int) {
        // A file that does not decode is left untouched.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        // The cap of 1 means a photo is never enlarged: 4000x3000 into 1000x1000 scales by 0.25 to
        // 1000x750.
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height, 1f)
        // createScaledBitmap rejects a zero size, so a very thin photo keeps at least 1 pixel.
        val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        File(path).outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
