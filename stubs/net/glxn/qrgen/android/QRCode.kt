// Replacement for QRGen's Android builder (not served here), over ZXing: encodes the text in the
// chosen format (QR code unless told otherwise) and draws it into a black-on-white bitmap.
package net.glxn.qrgen.android

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

class QRCode private constructor(private val text: String) {
    private var width = 125
    private var height = 125
    private var format = BarcodeFormat.QR_CODE
    private val hints = HashMap<EncodeHintType, Any>()

    fun withSize(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun withCharset(charset: String) = withHint(EncodeHintType.CHARACTER_SET, charset)

    fun withHint(hintType: EncodeHintType, value: Any) = apply { hints[hintType] = value }

    fun to(format: BarcodeFormat) = apply { this.format = format }

    fun bitmap(): Bitmap {
        val matrix = MultiFormatWriter().encode(text, format, width, height, hints)
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        @JvmStatic
        fun from(text: String?) = QRCode(text ?: "")
    }
}
