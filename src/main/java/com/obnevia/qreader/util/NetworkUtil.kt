/*
 * Reports whether the device has a connected active network, using ConnectivityManager's
 * deprecated NetworkInfo query, hence the suppression.
 */
package com.obnevia.qreader.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
