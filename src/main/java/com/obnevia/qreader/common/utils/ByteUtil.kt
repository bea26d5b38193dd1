/*
 * Formats a byte count as a readable size, with at most one decimal and a 1024-based unit suffix.
 */
package com.obnevia.qreader.common.utils

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object ByteUtil {
    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // This floors log base 1024. For 1536 the result is 1, so 1536/1024 = 1.5 formats as
        // "1.5KB".
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + units[digitGroups]
    }
}
