package com.obnevia.qreader.activity

import com.google.mlkit.vision.barcode.common.Barcode
import com.obnevia.qreader.common.constant.CommonConstant

// Only the first detected barcode's contact info is taken into account.
fun applyBarcodeContact(barcodes: List<Barcode>, activity: CodeDetailActivity) {
    // Both an empty list and a barcode without contact info leave the shared contact and element
    // untouched.
    if (barcodes.isNotEmpty() && barcodes[0].contactInfo != null) {
        CommonConstant.contactInfo = barcodes[0].contactInfo
        // The contact is stored first so parsing and creation can read it.
        activity.element = activity.scanResult?.parse()
        activity.element?.create(activity)
    }
}
