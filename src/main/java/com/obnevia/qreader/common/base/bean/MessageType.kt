/*
 * Defines two message kinds; ShowToast has ordinal 0, ShowLog ordinal 1.
 */
package com.obnevia.qreader.common.base.bean

enum class MessageType {
    ShowToast,
    ShowLog
}
