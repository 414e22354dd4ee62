/*
 * Runs the token step of a strict-liveness face check, then hands off to the SDK handler,
 * reporting progress as JalleLorFaceVerificationState events through an EventChannel exposed as
 * eventFlow. startJalleLor cancels any earlier job and launches on IO. It either emits
 * StartScanning at once when the SDK session is empty, or requests a token whose callbacks emit
 * StartScanning, Error or Expired. A received token is stored in token, which getResult later
 * passes to the handler; it stays empty until a token callback succeeds.
 */
package vn.renrirex.ekyc.jallelor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import vn.renrirex.R
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexStrictLivenessHandler
import vn.renrirex.ekyc.models.IPRAccessToken
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.EventChannel
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.utils.HasEventFlow

class JalleLorFaceVerificationViewModel(
    private val eventChannel: EventChannel<JalleLorFaceVerificationState> = EventChannel(),
) : ViewModel(), HasEventFlow<JalleLorFaceVerificationState> {
    /**
     * Session plus current millis, for example "abc" + 1700000000000. It is regenerated on every
     * startJalleLor call.
     */
    private var userID: String = RenrirexSDK.session + System.currentTimeMillis()
    /**
     * Written only by a successful token callback and read by getResult.
     */
    var token = ""

    /**
     * The current startJalleLor coroutine, kept so a restart or onCleared can cancel it.
     */
    private var job: Job? = null

    override val eventFlow: Flow<JalleLorFaceVerificationState>
        get() = eventChannel.eventFlow

    /**
     * Each event is sent from its own new viewModelScope coroutine, so callers that are not
     * coroutines, such as the request listener callbacks, can emit.
     */
    private fun busEvent(state: JalleLorFaceVerificationState) {
        viewModelScope.launch {
            eventChannel.send(state)
        }
    }

    fun startJalleLor(context: Context) {
        userID = RenrirexSDK.session + System.currentTimeMillis()
        job?.cancel()
        job =
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // An empty session skips the token request entirely and goes straight to
                    // scanning, leaving token as it was.
                    if (RenrirexSDK.session == "") {
                        busEvent(
                            JalleLorFaceVerificationState.StartScanning,
                        )
                    } else {
                        // The request type is the fixed string "onboarding"; success, fail and
                        // timeout below are the three outcomes the listener maps to events.
                        RenrirexAPI.getStrictLivenessToken(
                            "onboarding",
                            object : Client.RequestListener {
                                override fun success(jsonObject: JSONObject) {
                                    val iprAccessToken =
                                        IPRAccessToken.fromJson(
                                            jsonObject.toString(),
                                        )
                                    Helpers.printLog("getStrictLivenessToken $iprAccessToken")
                                    // StartScanning is sent only for a non-empty access_token. A
                                    // missing or empty token is reported as Error.
                                    iprAccessToken.data.let { data ->
                                        if (data?.access_token?.isNotEmpty() == true) {
                                            token = data.access_token
                                            Helpers.printLog("getStrictLivenessToken token received")
                                            busEvent(
                                                JalleLorFaceVerificationState.StartScanning,
                                            )
                                        } else busEvent(
                                            JalleLorFaceVerificationState.Error(context.getString(R.string.klp_error_unknown)),
                                        )
                                    }
                                }

                                // The error's own messageError is forwarded as the Error text.
                                override fun fail(error: RenrirexError) {
                                    busEvent(
                                        JalleLorFaceVerificationState.Error(
                                            error.messageError,
                                        ),
                                    )
                                }

                                // A timeout is reported as Expired, not as Error.
                                override fun timeout() {
                                    busEvent(
                                        JalleLorFaceVerificationState.Expired,
                                    )
                                }
                            },
                        )
                    }
                } catch (e: Exception) {
                }
            }
    }

    fun getResult(
        client: String,
        activity: JalleLorFaceVerificationActivity,
    ) {
        // Loading is emitted first. The cast throws ClassCastException unless RenrirexSDK.handler is
        // a RenrirexStrictLivenessHandler.
        viewModelScope.launch {
            busEvent(JalleLorFaceVerificationState.Loading)
            (RenrirexSDK.handler as RenrirexStrictLivenessHandler).process(
                token,
                activity,
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a token request coroutine that is still running when the ViewModel is destroyed.
        job?.cancel()
    }
}
