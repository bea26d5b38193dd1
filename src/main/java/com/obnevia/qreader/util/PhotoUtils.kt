/*
 * Saves a bitmap as a full-quality JPEG in shared picture storage and reports the outcome through
 * one of two callbacks. Above Android 10 it inserts a MediaStore row and writes through the
 * returned content URI. On Android 10 and below it writes a file directly into the public Pictures
 * directory and reports a file URI.
 */
package com.obnevia.qreader.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.obnevia.qreader.common.utils.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Objects

object PhotoUtils {

    fun saveMediaToStorage(
        bitmap: Bitmap,
        context: Context,
        onUriCreatedSuccess: (uri: Uri) -> Unit,
        onUriCreatedFailed: (e: Exception) -> Unit
    ) {
        // Generating a file name
        val filename = "${System.currentTimeMillis()}"
        // Any exception reaches the catch and is passed to onUriCreatedFailed, including a null
        // URI from insert or an exception thrown by onUriCreatedSuccess itself.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val mContentResolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$filename.jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                }
                var uri: Uri? = null
                contentValues.also {
                    uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
                    // insert can return null, and requireNonNull then throws so the failure
                    // surfaces here, before the stream is opened.
                    Objects.requireNonNull(uri)
                }
                val outputStream: OutputStream? = mContentResolver.openOutputStream(uri!!)
                // Saving the bitmap in the phone; use closes the stream, which completes the file.
                outputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                Objects.requireNonNull(outputStream)
                onUriCreatedSuccess(uri!!)
            } else {
                // Two saves within the same millisecond get the same file name here.
                val imagePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                // The file gets the same .jpg name as in the MediaStore branch.
                val image = File(imagePath, "$filename.jpg")
                // Saving the bitmap
                val fos = FileOutputStream(image)
                fos.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                onUriCreatedSuccess(Uri.fromFile(image))
            }
        } catch (e: Exception) {
            LogUtil.d("error",e.toString())
            onUriCreatedFailed(e)
        }
    }


}
