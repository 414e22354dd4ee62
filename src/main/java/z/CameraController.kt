package z

open class CameraController {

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
