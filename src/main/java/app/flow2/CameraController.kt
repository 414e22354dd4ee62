package app.flow2

import face.Face2

class CameraController {

    class FaceFeatureLambda(val owner: CameraController) {

        suspend fun invoke(face: Face2?) {
            val ss = featureLabels(owner)

            // Slot 6 holds the face feature text; a null face shows N/A.
            ss[6] = "Face feature: ${face?.bounds ?: "N/A"}"

            collectFlow(owner, "faceFeatureFlow")
        }
    }
}
