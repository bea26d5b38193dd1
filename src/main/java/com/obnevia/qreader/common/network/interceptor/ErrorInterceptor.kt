/*
 * Passes each request down the OkHttp chain unchanged and returns its response without inspecting
 * or altering it.
 */
package com.obnevia.qreader.common.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request());
        return response
    }
}
