package app.capture

import com.jallelor.sdk.api.JalleLor

/** Told each state of a session as it is reached. */
fun interface EventListener {
    fun onStateChanged(state: JalleLor.i_2)
}
