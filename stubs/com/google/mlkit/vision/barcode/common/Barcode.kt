// Replacement for ML Kit's Barcode (see BarcodeScanning.kt): ML Kit's format and value-type
// numbers, the raw value, and the contact fields of a vCard, MECARD or BIZCARD.
package com.google.mlkit.vision.barcode.common

/**
 * Holds only raw value, format, value type and contact fields; ML Kit's Barcode also gives
 * bounding box, corner points and typed URL or Wi-Fi details.
 */
class Barcode(val rawValue: String?, val format: Int, val valueType: Int, val contactInfo: ContactInfo?) {
    class ContactInfo(
        val name: PersonName?,
        val organization: String?,
        val title: String?,
        val phones: List<Phone>,
        val emails: List<Email>,
        val urls: List<String>,
        val addresses: List<Address>
    )

    class PersonName(val formattedName: String?)

    class Phone(val number: String?)

    class Email(val address: String?)

    class Address(val addressLines: Array<String>)

    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_CODE_39 = 2
        const val FORMAT_CODE_93 = 4
        const val FORMAT_CODABAR = 8
        const val FORMAT_DATA_MATRIX = 16
        const val FORMAT_EAN_13 = 32
        const val FORMAT_EAN_8 = 64
        const val FORMAT_ITF = 128
        const val FORMAT_QR_CODE = 256
        const val FORMAT_UPC_A = 512
        const val FORMAT_UPC_E = 1024
        const val FORMAT_PDF417 = 2048
        const val FORMAT_AZTEC = 4096

        const val TYPE_CONTACT_INFO = 1
        const val TYPE_EMAIL = 2
        const val TYPE_ISBN = 3
        const val TYPE_PHONE = 4
        const val TYPE_PRODUCT = 5
        const val TYPE_SMS = 6
        const val TYPE_TEXT = 7
        const val TYPE_URL = 8
        const val TYPE_WIFI = 9
        const val TYPE_GEO = 10
        const val TYPE_CALENDAR_EVENT = 11
    }
}
