/*
 * Records sensor samples and status changes, timestamped relative to startTime, and hands them out
 * as numbered snapshots. Samples go to the SensorProvider and status events go to the EventSource.
 * snapshot reads both out, copying the sensor lists by kind, and then empties them.
 */
package app.buffer

import app.capture.copyList
import app.flow2.NativeRecord
import app.geometry.Clock
import java.util.concurrent.atomic.AtomicInteger

class FaceTracker(
    private val startTime: Long,
    private val registry: SensorProvider,
    private val publisher: EventSource
) : MotionRecorder {

    /**
     * Supplies snapshot version numbers, so the first snapshot gets 1.
     */
    private val counter = AtomicInteger()

    init {
        // Posts an INITIALIZED status as soon as the tracker is constructed.
        publisher.addListener(Callbacks.StatusEvent(Callbacks.EventKind.INITIALIZED_KIND, (Clock.now() - startTime).toInt()))
    }

    override fun onSensorEvent(record: NativeRecord) {
        // Timestamps are offsets from startTime narrowed to Int; for example, stamp 1500 with
        // startTime 1000 stores 500.
        registry.register(
            Callbacks.FaceBox(
                sensorType = record.kind,
                point = record.payload,
                timestamp = (record.stamp - startTime).toInt()
            )
        )
    }

    override fun onStatusChanged(status: Callbacks.EventKind) {
        publisher.addListener(Callbacks.StatusEvent(status, (Clock.now() - startTime).toInt()))
    }

    /**
     * Each sensor kind fills one list: LinearAcceleration goes to noFaceFrames, Accelerometer to
     * moveCloserFrames, RotationVector to positionFrames and Gyroscope to illuminationFrames.
     */
    override fun snapshot(): Callbacks.Event {
        return Callbacks.Event(
            version = counter.incrementAndGet(),
            duration = startTime,
            noFaceFrames = registry.getListeners(SensorProvider.SensorKind.LinearAcceleration)
                ?.let { it.copyList() },
            moveCloserFrames = registry.getListeners(SensorProvider.SensorKind.Accelerometer)?.let {
                it.copyList()
            },
            positionFrames = registry.getListeners(SensorProvider.SensorKind.RotationVector)?.let {
                it.copyList()
            },
            illuminationFrames = registry.getListeners(SensorProvider.SensorKind.Gyroscope)?.let {
                it.copyList()
            },
            statusEvents = publisher.getListeners()
        ).also {
            // Buffers are emptied once a snapshot has been taken
            registry.unregisterAll()
            // The clearing runs in also, only after the Event has been built from the buffered
            // data.
            publisher.reset()
        }
    }
}
