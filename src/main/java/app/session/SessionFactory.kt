package app.session

import android.content.Context
import app.capture.EventListener
import app.capture.ProovSessionHolder
import app.capture.ProtoConverter
import app.device.DeviceSettingsStore
import app.flow2.CaptureConfig
import app.flow2.KeyStoreSigner
import app.flow2.SessionImpl
import app.flow2.InMemoryKeySigner
import app.frame.DeviceDataSource
import app.frame.SignedKeyProvider
import app.graph.AppGraph
import app.graph.ContextHolder
import com.jallelor.sdk.api.JalleLor
import kotlinx.coroutines.Job
import java.util.UUID

/**
 * Creates the sessions, flows and key providers used by the SDK
 */
class SessionFactory(override val context: Context) : ContextHolder {

    // Created on first use
    val configLazy: Lazy<DeviceDataSource> = lazy {
        // lazy synchronizes its first initialization by default, so concurrent first reads still
        // share one DeviceSettingsStore.
        DeviceSettingsStore(context)
    }

    /**
     * Having no backing field, each read builds a new provider, so a caller that keeps one
     * instance won't see a later change in ProtoConverter availability.
     */
    override val config: SignedKeyProvider
        get() {
            return if (ProtoConverter.isAvailable(context)) {
                InMemoryKeySigner(context)
            } else {
                // Only this branch forces configLazy; the same DeviceSettingsStore then also goes to
                // every graph built by createGraph.
                KeyStoreSigner(context, configLazy.value)
            }
        }

    override fun createGraph(
        clientKey: String,
        uuid: UUID,
        compoundKey: CaptureConfig,
        listener: EventListener,
        scope: Job
    ): AppGraph =
        SessionController(this, uuid.toString(), clientKey, compoundKey, listener, configLazy.value, scope)

    override fun createSession(
        options: JalleLor.g_2,
        action: String,
        appId: String,
        listener: EventListener
    ): JalleLor.Session =
        SessionImpl(
            factory = this,
            sdkOptions = options,
            baseUrlValue = action,
            clientKey = appId,
            listener = listener,
            stateFlow = ProovSessionHolder.resultState,
            uiStateFlow = ProovSessionHolder.uiState,
            handler = ProovSessionHolder::runVerification
        )
}
