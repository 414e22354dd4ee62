/*
 * Declares a Retrofit service with two POST calls, one requesting a claim enrolment token and one
 * validating a claim token. Each method takes a trailing Continuation, so it is a Kotlin suspend
 * function, and Java callers get either the result or the coroutine suspension marker.
 */
package vn.renrirex.ekyc.jallelor.data.service;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import vn.renrirex.ekyc.jallelor.data.request.JalleLorTokenRequest;
import vn.renrirex.ekyc.jallelor.data.request.JalleLorValidateRequest;
import vn.renrirex.ekyc.jallelor.data.response.JalleLorTokenResponse;
import vn.renrirex.ekyc.jallelor.data.response.JalleLorValidateResponse;

public interface JalleLorService {
    /**
     * The relative path resolves against the Retrofit base URL, and the request object is encoded
     * as the body by the configured converter.
     */
    @POST("claim/enrol/token")
    @Nullable
    Object getClaimToken(@Body @NotNull JalleLorTokenRequest param, @NotNull Continuation<? super Response<JalleLorTokenResponse>> continuation);

    /**
     * Wrapping the reply in Response means a non-2xx HTTP status arrives as a Response to inspect
     * rather than as a thrown exception.
     */
    @POST("claim/enrol/validate")
    @Nullable
    Object validateClaimToken(@Body @NotNull JalleLorValidateRequest param, @NotNull Continuation<? super Response<JalleLorValidateResponse>> continuation);
}
