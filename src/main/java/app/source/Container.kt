package app.source

/** What AppContainer exposes of its holders. */
interface Container {
    val sessions: SessionSource
    val faceDetectionStats: FaceDetectionStats
    val preview: PreviewSource
    val stateHolder: CameraSource
}
