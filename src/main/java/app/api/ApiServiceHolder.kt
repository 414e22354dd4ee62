/*
 * Holds one shared ApiService, built from ApiClient when this object is first accessed.
 */
package app.api

import com.zenrador.nfc.sdk.http.ApiClient

object ApiServiceHolder {
    val service: ApiService = ApiClient().getService(ApiService::class.java)
}
