/*
 * Applies each codec and preview-size pair it collects to the encoding stage, then reports the
 * stage as idle on its state flow.
 */
package app.flow2

import android.util.Size
import app.codec.CodecChooser
import app.frame.CameraOutcome
import kotlinx.coroutines.flow.FlowCollector

class PreviewSizeCollector(
    private val controller: VideoEncodingStage,
) : FlowCollector<Pair<CodecChooser, Size>> {
    override suspend fun emit(value: Pair<CodecChooser, Size>) {
        val (codec, size) = value
        controller.updatePreview(size, codec)
        // The idle outcome is emitted only after waitForIdle returns.
        controller.waitForIdle()
        controller.stateFlow().emit(CameraOutcome.IdleOutcome)
    }

}
