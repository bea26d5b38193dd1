// Replacement for the qrreader library's frame analyzer: decodes each camera frame with ML Kit's
// barcode scanner and hands on the codes it finds.
package com.murgupluoglu.qrreader

import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class QRAnalyzer(configuration: QRCameraConfiguration, private val onCodesFound: OnSuccessListener<List<Barcode>>) {
    private val scanner = BarcodeScanning.getClient(configuration.options)

    /** A frame without a code is dropped; the frame is closed once decoded. */
    fun analyze(image: ImageProxy) {
        scanner.process(InputImage.fromBitmap(image.toBitmap(), 0))
            .addOnSuccessListener { if (it.isNotEmpty()) onCodesFound.onSuccess(it) }
            .addOnFailureListener { onFailure(image, it) }
            .addOnCompleteListener { image.close() }
    }

    fun onFailure(image: ImageProxy, e: Exception) {
        image.close()
    }
}
