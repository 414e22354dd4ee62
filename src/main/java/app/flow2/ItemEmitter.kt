/*
 * Wraps the given ExifData in a SetExifData event and sends it through the owner's shared flow.
 */
package app.flow2

import app.camera3.ExifData
import app.frame.CameraPropertyEvent

class ItemEmitter(private val owner: FlowHolder, private val item: ExifData) {
    suspend fun emitItem() {
        val flow =
            owner.run { sharedFlow }
        flow.emit(CameraPropertyEvent.SetExifData(item))
    }
}
