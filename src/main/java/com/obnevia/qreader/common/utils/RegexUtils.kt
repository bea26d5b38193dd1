/*
 * Null-safe checks that the whole string matches Android's web URL or email pattern.
 */
package com.obnevia.qreader.common.utils

import android.util.Patterns

object RegexUtils {
    @JvmStatic
    fun checkURL(url: String?): Boolean = url != null && Patterns.WEB_URL.matcher(url).matches()

    @JvmStatic
    fun checkEmail(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
