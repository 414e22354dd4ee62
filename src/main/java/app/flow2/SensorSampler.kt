package app.flow2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.frame.ScanObserver
import app.geometry.ClassNames
import app.geometry.RotationMath
import app.geometry.StoppableScope
import app.log.LogDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Keeps a sampling listener on the default sensor of each type in state.types only while samples
 * has collectors, and publishes to stateFlow the requested types that accepted a probe listener.
 * The latest subscriberCount value is passed to registerListener as its rate argument.
 */
class SensorSampler(
    context: Context,
    private val state: SensorTypes,
    internal val samples: MutableSharedFlow<NativeRecord>,
    private val stateFlow: MutableStateFlow<SensorTypes>,
    private val errors: MutableSharedFlow<Throwable>,
    subscriberCount: MutableStateFlow<Long>,
    job: Job,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : StoppableScope(job, dispatcher), ScanObserver {

    internal val subscriberCount: StateFlow<Long> = subscriberCount

    /**
     * Null when the service is missing or is not a SensorManager. Every sensor call below is then
     * skipped through ?., so no listener is registered and getSystemSensors yields an empty set.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    // Emits whether anyone is currently collecting the samples
    internal val distinctSubscribers: Flow<Boolean> = samples.subscriptionCount.map { it > 0 }.distinctUntilChanged()

    // Only used to check whether a sensor accepts a listener
    private class ProbeSensorListener : SensorEventListener {
        override fun onAccuracyChanged(s: Sensor, a: Int) {}

        override fun onSensorChanged(event: SensorEvent) {}
    }

    private inner class SamplingSensorListener : SensorEventListener {
        override fun onAccuracyChanged(s: Sensor, a: Int) {}

        /**
         * tryEmit does not suspend on the sensor callback thread. When the shared flow cannot take
         * the record at once, it returns false and the sample is lost.
         */
        override fun onSensorChanged(event: SensorEvent) {
            with(event) {
                samples.tryEmit(NativeRecord(sensor.type, sensor.name, values.normalizeAccel(sensor.type)))
            }
        }
    }

    private fun FloatArray.normalizeAccel(type: Int): FloatArray = normalizeAccel(type, this)

    // A sensor counts as available only if a listener could be registered on it
    private fun getSystemSensors() = state.types.filter {
        sensorManager?.getDefaultSensor(it)?.let { s ->
            val registered = sensorManager.registerListener(probeListener, s, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager.unregisterListener(probeListener, s)
            registered
        } == true
    }.toSet()

    private fun registerSensors() {
        stateFlow.tryEmit(SensorTypes(getSystemSensors()))
    }

    /**
     * A count of zero returns before registering anything. Otherwise the one sampling listener is
     * registered on every available default sensor with count.toInt() as the rate.
     */
    internal fun onSubscriberCount(count: Long) {
        count.takeIf { it != 0L } ?: return
        state.types.forEach {
            sensorManager?.getDefaultSensor(it)?.also { s ->
                sensorManager.registerListener(samplingListener, s, count.toInt())
            }
        }
    }

    /**
     * Only unregisters the sampling listener. Registering again is left to onSubscriberCount.
     */
    internal fun refreshSensors() {
        state.types.forEach {
            sensorManager?.getDefaultSensor(it)?.also { s ->
                sensorManager.unregisterListener(samplingListener, s)
            }
        }
    }

    /**
     * Logs the failure and forwards it to errors for collectors of that flow.
     */
    override fun handleCoroutineException(e: Throwable) {
        LogDispatcher.log(ClassNames.tagOf(this), "Unhandled coroutine exception $e")
        errors.tryEmit(e)
    }

    /**
     * Must stay above the init block. Properties and init run in textual order, and
     * registerSensors in init uses this listener.
     */
    private val probeListener = ProbeSensorListener()

    private val samplingListener = SamplingSensorListener()

    init {
        registerSensors()
        // Sample only while someone collects, at the currently requested rate
        launch {
            // collectLatest cancels the inner subscriberCount collection as soon as collectors
            // disappear, so the else branch can unregister.
            distinctSubscribers.collectLatest { active ->
                if (active) {
                    subscriberCount.collect {
                        // Unregistering before each new registration means a changed count
                        // replaces the previous registration instead of adding another.
                        refreshSensors()
                        onSubscriberCount(it)
                    }
                } else {
                    refreshSensors()
                }
            }
        }
    }

    /**
     * Removes sampling listeners when the scope stops.
     */
    override fun doStop() {
        refreshSensors()
    }

    companion object {
        /**
         * An accelerometer reading of 9.81 becomes 1.0 in a new array. Rotation vectors go through
         * RotationMath. Any other type returns the same array object.
         */
        fun normalizeAccel(type: Int, values: FloatArray): FloatArray = when {
            type in SCALED_TYPES -> FloatArray(values.size) { values[it] / 9.81f }
            type == Sensor.TYPE_ROTATION_VECTOR -> RotationMath.fromRotationVector(values)
            else -> values
        }

        // Sensor values of these types (accelerations) are divided by standard gravity
        @JvmField
        val SCALED_TYPES: Set<Int> = setOf(
            Sensor.TYPE_LINEAR_ACCELERATION,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_ACCELEROMETER,
        )
    }
}
