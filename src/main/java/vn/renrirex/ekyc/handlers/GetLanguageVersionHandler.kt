/*
 * Fetches a language version descriptor over HTTP as an AsyncTask and parses it into a
 * RenrirexLanguageVersion. doInBackground takes three strings: base URL, language and customer. It
 * first checks the weakly held context and connectivity, then getLanguageVersion builds the query
 * URL, sends a GET and returns the body only for HTTP 200. Any failure gives a null result.
 */
package vn.renrirex.ekyc.handlers

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import vn.renrirex.ekyc.models.RenrirexLanguageVersion
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers

class GetLanguageVersionHandler(context: Context) :
    AsyncTask<String, Void, RenrirexLanguageVersion?>() {
    /**
     * Held weakly so the background task does not keep the context from being collected; a
     * collected context makes doInBackground return null.
     */
    val context: WeakReference<Context>

    init {
        this.context = WeakReference(context)
    }

    private fun getLanguageVersion(baseUrl: String, lang: String, customer: String): String? {
        val versionsUrl: URL
        // The customer filter is added only when non-empty, so customer "abc" gives a query ending
        // "&customer=abc".
        val moreUrlCustomer = if (customer.isNotEmpty()) "&customer=$customer" else ""
        versionsUrl =
            URL("$baseUrl/lang/versions?language=$lang&type=ekyc_mobile$moreUrlCustomer")
        var responseStr = ""
        Helpers.printLog("\nSent 'GET' request to URL : $versionsUrl")
        val conn: HttpURLConnection = versionsUrl.openConnection() as HttpURLConnection
        conn.setRequestMethod("GET")
        conn.connect()
        Helpers.printLog("\nSent 'GET' request to URL : $versionsUrl; Response Code : " + conn.getResponseCode())
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            val reader = BufferedReader(InputStreamReader(conn.getInputStream()))
            responseStr = reader.use { it.readText() }
        } else Helpers.printLog("GET request not worked")
        // A non-200 response leaves responseStr empty, so it returns null just like an empty 200
        // body.
        if (responseStr.isEmpty()) return null
        return responseStr
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: String): RenrirexLanguageVersion? {
        val mContext = context.get()
        if (mContext == null || !Common.isOnline(mContext)) return null
        var result: RenrirexLanguageVersion? = null
        try {
            // Params are read as baseUrl, language, customer; too few params throw inside the try,
            // and any thrown exception, including from parsing, leaves result null.
            val versionJson = getLanguageVersion(params[0], params[1], params[2])
            if (versionJson != null) result = RenrirexLanguageVersion.fromJson(versionJson)
        } catch (e: Exception) {
        }
        return result
    }
}
