/*
 * Passes clip entries from a ClipShape flow to VideoEncodingStage.handleClipEntry along with the
 * stage's current codec.
 */
package app.flow2

import app.codec.CodecChooser
import app.frame.ClipShape
import kotlinx.coroutines.flow.FlowCollector

class FaceFeatureCollector(val owner: VideoEncodingStage) : FlowCollector<ClipShape> {

    override suspend fun emit(value: ClipShape) {
        if (value is ClipShape.ClipEntry) {
            // Entries that arrive before a codec or cameraSync is available are dropped, not
            // queued.
            val codec = VideoEncodingStage.codecState(owner).value as CodecChooser? ?: return
            VideoEncodingStage.cameraSync(owner) ?: return
            VideoEncodingStage.handleClipEntry(owner, value, codec)
        }
    }
}
