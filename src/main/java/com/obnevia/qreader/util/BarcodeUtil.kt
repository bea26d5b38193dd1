/*
 * Turns text into a barcode image: createBarcodeBitmap picks a ZXing writer from a numeric format
 * id, encodes the content into a BitMatrix, and hands that matrix to toBitmap, which paints set
 * modules black and the rest white. Only QR codes get encoding hints and a border crop. Any
 * encoding failure is caught and reported as a null bitmap rather than thrown, so callers must
 * check for null. The object holds no state, so both methods can be called in any order.
 */
package com.obnevia.qreader.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCAWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.qrcode.QRCodeWriter
import java.util.HashMap
import kotlin.text.Charsets

object BarcodeUtil {

    /**
     * Default requested matrix size of 660 by 264, used when the caller passes no width or height.
     */
    private const val size_width = 660
    private const val size_height = 264

    /**
     * A null formatType matches no branch and so lands in else, giving Code 128. Content a format
     * cannot carry, such as letters for EAN-13, makes the writer throw, and the catch returns
     * null.
     */
    fun createBarcodeBitmap(
        formatType: Int?,
        codeContent: String?,
        width: Int = size_width,
        height: Int = size_height
    ): Bitmap? {
        return try {
            // formatType is a numeric barcode format id; unknown ids fall back to Code 128
            val matrix = when (formatType) {
                // QR path: UTF-8 so non-ASCII text survives, zero margin, then the matrix is
                // passed through BitMatrixUtil.cropBorder before rendering.
                Barcode.FORMAT_QR_CODE -> {
                    // Only the QR writer receives hints; the one-dimensional writers below are
                    // called without hints and use ZXing's defaults.
                    val hints = HashMap<EncodeHintType, Any>()
                    hints[EncodeHintType.CHARACTER_SET] = Charsets.UTF_8.name()
                    hints[EncodeHintType.MARGIN] = 0
                    val qrCodeWriter = QRCodeWriter()
                    val baseMatrix =
                        qrCodeWriter.encode(codeContent, BarcodeFormat.QR_CODE, width, height, hints)
                    BitMatrixUtil.cropBorder(baseMatrix, 0)
                }

                Barcode.FORMAT_EAN_8 -> {
                    val ean8Writer = EAN8Writer()
                    ean8Writer.encode(codeContent, BarcodeFormat.EAN_8, width, height)
                }

                Barcode.FORMAT_EAN_13 -> {
                    val ean13Writer = EAN13Writer()
                    ean13Writer.encode(codeContent, BarcodeFormat.EAN_13, width, height)
                }

                Barcode.FORMAT_UPC_A -> {
                    val upcAWriter = UPCAWriter()
                    upcAWriter.encode(codeContent, BarcodeFormat.UPC_A, width, height)
                }

                Barcode.FORMAT_UPC_E -> {
                    val upcEWriter = UPCEWriter()
                    upcEWriter.encode(codeContent, BarcodeFormat.UPC_E, width, height)
                }

                Barcode.FORMAT_ITF -> {
                    val itfWriter = ITFWriter()
                    itfWriter.encode(codeContent, BarcodeFormat.ITF, width, height)
                }

                Barcode.FORMAT_CODABAR -> {
                    val codaBarWriter = CodaBarWriter()
                    codaBarWriter.encode(codeContent, BarcodeFormat.CODABAR, width, height)
                }

                Barcode.FORMAT_CODE_39 -> {
                    val code39Writer = Code39Writer()
                    code39Writer.encode(codeContent, BarcodeFormat.CODE_39, width, height)
                }

                Barcode.FORMAT_CODE_93 -> {
                    val code93Writer = Code93Writer()
                    code93Writer.encode(codeContent, BarcodeFormat.CODE_93, width, height)
                }

                // Code 128 and unknown are listed apart from the else branch, but both produce
                // Code 128 exactly as unknown ids do.
                Barcode.FORMAT_CODE_128, Barcode.FORMAT_UNKNOWN -> {
                    val code128Writer = Code128Writer()
                    code128Writer.encode(codeContent, BarcodeFormat.CODE_128, width, height)
                }

                else -> {
                    val code128Writer = Code128Writer()
                    code128Writer.encode(codeContent, BarcodeFormat.CODE_128, width, height)
                }
            }
            // The bitmap takes the size of the returned matrix, which can be larger than the
            // requested width and height when the code needs more room.
            toBitmap(matrix)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Converts a matrix row by row into an opaque ARGB_8888 bitmap of the same size, one pixel per
     * module, with no scaling.
     */
    fun toBitmap(bitMatrix: BitMatrix): Bitmap {
        val width = bitMatrix.width
        val height = bitMatrix.height
        // All width*height ints are held at once; a 660 by 264 matrix needs 174,240 entries.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (bitMatrix[x, y]) {
                    // Pixels are stored row-major: in a 660-wide matrix, x 3 on row 2 lands at
                    // index 2*660+3 = 1323.
                    pixels[y * width + x] = Color.BLACK
                } else {
                    pixels[y * width + x] = Color.WHITE
                }
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The stride equals width because the pixels array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
