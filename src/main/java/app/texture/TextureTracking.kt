package app.texture

import app.camera3.CameraEvents

/** Which camera last handed on a preview texture, and how many it has handed on. */
object TextureTracking {
    @Volatile
    var source: CameraEvents? = null
        private set
    @Volatile
    var count = 0
        private set

    fun onTextureAvailable(events: CameraEvents) {
        source = events
        count++
    }
}
