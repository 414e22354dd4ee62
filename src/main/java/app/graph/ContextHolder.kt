package app.graph

import android.content.Context
import app.capture.EventListener
import app.flow2.CaptureConfig
import app.frame.SignedKeyProvider
import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.Job
import java.util.UUID

/** Makes the SDK's sessions and the graphs of their captures, with the device's signer. */
interface ContextHolder {
    val context: Context
    val config: SignedKeyProvider

    fun createGraph(clientKey: String, uuid: UUID, compoundKey: CaptureConfig, listener: EventListener, scope: Job): AppGraph

    fun createSession(options: JalleLor.g_2, action: String, appId: String, listener: EventListener): JalleLor.Session
}
