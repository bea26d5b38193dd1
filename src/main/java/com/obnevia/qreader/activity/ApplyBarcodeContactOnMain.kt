/*
 * Switches to the main dispatcher, then applies the first barcode's contact info to the activity.
 */
package com.obnevia.qreader.activity

import com.google.mlkit.vision.barcode.common.Barcode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyBarcodeContactOnMain(barcodes: List<Barcode>, activity: CodeDetailActivity) = withContext(Dispatchers.Main) {
    applyBarcodeContact(barcodes, activity)
}
