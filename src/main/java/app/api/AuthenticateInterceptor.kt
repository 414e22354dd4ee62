package app.api

import com.zenrador.nfc.sdk.nfc.bae.BaseLoadingView
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import app.text.MessageFormatter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticateInterceptor  : Interceptor {

    /**
     * The loading flag goes true before the call and false after, each guarded so a posting
     * failure cannot stop the request; a request that fails (a timeout, a lost connection) fails
     * the call with its exception.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            BaseLoadingView.lvdProcessInstance.postValue(true)
        } catch (e: Exception) {
            print(MessageFormatter.describe("AuthenticateInterceptor: ", e))
        }

        var response: Response? = null
        var failure: Exception? = null

        try {
            val requestOriginal = chain.request()
            val request: Request

            // add appends, so same-named headers already on the request stay alongside these.
            // Token and language are read on every request.
            val requestBuilder = requestOriginal.headers.newBuilder().apply {
                add("Accept", "application/json")
                add("Content-Type", "application/json")
                add("Authorization", "Bearer ${CustomSdk.accessToken}")
                add("Accept-Language", CustomSdk.currentLanguage)
            }

            val headers = requestBuilder.build()

            request = requestOriginal.newBuilder().headers(headers).build()

            response = chain.proceed(request)

        } catch (e: Exception) {
            e.printStackTrace()
            failure = e
        }


        try {
            BaseLoadingView.lvdProcessInstance.postValue(false)
        } catch (e: Exception) {
        }
        return response ?: throw failure!!
    }

}
