package app.flow2

import app.capture.ProovSessionHolder
import app.core.JalleLorException
import app.model.Profile
import app.net.ScanController
import com.jallelor.sdk.api.JalleLor

/** Turns what the liveness server reports into the current session's states. */
class StateDispatcher : ScanController.ScanCallback {

    override fun onConnected() = ProovSessionHolder.onState(JalleLor.i_2.b_2)

    override fun onError(error: JalleLorException) = ProovSessionHolder.onState(JalleLor.i_2.d_2(error))

    // The result or the error has already been reported when the socket closes.
    override fun onClosed() {
    }

    // The configuration holds no state of its own; NetworkContext checks it.
    override fun onFinish(profile: Profile) {
    }

    /** A reason the SDK does not name is UNKNOWN. */
    override fun onCancel(cause: String) = ProovSessionHolder.onState(JalleLor.i_2.e_2(JalleLor.d_2(
        JalleLor.FailureReason.values().firstOrNull { it.name.equals(cause, ignoreCase = true) } ?: JalleLor.FailureReason.UNKNOWN)))

    override fun onScore(score: Double) = ProovSessionHolder.onState(JalleLor.i_2.f_2(score, "${(score * 100).toInt()}%"))

    override fun onComplete() = ProovSessionHolder.onState(JalleLor.i_2.h_2)
}
