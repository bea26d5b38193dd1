/*
 * Wraps one shared OkHttp client for JSON GET, POST and PUT calls whose bodies Gson decodes into a
 * reified type T. The asynchronous methods enqueue the call. OkHttp runs their callbacks on its
 * own threads, so each outcome is posted through the main-looper handler, and ResultCallback hears
 * it on the UI thread. The Sync variants block the calling thread and return the decoded object or
 * null. Callers reach the class through getInstance, which also relaunches a background job that
 * refills the companion's package, version, device and carrier strings.
 */
package com.obnevia.qreader.common.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.obnevia.qreader.MainApplication
import com.obnevia.qreader.common.network.interceptor.ErrorInterceptor
import com.obnevia.qreader.common.network.interceptor.HeaderInterceptor
import com.obnevia.qreader.common.utils.DeviceIdUtil
import com.obnevia.qreader.common.utils.LogUtil
import java.io.IOException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The private constructor means instances only come from getInstance, so every caller shares one
 * client, one connection pool and one handler.
 */
class HttpClientManager private constructor() {
    /**
     * Bound to the main looper, so a Runnable posted here runs on the UI thread. It is public
     * because the public inline request methods are copied into callers and can only touch public
     * members.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Built on first access of httpClient. Kotlin's default lazy is synchronized, so concurrent
     * first calls still build a single client.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val httpClientBuilder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        httpClientBuilder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
        httpClientBuilder.readTimeout(READ_DATA_TIME_OUT, TimeUnit.MILLISECONDS)
        httpClientBuilder.writeTimeout(WRITE_DATA_TIME_OUT, TimeUnit.MILLISECONDS)
        // With retries off, a dropped connection fails the call at once and reaches onFailure or
        // the catch blocks instead of being retried silently.
        httpClientBuilder.retryOnConnectionFailure(false)
        // OkHttp runs application interceptors in the order added. ErrorInterceptor sees each
        // request before HeaderInterceptor and sees the response after it.
        httpClientBuilder.addInterceptor(ErrorInterceptor())
        httpClientBuilder.addInterceptor(HeaderInterceptor())

        httpClientBuilder.build()
    }

    /**
     * Public read-only view of the private lazy client. The inline methods below cannot reference
     * a private property from a public inline body.
     */
    val httpClient: OkHttpClient
        get() = okHttpClient

    class ZTrustManager : X509TrustManager {
        override fun checkClientTrusted(xcs: Array<out X509Certificate>?, string: String?) {
        }

