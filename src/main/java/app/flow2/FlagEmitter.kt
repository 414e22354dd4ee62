/*
 * Sends an ExposureLockChanged event with the constructor flag through the owner's shared flow.
 */
package app.flow2

import app.frame.CameraPropertyEvent

class FlagEmitter(private val owner: FlowHolder, private val flag: Boolean) {
    suspend fun emitFlag() {
        val flow =
            owner.run { sharedFlow }
        flow.emit(CameraPropertyEvent.ExposureLockChanged(flag))
    }
}
