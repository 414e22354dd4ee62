package z

import app.flow2.CameraDebugInfo as DebugInfo

// The info lines are app.flow2.CameraDebugInfo's debug lines.
fun infoArray(owner: DebugInfo): MutableList<String> = owner.debugLines()

open class DebugInfoWriters {

    // Shows the face detector name in the info lines and publishes them under its setting key.
    class FaceDetectorInfo(val owner: DebugInfo) {

        suspend operator fun invoke(name: String?) {
            // A null name shows as "N/A"; each info kind keeps a fixed slot, 3 here and 4 for the
            // encoder.
            infoArray(owner)[3] = "Face detector: " + (name ?: "N/A")
            owner.publishDebug("faceDetectorName")
        }
    }

    // Shows the encoder type in the info lines and publishes them under its setting key.
    class EncoderInfo(val owner: DebugInfo) {

        suspend operator fun invoke(name: String) {
            infoArray(owner)[4] = "Encoder: " + name
            owner.publishDebug("encoderType")
        }
    }
}
