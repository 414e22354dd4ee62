package app.buffer

import app.flow2.NativeRecord

// A motion-recording window: takes sensor records and face statuses, gives snapshots.
interface MotionRecorder {
    fun onSensorEvent(record: NativeRecord)

    fun onStatusChanged(status: Callbacks.EventKind)

    fun snapshot(): Callbacks.Event
}
