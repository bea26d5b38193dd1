/*
 * Holds shared constants for the scan and QR code screens: request codes, string keys for data
 * passed between screens, history size defaults, action types, art QR code status strings, and one
 * mutable slot for a barcode contact.
 */
package com.obnevia.qreader.common.constant

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * 各种公用常量
 */
object CommonConstant {
    /**
     * 扫描跳转请求码
     */
    const val SCAN_REQUEST_CODE = 3000
    const val REQUEST_CODE_ASK_CALENDAR_PERMISSIONS = 5000

    // 跳转的key
    const val SCAN_CODE_TEXT = "scanCodeText"
    const val SCAN_RESULT = "scanResult"
    const val SCAN_RESULT_STATUS = "scanResultStatus"


    const val STORAGE_DIRECTORY = "images/"

    const val SCAN_FORMAT_TYPE = "scanFormatType"
    const val SCAN_VALUE_TYPE = "scanValueType"

    const val BARCODE_FORMAT_TYPE = "barcodeFormatType"
    const val QRCODE_VALUE_TYPE = "qrcodeValueType"
    const val QRCODE_CONTENT = "qrcodeContent"
    const val BARCODE_CONTENT = "barcodeContent"
    const val NOTIFICATION_TYPE = "notificationType"
    const val NOTIFICATION_TYPE_GENERATE_ART_QRCODE = "generateArtQrcode"
    const val PARAMS_BUNDLE = "paramsBundle"
    const val TITLE = "title"
    const val NEW_RECORD = "newRecord"
    /**
     * Each of these three history defaults is 1000; as plain vals rather than const, they are read
     * at runtime instead of being inlined at each use.
     */
    val DEFAULT_SCAN_HISTORY_COUNT = 1000
    val DEFAULT_CREATE_HISTORY_COUNT = 1000
    val DEFAULT_GENERATER_HISTORY_COUNT = 1000
    const val HISTORY_ENTITY = "historyEntity"

    // 跳转的action type
    const val ACTION_TYPE_SCAN = 1
    const val ACTION_TYPE_CREATE = 2
    const val ACTION_TYPE_GENERATE = 3

    /**
     * Process-wide mutable slot, null until something assigns it; every reader sees whatever value
     * was written last.
     */
    var contactInfo: Barcode.ContactInfo? = null

    const val QR_STYLE_ID = "qrStyleId"

    const val UPLOAD_QRCODE = "uploadQrcode"
    const val ART_QRCODE = "artQrcode"
    const val ART_QRCODE_STATUS_GENERATING = "generating"
    const val ART_QRCODE_STATUS_DONE = "done"
    const val ART_QRCODE_STATUS_ERROR = "error"
    const val ART_QRCODE_STATUS_TIMEOUT = "timeout"
}
