package app.face

object FaceStatusCodes {
    // The moments the capture signals with a vibration.
    enum class FaceStatus {
        FACE_FOUND,
        START_FLASHING,
        COMPLETED
    }
}
