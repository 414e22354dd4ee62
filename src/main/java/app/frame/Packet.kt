/*
 * Defines a closed set of message variants, most carrying one payload (config, log text, motion
 * event, camera settings, frames, telemetry, abort cause or result), so a when over Packet can be
 * exhaustive without an else branch.
 */
package app.frame

import app.buffer.Callbacks
import app.camera3.LensFacing
import app.capture.LivenessConfig
import app.capture.PassResult
import app.core.JalleLorException
import app.image.RenderEntry
import app.state.Canceler
import org.json.JSONObject

sealed class Packet {
    /**
     * Payload-free singleton, so one instance exists and checks with is or == both work.
     */
    object IdlePacket : Packet()

    data class ClientStart(val clientStartPacket: LivenessConfig) : Packet()

    data class ClientLog(val log: String?) : Packet()

    data class ClientMotion(val motionData: Callbacks.Event) : Packet()

    data class CameraSettings(val lensFacing: LensFacing, val orientation: Int) : Packet()

    data class ClientQualityFrame(val qualityFrameData: QualityFrame) : Packet()

    data class SendLuxData(val luxData: RenderEntry) : Packet()

    /**
     * Also has no payload, but it is a distinct type from IdlePacket, so the two never compare
     * equal.
     */
    object EmptyPacket : Packet()

    data class VideoFrame(val videoData: VideoData) : Packet()

    data class SendTelemetry(val telemetryData: JSONObject) : Packet()

    data class SendClaimAbort(val cause: JalleLorException) : Packet()

    data class SendClaimCanceled(val canceler: Canceler) : Packet()

    data class SendResult(val result: PassResult) : Packet()
}
