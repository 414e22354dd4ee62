/*
 * Turns hinge-angle readings into a folded/unfolded flag published on the supplied state flow.
 * Registration happens once in the constructor, and only when the device reports a hinge sensor on
 * Android 11 or later. The registration result is kept so that stopping the scope unregisters the
 * listener only if it was actually attached.
 */
package app.flow2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import app.frame.ScanListener
import app.geometry.StoppableScope
import app.log.LogDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Listens to the hinge angle sensor and emits the fold state to the supplied foldState.
 */
class FoldSensorMonitor(context: Context, val foldState: MutableStateFlow<Boolean>, parentJob: Job, dispatcher: CoroutineDispatcher): StoppableScope(parentJob,
    dispatcher
),
    ScanListener {

    /**
     * True only when registerListener reported success; it stays false on older devices or when no
     * sensor is found.
     */
    private var registered: Boolean = false
    private val sensorManager: SensorManager?
    private val listener: SensorEventListener
    /**
     * Runs the monitor on Dispatchers.Default when no dispatcher is given.
     */
    constructor(context: Context, mFoldState: MutableStateFlow<Boolean>, parentJob: Job) : this(context,
        mFoldState, parentJob, Dispatchers.Default)

    override fun handleCoroutineException(t: Throwable) {
        LogDispatcher.prty("Unhandled coroutine exception $t")
    }

    init {
        // Devices below Android 11 are logged and treated as having no hinge sensor.
        val hasFoldSensor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")
        } else {
            LogDispatcher.prty("Fold sensor not available. Needs Android 11+, found ${Build.VERSION.SDK_INT}")
            false
        }
        // Null if the service is unavailable; the later registration and unregistration steps then
        // do nothing.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                event?.let { it ->
                    if (it.sensor.type == Sensor.TYPE_HINGE_ANGLE) {
                        // The angle in degrees is compared with 89, so a reading of 45 counts as
                        // folded and 90 counts as open.
                        val isFolded = it.values.last() < 89
                        LogDispatcher.trc("isFolded $isFolded")
                        // tryEmit on a MutableStateFlow never fails, and repeating the same value
                        // does not notify collectors again.
                        foldState.tryEmit(isFolded)
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            }

        }

        // Repeats the API level check so the Android 11 sensor constant is used only where it
        // exists.
        if (hasFoldSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val hingeSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
            sensorManager?.let {
                hingeSensor?.let { sensor ->
                    registered = it.registerListener(
                        listener,
                        sensor,
                        SensorManager.SENSOR_DELAY_NORMAL)
                }
            }
        }
    }

    /**
     * Called when the scope stops.
     */
    override fun doStop() {
        if (registered) {
            sensorManager?.unregisterListener(listener)
        }
    }

}
