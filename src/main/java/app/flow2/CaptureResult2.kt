package app.flow2

import androidx.annotation.ColorInt
import app.sensor.source.DataSource

/**
 * A session's capture configuration: whether it is active, how often it may retry, where its sensor
 * records come from, and the colours of its face guide.
 */
class CaptureResult2(
    val isActive: Boolean,
    val retryLimit: Int,
    val source: DataSource,
    val faceEngine: FaceEngine,
) {
    /** Told of the server channel's events. */
    interface ChannelListener

    /** The face guide's settings, with the screen's title when the session's options give one. */
    class FaceEngine(val colors: Colors, val title: String? = null) {
        class Colors(@ColorInt val activeColor: Int, @ColorInt val idleColor: Int)
    }
}
