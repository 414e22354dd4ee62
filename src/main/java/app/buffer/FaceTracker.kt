package app.buffer

import app.capture.ProtoConverter
import app.flow2.NativeRecord
import app.geometry.Clock
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stores timestamps as Int millisecond offsets from startTime; an offset outside Int range wraps
 * when narrowed.
 */
class FaceTracker(
    private val startTime: Long,
    private val registry: SensorRegistry,
    private val publisher: FrameListeners
) : FaceSource {

    private val counter = AtomicInteger()

    init {
        // Logs an Initialized status at construction, so every buffer opens with one.
        publisher.addListener(FrameListener(FaceStatus.Initialized, (Clock.now() - startTime).toInt()))
    }

    override fun onSensorEvent(record: NativeRecord) {
        registry.dispatch(
            BufferItem(
                kind = record.kind,
                action = record.action,
                payload = record.payload,
                relativeTimeMs = (record.timestamp - startTime).toInt()
            )
        )
    }

    override fun onStatusChanged(status: FaceStatus) {
        publisher.addListener(FrameListener(status, (Clock.now() - startTime).toInt()))
    }

    /**
     * sampleCount starts at 1 and rises by one per snapshot. A sensor list is null when the
     * registry returns none for that kind.
     */
    override fun snapshot(): FaceSnapshot {
        return FaceSnapshot(
            sampleCount = counter.incrementAndGet(),
            recordWindowStartTime = startTime,
            linearAccelerationValuesList = registry.getListeners(SensorRegistry.SensorKind.LinearAcceleration)
                ?.let { ProtoConverter.toProtoValues(it) },
            accelerationValuesList = registry.getListeners(SensorRegistry.SensorKind.Accelerometer)?.let {
                ProtoConverter.toProtoValues(it)
            },
            rotationValuesList = registry.getListeners(SensorRegistry.SensorKind.RotationVector)?.let {
                ProtoConverter.toProtoValues(it)
            },
            gyroValuesList = registry.getListeners(SensorRegistry.SensorKind.Gyroscope)?.let {
                ProtoConverter.toProtoValues(it)
            },
            frameListenersList = publisher.getListeners()
        ).also {
            // Buffers are emptied once a snapshot has been taken
            registry.clear()
            publisher.reset()
        }
    }
}
