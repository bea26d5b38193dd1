/*
 * Fetches the list of QR styles from a server and keeps it in a process-wide cache, and sends QR
 * content and task-status queries that block until the server answers. getQrStyleList first checks
 * its in-flight flag and the network, then returns a stored list if there is one. Otherwise it
 * enqueues an OkHttp call whose outcome is posted to the HttpClientManager handler. There
 * resultCallback stores the list, notifies the caller and sends RefreshQrStyleEvent. The two Sync
 * methods run execute() on the calling thread and return null when the call fails, the status is
 * not 200 or the body cannot be parsed.
 */
package com.obnevia.qreader.helper

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.obnevia.qreader.bean.PostQrcodeRequest
import com.obnevia.qreader.bean.PostQrcodeResponse
import com.obnevia.qreader.bean.QrStyleInfo
import com.obnevia.qreader.bean.QrTaskInfo
import com.obnevia.qreader.common.constant.HttpConstant
import com.obnevia.qreader.common.network.HttpClientManager
import com.obnevia.qreader.common.utils.LogUtil
import com.obnevia.qreader.event.RefreshQrStyleEvent
import com.obnevia.qreader.util.NetworkUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object QrStyleHelper {
    /**
     * getQrStyleList answers through one of these methods; onGetting means another request is
     * already in flight and this call did nothing.
     */
    interface Callback {
        fun onGetting()
        fun onFailedNoNetwork()
        fun onFailed()
        fun onSuccess(qrStyleList: Array<QrStyleInfo>?)
    }

    interface PostQrcodeCallback {
        fun onPosting()
        fun onFailedNoNetwork()
        fun onFailed()
        fun onSuccess(response: PostQrcodeResponse?)
    }

    /**
     * Null until a fetch succeeds; afterwards it holds whatever Gson parsed, so it can be an empty
     * array.
     */
    private var qrStyleList: Array<QrStyleInfo>? = null
    /**
     * Set at the start of getQrStyleList and cleared on each early return and in both result
     * methods, so later calls are not stuck answering onGetting.
     */
    private var isRequesting = false
    private var isPosting = false
    private var isSyncRequesting = false

    /**
     * Returns true for both a null list and a zero-length array.
     */
    fun dataEmpty() : Boolean {
        val size = qrStyleList?.size
        if(size == null || size <= 0) {
            return true
        }

        return false
    }

    fun getDataList() : Array<QrStyleInfo>? {
        return qrStyleList
    }

    fun getQrStyleList(activity: Activity, callback: Callback?) {
        if(isRequesting) {
            callback?.onGetting()
            return
        }

        // The flag is raised before the network check, so that branch must lower it again before
        // returning.
        isRequesting = true

        if(!NetworkUtil.isNetworkAvailable(activity)) {
            isRequesting = false
            callback?.onFailedNoNetwork()
            return
        }

        // An already loaded list is returned without a new request
        if(qrStyleList?.size != null && qrStyleList!!.size >= 0) {
            isRequesting = false
            callback?.onSuccess(qrStyleList)
            return
        }

        val instance = HttpClientManager.getInstance()!!

        val url = HttpConstant.API_GET_QR_STYLE_LIST
        val resultCallback: HttpClientManager.ResultCallback<Array<QrStyleInfo>?> = object : HttpClientManager.ResultCallback<Array<QrStyleInfo>?> {
            override fun onSuccess(response: Array<QrStyleInfo>?) {
                // The flag is cleared before the activity check, so a closed screen cannot leave
                // it raised.
                isRequesting = false
                // For a finishing or destroyed activity the result is dropped: nothing is stored,
                // and neither the callback nor the event runs.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                qrStyleList = response

                callback?.onSuccess(qrStyleList)
                // The event is sent only after the caller's own callback has run.
                RefreshQrStyleEvent().send()
            }

            override fun onFailed(exception: Exception) {
                isRequesting = false
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                callback?.onFailed()
            }
        }

        val request = Request.Builder()
                .url(url)
                .build()
        // OkHttp runs these callbacks on a background thread; every result is posted through the
        // manager's handler so resultCallback runs there instead.
        instance.httpClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse response.onFailure")
                instance.handler.post(object : Runnable {
                    override fun run() {
                        resultCallback.onFailed(e)
                    }
                })
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early returns below.
                response.use {
                    LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse response.code : ${response.code}")
                    // Any other status, such as 404 or 500, is reported as a failure carrying the
                    // code.
                    if (response.code != 200) {
                        instance.handler.post(object : Runnable {
                            override fun run() {
                                resultCallback.onFailed(Exception("response code: ${response.code}"))
                            }
                        })
                        return
                    }
                    // A connection lost while the body is read is reported like a failed call.
                    val responseStr = try {
                        response.body!!.string()
                    } catch (e: IOException) {
                        // onFailure posts to the handler itself, so onFailed still runs once on
                        // the handler's thread.
                        onFailure(call, e)
                        return
                    }
                    LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse responseStr : $responseStr")
                    try {
                        val responseBean = Gson().fromJson(responseStr, Array<QrStyleInfo>::class.java)
                        // A body that parses to null, such as the JSON literal null, counts as a
                        // parser error.
                        if (responseBean == null) {
                            instance.handler.post(object : Runnable {
                                override fun run() {
                                    resultCallback.onFailed(Exception("parser error: $responseStr"))
                                }
                            })
                            return
                        }
                        instance.handler.post(object : Runnable {
                            override fun run() {
                                resultCallback.onSuccess(responseBean)
                            }
                        })
                    } catch (e: Exception) {
                        instance.handler.post(object : Runnable {
                            override fun run() {
                                resultCallback.onFailed(Exception("parser error: $responseStr"))
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * Blocks the calling thread. ids is appended to the query as given, without URL encoding, so a
     * value like "1,2" reaches the server unchanged.
     */
    fun getUndoneTasksSync(context: Context, ids: String): Array<QrTaskInfo>? {
        val instance = HttpClientManager.getInstance()!!
        var url = HttpConstant.API_GET_TASKS_STATUS
        url = "$url?ids=$ids"
        var responseBean: Array<QrTaskInfo>? = null
        val request = Request.Builder()
                .url(url)
                .build()
        LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork response.url : $url")
        try {
            // The body is read only on a 200 code; the response is closed after either.
            val response = instance.httpClient.newCall(request).execute()
            LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork response.code : ${response.code}")
            // Any other status returns null without reading the body.
            if (response.code == 200) {
                val responseStr = response.body!!.string()
                LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork responseStr : $responseStr")
                try {
                    // A parse failure is only printed, so the method returns null just as it does
                    // for a failed call.
                    responseBean = Gson().fromJson(responseStr, Array<QrTaskInfo>::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            response.close()
        }catch (e: Exception) {
            LogUtil.d("HttpClientManager", "HttpClientManagerOnResponse ArtQrcodeWorkerDoWork response.onFailure")
            e.printStackTrace()
        }

        return responseBean
    }

    /**
     * Blocks the calling thread. Gson leaves out null fields by default, so a null styleId or
     * content drops that key from the posted JSON.
     */
    fun postQrcodeContentSync(styleId: String?, content: String?) : PostQrcodeResponse? {
        val postQrcodeRequest = PostQrcodeRequest()
        postQrcodeRequest.qr_code_text = content
        postQrcodeRequest.style = styleId

        val instance = HttpClientManager.getInstance()!!
        val url = HttpConstant.API_POST_QRCODE
        var responseStr: String? = null

        var responseBean: PostQrcodeResponse? = null

        val request = Request.Builder()
                .url(url)
                .post(Gson().toJson(postQrcodeRequest).toRequestBody(HttpClientManager.JSON_TYPE))
                .build()

        LogUtil.d("HttpClientManager", "HttpClientManagerResponse ArtWorkerWork response.url : $url")

        try {
            val response = instance.httpClient.newCall(request).execute()
            LogUtil.d("HttpClientManager", "HttpClientManagerResponse ArtWorkerWork response.code : ${response.code}")
            // A non-200 answer is not read and gives null, the same as a parse or network failure.
            if (response.code == 200) {
                responseStr = response.body!!.string()
                LogUtil.d("HttpClientManager", "HttpClientManagerResponse ArtWorkerWork responseStr : $responseStr")
                try {
                    responseBean = Gson().fromJson(responseStr, PostQrcodeResponse::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            response.close()
        }catch (e: Exception) {
            LogUtil.d("HttpClientManager", "HttpClientManagerResponse ArtWorkerWork response.failed : ${e.message}")
            e.printStackTrace()
        }

        return responseBean
    }
}