        override fun checkServerTrusted(xcs: Array<out X509Certificate>?, string: String?) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf<X509Certificate>()
        }
    }

    /**
     * Asynchronous GET. It must be inline so that reified T can supply T::class.java to Gson. The
     * callback gets exactly one onSuccess or onFailed, always on the main thread, and never inside
     * this call.
     */
    inline fun <reified T> doGet(url: String, resultCallback: ResultCallback<T>) {
        val requestBuilder: Request.Builder = Request.Builder().url(url)
        val request = requestBuilder.build()

        val call: okhttp3.Call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // maybe network error
                LogUtil.d(TAG, "HttpClientManagerOnResponse response.onFailure")
                handler.post {
                    resultCallback?.onFailed(e)
                }
            }

            override fun onResponse(call: Call, res: Response) {
                // callback in other thread rather than UI thread, these idiots!!!
                res.use { response ->
                    LogUtil.d(TAG, "HttpClientManagerOnResponse response.code : " + response.code)
                    // Only exactly 200 counts as success. A 201 or 204 reports "response code:
                    // 201" or "response code: 204", and returning from onResponse still closes the
                    // response because use runs its finally.
                    if (response.code != 200) {
                        handler.post { resultCallback.onFailed(Exception("response code: " + response.code)) }
                        return@onResponse
                    }

                    val responseStr: String = response.body!!.string()
                    LogUtil.d(TAG, "HttpClientManagerOnResponse responseStr : $responseStr")
                    try {
                        val gson = Gson()
                        // Gson decodes against the erased class. For T = List<Foo>, the elements
                        // come back as generic maps rather than Foo.
                        val result = gson.fromJson(responseStr, T::class.java)
                        // Gson yields null for an empty body or the literal null, which is
                        // reported as a parse failure. Malformed JSON throws instead and lands in
                        // the catch below with the same message.
                        if (result == null) {
                            handler.post { resultCallback?.onFailed(Exception("parser error: $responseStr")) }
                            return@onResponse
                        }

                        // callback in ui thread
                        handler.post { resultCallback?.onSuccess(result) }
                    } catch (e: Exception) {
                        handler.post { resultCallback?.onFailed(Exception("parser error: $responseStr")) }
                        return@onResponse
                    }
                }
            }
        })
    }

    /**
     * Blocking GET that runs the call on the current thread, so it must not be called on the main
     * thread. A non-200 status, a transport error or timeout, and a parse error all return null,
     * so the caller cannot tell them apart.
     */
    inline fun <reified T> doGetSync(url: String): T? {
        val requestBuilder: Request.Builder = Request.Builder().url(url)
        val request = requestBuilder.build()

        val call = httpClient.newCall(request)
        LogUtil.d(TAG, "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork response.url : " + url)
        try {
            // On the non-200 path the response is closed here; on a 200 reading the body closes it.
            val response: Response = call.execute()
            LogUtil.d(TAG, "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork response.code : " + response.code)
            if (response.code != 200) {
                response.close()
                return null
            }

            val responseStr: String? = response.body!!.string()
            LogUtil.d(TAG, "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork responseStr : $responseStr")
            try {
                val gson = Gson()
                val result = gson.fromJson(responseStr, T::class.java)
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } catch (e: Exception) {
            // Reached when execute throws, for example an IOException after the 30-second connect
            // or read timeout.
            LogUtil.d(TAG, "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork response.onFailure")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Asynchronous POST. It follows doGet's status, parse and main-thread delivery rules, but
     * first serializes requestParams to JSON; D : Any keeps null from being passed as the body
     * object.
     */
    inline fun <reified T, D : Any> doPost(url: String, requestParams: D, resultCallback: ResultCallback<T>) {
        val requestBuilder: Request.Builder = Request.Builder()
        requestBuilder.url(url)
        // Gson.toJson walks the object's fields, so the request body mirrors D's field names, sent
        // with the application/json UTF-8 type.
        val params = Gson().toJson(requestParams)
        requestBuilder.post((params.toRequestBody(JSON_TYPE)))

        val request = requestBuilder.build()

        val call: okhttp3.Call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // maybe network error
                LogUtil.d(TAG, "HttpClientManagerResponse onFailure ${e.message}")
                handler.post { resultCallback?.onFailed(e) }
            }

            override fun onResponse(call: Call, res: Response) {
                // callback in other thread rather than UI thread, these idiots!!!
                res.use { response ->
                    LogUtil.d(TAG, "HttpClientManagerResponse response code: " + response.code)
                    if (response.code != 200) {
                        handler.post { resultCallback.onFailed(Exception("response code: " + response.code)) }
                        return@onResponse
                    }

                    val bodyStr:String? = response.body!!.string()
                    LogUtil.d(TAG, "HttpClientManagerResponse response body : $bodyStr")
                    try {
                        val gson = Gson()
                        val result = gson.fromJson(bodyStr, T::class.java)
                        if (result == null) {
                            handler.post { resultCallback?.onFailed(Exception("parser error: $bodyStr")) }
                            return@onResponse
                        }
                        // callback in ui thread
                        handler.post { resultCallback?.onSuccess(result) }
                    } catch (e: Exception) {
                        handler.post { resultCallback?.onFailed(Exception("parser error: $bodyStr")) }
                        return@onResponse
                    }
                }
            }
        })

    }

    /**
     * Blocking POST with doPostSync's JSON body and doGetSync's result rules: null on non-200, on
     * exception, or when decoding fails or yields null.
     */
    inline fun <reified T, D : Any> doPostSync(url: String, requestParams: D): T? {
        val requestBuilder: Request.Builder = Request.Builder().url(url)
        val params: String = Gson().toJson(requestParams)
        requestBuilder.post((params.toRequestBody(JSON_TYPE)))

        val request = requestBuilder.build()
        val call = httpClient.newCall(request)
        LogUtil.d(TAG, "HttpClientManagerResponse ArtWorkerWork response.url : " + url)
        try {
            val response: Response = call.execute()
            LogUtil.d(TAG, "HttpClientManagerResponse ArtWorkerWork response.code : " + response.code)
            if (response.code != 200) {
                response.close()
                return null
            }

            val responseStr: String? = response.body!!.string()
            LogUtil.d(TAG, "HttpClientManagerResponse ArtWorkerWork responseStr : $responseStr")
            try {
                val gson = Gson()
                val result = gson.fromJson(responseStr, T::class.java)
                return result
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } catch (e: Exception) {
            LogUtil.d(TAG, "HttpClientManagerResponse ArtWorkerWork response.failed : ${e.message}")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Asynchronous PUT, identical to doPost except for the method and the absence of logging.
     */
    inline fun <reified T, D : Any> doPut(url: String, requestParams: D, resultCallback: ResultCallback<T>) {
        val requestBuilder: Request.Builder = Request.Builder()
        requestBuilder.url(url)
        val params = Gson().toJson(requestParams)
        requestBuilder.put(params.toRequestBody(JSON_TYPE))

        val request = requestBuilder.build()

        val call: okhttp3.Call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // maybe network error
                handler.post { resultCallback?.onFailed(e) }
            }

            override fun onResponse(call: Call, res: Response) {
                // callback in other thread rather than UI thread, these idiots!!!
                res.use { response ->
                    if (response.code != 200) {
                        handler.post { resultCallback.onFailed(Exception("response code: " + response.code)) }
                        return@onResponse
                    }

                    val bodyStr: String? = response.body!!.string()
                    try {
                        val gson = Gson()
                        val result = gson.fromJson(bodyStr, T::class.java)
                        if (result == null) {
                            handler.post { resultCallback?.onFailed(Exception("parser error: $bodyStr")) }
                            return@onResponse
                        }
                        // callback in ui thread
                        handler.post { resultCallback?.onSuccess(result) }
                    } catch (e: Exception) {
                        handler.post { resultCallback?.onFailed(Exception("parser error: $bodyStr")) }
                        return@onResponse
                    }
                }
            }
        })
    }

    /**
     * onFailed receives the raw IOException for transport failures, or an Exception whose message
     * is "response code: N" or "parser error: " plus the body. The request methods only call
     * onSuccess with a non-null result.
     */
    interface ResultCallback<T> {
        fun onSuccess(responseBean: T?)
        fun onFailed(exception: Exception)
    }

    companion object {
        /**
         * Guarded by getInstance's lock, which is the companion object's monitor.
         */
        private var sInstance: HttpClientManager? = null
        const val TAG = "HttpClientManager"
        val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * Shared, mutable strings rewritten by initHeaderParams on an IO thread. A read made
         * before that job finishes sees the earlier values.
         */
        var packageName:String? = ""
        var versionName:String? = ""
        var advId:String? = ""
        var mncMcc:String? = ""
        var mcc:String? = ""
        var mnc:String? = ""

        /**
         * Each is 1000 * 30 = 30000 ms, so connect, read and write each time out after 30 seconds.
         */
        const val CONNECTION_TIME_OUT = (1000  * 30).toLong()
        const val READ_DATA_TIME_OUT = (1000  * 30).toLong()
        const val WRITE_DATA_TIME_OUT = (1000  * 30).toLong()

        /**
         * Synchronized on the companion, so two threads cannot both see null and create two
         * instances. Each call, not just the first, also launches initHeaderParams again.
         */
        @Synchronized
        fun getInstance(): HttpClientManager? {
            if (sInstance == null) {
                sInstance = HttpClientManager()
            }
            initHeaderParams()
            return sInstance
        }

        /**
         * Fire-and-forget: it returns before the values are written, and nothing waits for or
         * cancels the launched coroutine.
         */
        fun initHeaderParams() {
            GlobalScope.launch {
                withContext(Dispatchers.IO){
                    packageName = MainApplication.instance().getPackageName()
                    versionName = "1.2.0.76"
                    advId = DeviceIdUtil.getInstance()?.getDeviceId()

                    mcc = MainApplication.instance().resources.configuration.mcc.toString()
                    mnc = MainApplication.instance().resources.configuration.mnc.toString()
                    // Network code comes first. For mcc 310 and mnc 260 this gives "260_310".
                    // Configuration reports 0 when a code is undefined, which gives "0_0".
                    mncMcc = "${mnc}_${mcc}"
                }
            }
        }
    }
}
