/*
 * Slot is a sealed set of payload cases, ranging from raw bytes and nullable text to JSON, log
 * records, timestamps and a fourteen-field frame tile. Because Slot is sealed, a when over Slot
 * can be exhaustive without an else branch.
 */
package app.model2

import android.graphics.RectF
import app.buffer.Callbacks
import app.camera3.LensFacing
import app.capture.FrameType
import app.capture.LivenessConfig
import app.codec.VideoCodec
import app.flow2.SensorSample
import app.image.RenderEntry
import app.log.LogRecord
import org.json.JSONObject

sealed interface Slot {

    /**
     * Blob is a plain class, not a data class, so two Blobs holding equal bytes still compare
     * unequal unless they are the same instance.
     */
    class Blob(
        val bytes: ByteArray
    ) : Slot {
        companion object {
            private var counter = 1
        }
    }

    class Label(
        val text: String?
    ) : Slot {
        companion object {
            private var counter = 1
        }
    }

    class Config(
        val config: Callbacks.Event
    ) : Slot

    class Metadata(
        val metadata: JSONObject
    ) : Slot

    class Binding(
        val binding: LogRecord
    ) : Slot

    class Stamp(
        val millis: Long,
        val order: Int
    ) : Slot

    class Source(
        val source: RenderEntry
    ) : Slot

    /**
     * Only items, bounds, clipBounds, timestamp and tag may be null; the other nine fields must be
     * given at construction.
     */
    class Tile(
        val name: String,
        val rank: Int,
        val style: LensFacing,
        val depth: Int,
        val paint: VideoCodec,
        val flags: Int,
        val visible: Boolean,
        val items: List<SensorSample>?,
        val transform: FrameType,
        val bounds: RectF?,
        val clipBounds: RectF?,
        val timestamp: Long?,
        val tag: String?,
        val data: ByteArray
    ) : Slot {
        companion object {
            private var lastIndex = 0
            private var nextIndex = 1
        }
    }

    class Response(
        val source: LivenessConfig,
        val json: JSONObject
    ) : Slot {
        companion object {
            private var lastIndex = 0
            private var nextIndex = 1
        }
    }
}
