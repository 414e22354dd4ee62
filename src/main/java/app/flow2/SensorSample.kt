/*
 * Holds one sample's id, timestamp range, per-key records and debug counts, plus shared companion
 * state.
 */
package app.flow2

data class SensorSample(
    val id: Int,
    val firstTimeStampMs: Long,
    val lastTimeStampMs: Long,
    var sensorData: Map<Int, NativeRecord>,
    val sampleCountDebug: Map<Int, Int>
) {

    /**
     * These vars belong to the class, not to each instance, so every sample shares them.
     */
    companion object {
        var stateIndex = 0
        var stateSeed = 1

    }
}
