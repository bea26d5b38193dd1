/*
 * Holds a shared request code used to match app permission results.
 */
package com.obnevia.qreader.common.utils

object ConstantField {
    const val APP_PERMISSION_REQUEST: Int = 1001
}
