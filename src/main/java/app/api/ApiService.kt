/*
 * Declares Retrofit POST endpoints that return each reply as an unparsed response body on an
 * RxJava Observable.
 */
package app.api

import com.zenrador.nfc.sdk.nfc.stepNfc.model.request.NfcModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("real-id/v1/ekyc/sosanhkmat")
    fun checkKmat(@Body body: Map<String, @JvmSuppressWildcards Any>): Observable<ResponseBody>

    @POST("real-id/v1/api-gateway/check-nfc-objdg")
    fun checkNfcObjdg(@Body nfcModel: NfcModel): Observable<ResponseBody>

}
