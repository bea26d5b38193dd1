// Replacement for ML Kit's barcode scanner: ML Kit's decoder is native Android code that cannot
// load on the JVM, so decoding is handed to ZXing. The result carries ML Kit's format and
// value-type numbers.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser

/**
 * Decoding runs in ZXing on the calling thread, so the Task that process returns is already
 * complete, unlike ML Kit, which decodes in the background.
 */
class BarcodeScannerOptions private constructor(val formats: IntArray) {
    class Builder {
        private var formats = intArrayOf(Barcode.FORMAT_ALL_FORMATS)
        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = intArrayOf(format, *moreFormats) }
        fun build() = BarcodeScannerOptions(formats)
    }
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) {
    /** Decodes the image; a picture without a code gives an empty list, as ML Kit does. */
    fun process(image: InputImage): Task<List<Barcode>> = try {
        Tasks.forResult(decode(image))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun decode(image: InputImage): List<Barcode> {
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val wanted = FORMATS.filterKeys { options.formats.contains(Barcode.FORMAT_ALL_FORMATS) || options.formats.contains(it) }.values
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.POSSIBLE_FORMATS to wanted.toList())
        val result = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))), hints)
        } catch (e: NotFoundException) {
            return emptyList()
        }
        // Gives at most one code, since MultiFormatReader decodes a single one, unlike ML Kit,
        // which lists every code it finds in the image.
        return listOf(toBarcode(result))
    }

    private fun toBarcode(result: Result): Barcode {
        val format = FORMATS.entries.firstOrNull { it.value == result.barcodeFormat }?.key ?: Barcode.FORMAT_UNKNOWN
        val parsed = ResultParser.parseResult(result)
        val valueType = when (parsed.type) {
            ParsedResultType.ADDRESSBOOK -> Barcode.TYPE_CONTACT_INFO
            ParsedResultType.EMAIL_ADDRESS -> Barcode.TYPE_EMAIL
            ParsedResultType.ISBN -> Barcode.TYPE_ISBN
            ParsedResultType.TEL -> Barcode.TYPE_PHONE
            ParsedResultType.PRODUCT -> Barcode.TYPE_PRODUCT
            ParsedResultType.SMS -> Barcode.TYPE_SMS
            ParsedResultType.URI -> Barcode.TYPE_URL
            ParsedResultType.WIFI -> Barcode.TYPE_WIFI
            ParsedResultType.GEO -> Barcode.TYPE_GEO
            ParsedResultType.CALENDAR -> Barcode.TYPE_CALENDAR_EVENT
            else -> Barcode.TYPE_TEXT
        }
        val contact = (parsed as? AddressBookParsedResult)?.let { card ->
            Barcode.ContactInfo(
                Barcode.PersonName(card.names?.firstOrNull()),
                card.org,
                card.title,
                card.phoneNumbers.orEmpty().map { Barcode.Phone(it) },
                card.emails.orEmpty().map { Barcode.Email(it) },
                card.urLs.orEmpty().toList(),
                card.addresses.orEmpty().map { Barcode.Address(arrayOf(it)) }
            )
        }
        return Barcode(result.text, format, valueType, contact)
    }

    private companion object {
        val FORMATS = mapOf(
            Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128,
            Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
            Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93,
            Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
            Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX,
            Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
            Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
            Barcode.FORMAT_ITF to BarcodeFormat.ITF,
            Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
            Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
            Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E,
            Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
            Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC
        )
    }
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}
