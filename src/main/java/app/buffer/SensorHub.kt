/*
 * Keeps one BoundedBuffer per sensor kind, each capped at maxStamps, routes each incoming box to
 * its kind's buffer, and lets getListeners read and unregisterAll clear those buffers.
 */
package app.buffer

class SensorHub constructor(maxStamps: Int, @JvmField val limit: Int): SensorProvider {

    @JvmField
    val sensors: Map<SensorProvider.SensorKind, BoundedBuffer> = mapOf(
        SensorProvider.SensorKind.Gyroscope to BoundedBuffer("GYROSCOPE", maxStamps),
        SensorProvider.SensorKind.Accelerometer to BoundedBuffer("ACCELEROMETER", maxStamps),
        SensorProvider.SensorKind.Gravity to BoundedBuffer("GRAVITY", maxStamps),
        SensorProvider.SensorKind.LinearAcceleration to BoundedBuffer("LINEAR_ACCELERATION", maxStamps),
        SensorProvider.SensorKind.RotationVector to BoundedBuffer("ROTATION_VECTOR", maxStamps))

    override fun register(box: Callbacks.FaceBox) {
        // A sensor type whose kind has no buffer here is silently ignored.
        val buffer = sensors[SensorProvider.SensorKind.fromType(box.sensorType)] ?: return
        // Drop entries that arrive sooner than `limit` after the last stored one
        if (buffer.items.isNotEmpty() && box.timestamp - buffer.items.last().timestamp < limit) {
            // With limit 10 and a last stored timestamp of 100, a box at 105 is dropped and one at
            // 110 is stored.
            return
        }
        buffer.add(box)
    }

    override fun getListeners(kind: SensorProvider.SensorKind): List<Callbacks.FaceBox>? =
        sensors[kind]?.items

    override fun unregisterAll() =
        sensors.values.forEach { sensor -> sensor.clear() }
}
