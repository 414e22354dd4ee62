package app.flow2

import app.codec.CodecChooser
import app.frame.ClipShape
import kotlinx.coroutines.flow.FlowCollector

class FaceFeatureCollector(val owner: NavigationState) : FlowCollector<ClipShape> {

    override suspend fun emit(value: ClipShape) {
        // Other clip shapes are ignored.
        if (value is ClipShape.ClipEntry) {
            // Entries are skipped while no codec is chosen or camera sync is null.
            val codec = NavigationState.codecState(owner).value as CodecChooser? ?: return
            NavigationState.cameraSync(owner) ?: return
            NavigationState.handleClipEntry(owner, value, codec)
        }
    }
}
