package de.maxhenkel.qrscanner.parser

import com.obnevia.qreader.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * Plain text, and every content that no other element recognises, barcodes included.
 */
class TextElement(result: ScanResult?) : ScanElement(result) {
    override fun create(activity: SupportActivity) {
        super.create(activity)
        // The whole text is one row; a null text shows an empty value.
        addRowView(R.string.type_text, result.data)
    }

    override fun getScanTypeTextView() = R.string.type_text

    override fun getScanTypeImageView() = R.mipmap.ic_scan_result_type_text
}
