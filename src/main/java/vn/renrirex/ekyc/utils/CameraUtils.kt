/*
 * Reads Camera2 characteristics for diagnostics and image orientation: a CameraX camera's sensor
 * width and longest focal length become a horizontal field of view in degrees, display rotation
 * and sensor orientation combine into a frame rotation, and the device's camera ids are walked
 * into logged KLPCameraInfo records that can be joined into one string. Everything sits on the
 * companion object, whose orientation table is filled once on initialization.
 */
package vn.renrirex.ekyc.utils

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.SparseIntArray
import android.view.Surface
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraInfo
import kotlin.math.atan

class CameraUtils {
    companion object {
        @ExperimentalCamera2Interop
        fun getCameraFov(cameraInfo: CameraInfo): Float {
            val cameraCharacteristics = Camera2CameraInfo.extractCameraCharacteristics(cameraInfo)
            // A missing sensor size or focal length becomes 0; a zero focal length makes the ratio
            // below infinite and the result about 180 degrees.
            val sensorWidth = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.width ?: 0.0f
            val sensorHeight = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.height ?: 0.0f
            val minFocalLength = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.minOrNull() ?: 0.0f
            val maxFocalLength = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.maxOrNull() ?: 0.0f
            Helpers.printLog("cameraInfo maxFocalLength $maxFocalLength minFocalLength $minFocalLength sensorWidth $sensorWidth sensorHeight $sensorHeight ")
            // Horizontal field of view in radians, then converted to degrees
            val fov = 2 * atan(sensorWidth / (2 * maxFocalLength))
            // Example: width 6.17 mm and focal length 4.0 mm give 2·atan(0.771) ≈ 1.314 rad, times
            // 180/3.14 ≈ 75.3 degrees.
            val fov_deg = fov * 180 / 3.14f
            Helpers.printLog("cameraInfo FOV: $fov $fov_deg")
            return fov_deg
        }

        /**
         * Maps Surface rotation constants to degrees; declared before the init block so it exists
         * when the block fills it.
         */
        private val ORIENTATIONS = SparseIntArray()

        init {
            ORIENTATIONS.append(Surface.ROTATION_0, 0)
            ORIENTATIONS.append(Surface.ROTATION_90, 90)
            ORIENTATIONS.append(Surface.ROTATION_180, 180)
            ORIENTATIONS.append(Surface.ROTATION_270, 270)
        }

        fun getRotationCompensation(cameraId: String, activity: Activity, isFrontFacing: Boolean): Int {
            val deviceRotation = activity.windowManager.defaultDisplay.rotation
            // SparseIntArray.get yields 0 for a key it does not hold, so an unexpected rotation
            // counts as 0 degrees.
            var rotationCompensation = ORIENTATIONS.get(deviceRotation)

            val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // The !! throws NullPointerException if this camera reports no sensor orientation.
            val sensorOrientation = cameraManager
                .getCameraCharacteristics(cameraId)[CameraCharacteristics.SENSOR_ORIENTATION]!!
            // Front cameras add the device rotation and back cameras subtract it, with +360
            // keeping the remainder non-negative: a back camera with sensor 90 at ROTATION_270
            // gives (90 - 270 + 360) % 360 = 180.
            rotationCompensation = if (isFrontFacing) {
                (sensorOrientation + rotationCompensation) % 360
            } else { // back-facing
                (sensorOrientation - rotationCompensation + 360) % 360
            }
            return rotationCompensation
        }

        fun listToString(list: List<KLPCameraInfo>?): String {
            // Null and empty lists both yield an empty string; otherwise each item's toString is
            // joined with commas and no spaces.
            if (list == null || list.isEmpty()) {
                return ""
            }
            return list.map { it.toString() }.joinToString(",")
        }

        private fun getHardwareLevelString(level: Int): String {
            // Any value not listed, including the -1 default used when a camera omits its level,
            // maps to UNKNOWN.
            return when (level) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            }
        }

        private fun getCameraResolutionStrings(characteristics: CameraCharacteristics): List<String> {
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // Only JPEG output sizes are listed, as strings such as 1920x1080; a missing
            // configuration map or no sizes gives an empty list.
            val sizes = map?.getOutputSizes(ImageFormat.JPEG)
            return sizes?.map { "${it.width}x${it.height}" } ?: emptyList()
        }

        fun listCameraCharacteristics(context: Context): List<KLPCameraInfo> {
            val result = mutableListOf<KLPCameraInfo>()
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // One try surrounds the whole loop, so an exception on any camera ends the scan and
            // the cameras already added are still returned.
            try {
                for (cameraId in cameraManager.cameraIdList) {
                    // Missing characteristics get defaults instead of skipping the camera: empty
                    // focal lengths, orientation 0, and -1 for level and facing.
                    val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                    // 1. Resolution
                    val resolutions = getCameraResolutionStrings(characteristics)
                    // 2. Focal Lengths
                    val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) ?: floatArrayOf()
                    // 3. Orientation
                    val orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
                    // 4. Hardware Level
                    val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: -1;
                    val facing = characteristics.get(CameraCharacteristics.LENS_FACING) ?: -1
                    Helpers.printLog("CameraInfo", "Camera ID: $cameraId")
                    Helpers.printLog("CameraInfo", "Resolution: $resolutions")
                    Helpers.printLog("CameraInfo", "Focal Lengths: ${focalLengths.joinToString()}")
                    Helpers.printLog("CameraInfo", "Orientation: $orientation")
                    Helpers.printLog("CameraInfo", "Hardware Level: ${getHardwareLevelString(hardwareLevel)}")
                    // Arguments are positional, so their order must match KLPCameraInfo's
                    // constructor.
                    result.add(
                        KLPCameraInfo (
                            resolutions,
                            focalLengths,
                            orientation,
                            hardwareLevel,
                            facing
                            )

                    )
                }
            } catch (e: Exception) {
                Helpers.printLog("CameraInfo", "Error accessing camera: ${e.message}")
            }
            return result
        }
    }
}
