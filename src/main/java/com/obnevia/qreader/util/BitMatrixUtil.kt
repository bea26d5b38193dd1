package com.obnevia.qreader.util

import com.google.zxing.common.BitMatrix

object BitMatrixUtil {
    /**
     * Crops the white border that the writer adds around the code and puts a margin of the given
     * number of modules back.
     */
    fun cropBorder(matrix: BitMatrix, margin: Int): BitMatrix {
        // enclosingRectangle gives [left, top, width, height] of the set modules; when none are
        // set it is null and the matrix returns unchanged.
        val rect = matrix.enclosingRectangle ?: return matrix
        val result = BitMatrix(rect[2] + 2 * margin, rect[3] + 2 * margin)
        for (x in 0 until rect[2]) {
            for (y in 0 until rect[3]) {
                if (matrix.get(x + rect[0], y + rect[1])) result.set(x + margin, y + margin)
            }
        }
        return result
    }
}
