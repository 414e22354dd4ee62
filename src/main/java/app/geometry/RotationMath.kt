package app.geometry

import android.hardware.SensorManager

object RotationMath {
    // A rotation vector sample as its unit quaternion (w, x, y, z).
    fun fromRotationVector(values: FloatArray): FloatArray =
        FloatArray(4).also { SensorManager.getQuaternionFromVector(it, values) }
}
