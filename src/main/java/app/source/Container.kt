package app.source

/** What AppContainer exposes of its holders. */
interface Container {
    val sessions: SessionSource
    val cacheLayer: CacheLayer
    val preview: PreviewSource
    val stateHolder: CameraSource
}
