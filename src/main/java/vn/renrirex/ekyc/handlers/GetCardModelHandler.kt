/*
 * Background task that downloads the ID card model for a given version and hands back the open
 * response stream on HTTP 200, or null otherwise. doInBackground expects the base URL in params[0]
 * and the version in params[1]; any exception, including a missing index, becomes null.
 */
package vn.renrirex.ekyc.handlers

import android.os.AsyncTask
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.utils.Helpers.Companion.printLog

internal class GetCardModelHandler : AsyncTask<String, Void, InputStream?>() {

    private fun getCardModel(baseUrl: String, version: String): InputStream? {
        val targetUrl = URL("${baseUrl}/api/sdk-model/download?name=idcard_model&os=android&version=$version")
        printLog("\nSent 'GET' request to URL : $targetUrl")

        val conn = targetUrl.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connect()
        printLog("\nSent 'GET' request to URL : $targetUrl; Response Code : ${conn.responseCode}")

        return if (conn.responseCode == HttpURLConnection.HTTP_OK) {
            // The stream is returned unread with the connection still open, so reading and closing
            // it is left to whoever receives the result.
            conn.inputStream
        } else {
            printLog("GET request not worked")
            null
        }
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): InputStream? {
        try {
            val baseUrl = params[0] ?: return null
            val version = params[1] ?: return null
            return getCardModel(baseUrl, version)
        } catch (_: Exception) {
            return null
        }
    }
}
