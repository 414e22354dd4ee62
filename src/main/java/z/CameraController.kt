package z

// The info lines the lambdas below write, one fixed slot per kind.
fun infoArray(owner: CameraController): Array<String?> = owner.infoLines

open class CameraController {

    val infoLines = arrayOfNulls<String>(5)

    // The info lines as they stood when each setting key was last saved.
    val settings = HashMap<String, List<String?>>()

    suspend fun saveSetting(key: String) {
        settings[key] = infoLines.toList()
    }

    // Shows the face detector name in the info lines and stores it under its setting key.
    class FaceDetectorInfo(val owner: CameraController) {

        suspend operator fun invoke(name: String?) {
            // A null name shows as "N/A"; each info kind keeps a fixed slot, 3 here and 4 for the
            // encoder.
            infoArray(owner)[3] = "Face detector: " + (name ?: "N/A")
            owner.saveSetting("faceDetectorName")
        }
    }

    // Shows the encoder type in the info lines and stores it under its setting key.
    class EncoderInfo(val owner: CameraController) {

        suspend operator fun invoke(name: String) {
            infoArray(owner)[4] = "Encoder: " + name
            owner.saveSetting("encoderType")
        }
    }
}
