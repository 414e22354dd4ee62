package app.sensor.source

/** Which records a sensor wrapper draws from the packets it sees. */
enum class SensorMode {
    DeviceMotion,
    Logging,
}
