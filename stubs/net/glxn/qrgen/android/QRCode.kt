// Replacement for QRGen's Android builder, over ZXing: encodes the text as a QR code and draws it
// into a black-on-white bitmap.
package net.glxn.qrgen.android

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

class QRCode private constructor(private val text: String) {
    private var width = 125
    private var height = 125
    private val hints = HashMap<EncodeHintType, Any>()

    fun withSize(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun withCharset(charset: String) = withHint(EncodeHintType.CHARACTER_SET, charset)

    fun withHint(hintType: EncodeHintType, value: Any) = apply { hints[hintType] = value }

    fun bitmap(): Bitmap {
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        @JvmStatic
        fun from(text: String?) = QRCode(text ?: "")
    }
}
