/*
 * Rebuilds every outgoing request with a fixed set of identifying headers and passes the rebuilt
 * request on down the chain. The headers carry a fresh random request id, app and platform
 * details, the default locale, the current time in milliseconds, carrier codes, device model and a
 * device id. Values are read from HttpClientManager, UniqueIdUtil, Locale and Build each time a
 * request is intercepted, so changes to them apply to the next request.
 */
package com.obnevia.qreader.common.network.interceptor

import android.os.Build
import com.obnevia.qreader.common.network.HttpClientManager
import com.obnevia.qreader.common.utils.UniqueIdUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * 统一设置请求头
 */
class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value of the same name already on the request, so these override
        // caller-set values. Each HttpClientManager value is asserted non-null, so any of them
        // still unset makes this throw NullPointerException before the request is sent.
        val request = chain.request()
            .newBuilder()
            .header("x-req-id", UUID.randomUUID().toString())
            .header("x-app-version", HttpClientManager.versionName!!)
            .header("x-country", Locale.getDefault().country)
            .header("x-lang", Locale.getDefault().language)
            .header("x-package-name", HttpClientManager.packageName!!)
            .header("x-adv-id", HttpClientManager.advId!!)
            .header("x-platform", "android_" + Build.VERSION.SDK_INT)
            .header("x-timestamp", Calendar.getInstance().timeInMillis.toString())
            .header("x-mnc", HttpClientManager.mnc!!)
            .header("x-mcc", HttpClientManager.mcc!!)
            .header("x-mncmcc", HttpClientManager.mncMcc!!)
            .header("x-phone-model", Build.MODEL)
            .header("x-device-id", UniqueIdUtil.getUniqueId())
            .build()
        return chain.proceed(request)
    }
}
