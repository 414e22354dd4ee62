package app.session

import app.flow2.CameraStateStore

/**
 * Factory for creating camera state manager
 */
object StateFactory {
    
    /**
     * Create a new camera state store
     * @return CameraStateStore instance
     */
    fun createState(): CameraStateStore = CameraStateStore()
}
