/*
 * Returns at once; a GlobalScope coroutine later applies the barcode contact on the main thread.
 */
package com.obnevia.qreader.activity

import com.google.mlkit.vision.barcode.common.Barcode

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun handleBarcodeList(barcodes: List<Barcode>, activity: CodeDetailActivity) {
    GlobalScope.launch { applyBarcodeContactOnMain(barcodes, activity) }
}
