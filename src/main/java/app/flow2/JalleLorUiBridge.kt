package app.flow2

import app.capture.ProovSessionHolder
import app.frame.UiStateListener
import com.jallelor.sdk.api.JalleLor

/**
 * UI bridge: receives jalleLor callbacks and dispatches them into the ProovSessionHolder event sink
 */
class JalleLorUiBridge : UiStateListener {
    /**
     * The message is the sole array element; the millisecond clock is truncated to Int, so it
     * wraps.
     */
    override fun onMessage(message: JalleLor.i_2) {
        /** Forward message into event sink */
        ProovSessionHolder.emitEvent(arrayOfNulls<Any>(1).apply { this[0] = message }, 979214928, -979214920, System.currentTimeMillis().toInt())
    }
    override fun onUiState(state: JalleLor.UIState) {
        ProovSessionHolder.emitEvent(arrayOfNulls<Any>(1).apply { this[0] = state }, -1809878511, 1809878518, System.currentTimeMillis().toInt())
    }
}
