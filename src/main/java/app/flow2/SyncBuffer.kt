package app.flow2

import android.graphics.RectF
import app.capture.FrameType

/**
 * What is known of a camera frame handed to the encoder, kept in order until its encoded bytes
 * come out. A supplementary frame was queued after the session's frame count was reached.
 */
class SyncBuffer(
    val timestamp: Long,
    val region: RectF,
    val previewRect: RectF?,
    val isSupplementary: Boolean,
) {
    var frameType: FrameType = FrameType.DELTA
}
