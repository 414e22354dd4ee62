/*
 * Background task that fetches the configuration versions JSON from the base URL and parses it
 * into a RenrirexCDNObj. The context is held weakly and is used only for an online check before
 * the request. A collected context, an offline device, a non-200 response, an empty body or any
 * exception each yield null.
 */
package vn.renrirex.ekyc.handlers

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.models.RenrirexCDNObj
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers.Companion.printLog

internal class GetConfigVersionHandler(context: Context): AsyncTask<String, Void, RenrirexCDNObj?>() {
    /**
     * A weak reference lets the Context be collected while the task is still pending.
     */
    val context: WeakReference<Context> = WeakReference(context)

    private fun getConfigVersion(baseUrl: String): String? {
        val url = URL("$baseUrl/api/configuration/versions")
        var data = ""
        printLog("\nSent 'GET' request to URL : $url")

        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connect()
        printLog("\nSent 'GET' request to URL : $url; Response Code : ${conn.responseCode}")

        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
            val reader = BufferedReader(InputStreamReader(conn.inputStream))
            data = reader.readText()
            reader.close()
        } else {
            printLog("GET request not worked")
        }
        // An error status leaves data empty, so a failed request and an empty 200 body both end as
        // null.
        return data.ifEmpty { null }
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String?): RenrirexCDNObj? {
        val context = context.get() ?: return null
        if (!Common.isOnline(context)) {
            return null
        }

        try {
            val stringUrl = params[0]!!
            // The inner return leaves doInBackground directly with the parsed object; a null body
            // skips let, and the outer return gives null.
            return getConfigVersion(stringUrl)?.let {
                return RenrirexCDNObj.fromJson(it)
            }
        } catch (_: Exception) {
            return null
        }
    }
}
