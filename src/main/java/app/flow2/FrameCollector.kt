package app.flow2

import app.codec.Frame
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that stores pending frames and sends the others,
 * merged with the stored frame when there is one.
 */
class FrameCollector(private val buffer: VideoEncodingStage) : FlowCollector<Frame> {
    
    override suspend fun emit(frame: Frame) {
        if (frame.isPending()) {
            buffer.push(frame)
        } else {
            var wasFinished = false
            val latestState = buffer.latest()
            
            val activeBuffer = buffer.queue.peek()
            if (activeBuffer != null && !activeBuffer.isSupplementary) {
                // Advances by two only when the queue head exists and is not supplementary;
                // otherwise the cursor stays and wasFinished stays false.
                buffer.advance(buffer.cursor + 2)
                // True only when this advance lands exactly on nextCursor.
                wasFinished = buffer.cursor == buffer.nextCursor
            }
            
            if (latestState == null) {
                buffer.send(frame.toBytes(), wasFinished)
            } else {
                // Stored frame bytes go first, this frame's second.
                val mergedFrame = buffer.merge(latestState.toBytes(), frame.toBytes())
                buffer.send(mergedFrame, wasFinished)
                
                // Clear the stored frame.
                buffer.push(null)
            }
        }
    }
}
