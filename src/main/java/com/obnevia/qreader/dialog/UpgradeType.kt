/*
 * Integer codes that choose UpgradeDialog's mode; the values 1 to 4 are declared out of numeric
 * order.
 */
package com.obnevia.qreader.dialog

object UpgradeType {
    /**
     * 强制更新
     */
    const val TYPE_FORCE_VERSION = 1

    /**
     * 最新版本
     */
    const val TYPE_IS_LATEST = 3

    /**
     * 有新的版本
     */
    const val TYPE_NEW_VERSION = 2

    /**
     * 检测失败
     */
    const val TYPE_FAILED = 4
}
