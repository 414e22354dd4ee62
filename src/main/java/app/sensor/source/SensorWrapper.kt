package app.sensor.source

import app.frame.Packet
import app.log.LogRecord

class SensorWrapper(val source: DataSource) {

    // Read once when the wrapper is created.
    val active: Boolean = source.isEnabled()

    /**
     * Runs action once per record, in source order; a packet the source ignores yields no calls.
     */
    fun collectMatching(packet: Packet, action: LogRecord.() -> Unit) {
        val logs = source.fetchLogs(packet)
        for (entry in logs) {
            action(entry)
        }
    }

    companion object Factory {

        /**
         * The when must cover every SensorMode, so adding a mode fails to compile until it is
         * mapped here.
         */
        fun create(mode: SensorMode): SensorWrapper {
            return SensorWrapper(
                source = when (mode) {
                    SensorMode.DeviceMotion -> DataSource.GpaDataSource
                    SensorMode.Logging -> DataSource.LoggingDataSource
                }
            )
        }
    }

}
