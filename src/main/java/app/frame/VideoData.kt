/*
 * Carries one encoded video frame with its timestamp, codec, frame type, final flag and optional
 * sensor samples, rectangles and payload.
 */
package app.frame

import android.graphics.RectF
import app.capture.FrameType
import app.codec.VideoCodec
import app.flow2.SensorSample

/**
 * The generated equals and hashCode compare data and payload by array reference, not by content.
 */
data class VideoData(
    val data: ByteArray,
    val timestamp: Long,
    val segments: List<SensorSample>?,
    val cropRectFNormalised: RectF?,
    val previewRect: RectF?,
    val payload: ByteArray?,
    val encoderType: VideoCodec,
    val frameType: FrameType,
    val isFinal: Boolean
) {
    // Leaves out data, segments, previewRect and payload.
    override fun toString(): String =
        "VideoData(timestamp=$timestamp, cropRectFNormalised=$cropRectFNormalised, encoderType=$encoderType, frameType=$frameType, isFinal=$isFinal)"
}
