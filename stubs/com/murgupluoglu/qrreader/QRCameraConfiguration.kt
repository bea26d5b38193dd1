// Replacement for the qrreader library's camera configuration: the barcode formats its analyzer
// asks the scanner for.
package com.murgupluoglu.qrreader

import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode

class QRCameraConfiguration {
    var options: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
        .build()
}
