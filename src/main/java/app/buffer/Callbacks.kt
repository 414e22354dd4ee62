package app.buffer

// What the motion buffers hold and hand on: sensor samples, face status events and the snapshot
// (the client's motion data) built from them.
object Callbacks {

    // One sensor sample: its Sensor type, its time in ms from the window's start and its values.
    class FaceBox(val sensorType: Int, val timestamp: Int, val point: FloatArray)

    // The face statuses the guidance reports; NONE_KIND stands before the first one.
    enum class EventKind {
        NONE_KIND,
        INITIALIZED_KIND,
        NO_FACE_KIND,
        MOVE_CLOSER_KIND,
        MOVE_FURTHER_KIND,
        TOO_BRIGHT_KIND,
        READY_KIND,
        FLASHING_KIND
    }

    // A status change at elapsedTime ms from the window's start.
    data class StatusEvent(val kind: EventKind, val elapsedTime: Int)

    // A snapshot of the buffers: its sequence number, the window's start time, the samples of
    // linear acceleration, acceleration, rotation and gyroscope, and the status events.
    class Event(
        val version: Int,
        val duration: Long,
        val noFaceFrames: List<FaceBox>?,
        val moveCloserFrames: List<FaceBox>?,
        val positionFrames: List<FaceBox>?,
        val illuminationFrames: List<FaceBox>?,
        val statusEvents: List<StatusEvent>
    )
}
