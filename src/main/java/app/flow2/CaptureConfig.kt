package app.flow2

import androidx.annotation.ColorInt
import app.sensor.source.DataSource

/**
 * A session's capture configuration: whether it is active, how often it may retry, where its sensor
 * records come from, and the colours of its face guide.
 */
class CaptureConfig(
    val isActive: Boolean,
    val retryLimit: Int,
    val source: DataSource,
    val faceEngine: FaceEngine,
) {
    /** Told of the server channel's events. */
    interface ChannelListener

    /**
     * The face guide's settings, with the screen's title and its header's and background's colours
     * when the session's options give them.
     */
    class FaceEngine(
        val colors: Colors,
        val title: String? = null,
        @ColorInt val headerColor: Int? = null,
        @ColorInt val backgroundColor: Int? = null,
    ) {
        class Colors(@ColorInt val activeColor: Int, @ColorInt val idleColor: Int)
    }
}
