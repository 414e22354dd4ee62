package vn.renrirex.ekyc.networks

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.utils.Helpers

/**
 * Calls the backend at `RenrirexSDK.config.baseUrl` and answers each listener on the main thread:
 * `success` for a 2xx answer, `fail` with the answer's `message` for any other, `timeout` when the
 * server does not answer in time. `onEnd` runs after each of them.
 */
object Client {
    interface RequestListener {
        fun success(jsonObject: JSONObject)
        fun fail(error: RenrirexError)
        fun timeout()
    }

    interface RequestImageListener {
        fun success(byteArray: ByteArray)
        fun fail(error: RenrirexError)
        fun timeout()
    }

    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val main = Handler(Looper.getMainLooper())
    private val http by lazy {
        OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    }

    fun post(path: String, body: JSONObject, listener: RequestListener, onEnd: () -> Unit = {}) {
        val request = Request.Builder().url(RenrirexSDK.config.baseUrl.trimEnd('/') + path)
            .header("x-session", RenrirexSDK.session)
            .post(body.toString().toRequestBody(JSON)).build()
        Helpers.printLog("POST ${request.url}")
        call(request, { listener.success(JSONObject(String(it))) }, listener::fail, listener::timeout, onEnd)
    }

    fun getImage(path: String, listener: RequestImageListener) {
        val request = Request.Builder().url(RenrirexSDK.config.baseUrl.trimEnd('/') + path)
            .header("x-session", RenrirexSDK.session).build()
        call(request, listener::success, listener::fail, listener::timeout, {})
    }

    private fun call(
        request: Request,
        success: (ByteArray) -> Unit,
        fail: (RenrirexError) -> Unit,
        timeout: () -> Unit,
        onEnd: () -> Unit,
    ) {
        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post {
                    if (e is InterruptedIOException) timeout() else fail(RenrirexError(-1, e.message ?: e.toString()))
                    onEnd()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val bytes = response.use { it.body?.bytes() ?: ByteArray(0) }
                main.post {
                    if (response.isSuccessful) {
                        success(bytes)
                    } else {
                        val message = runCatching { JSONObject(String(bytes)).optString("message") }.getOrNull()
                        fail(RenrirexError(response.code, message?.ifEmpty { null } ?: response.message))
                    }
                    onEnd()
                }
            }
        })
    }
}
