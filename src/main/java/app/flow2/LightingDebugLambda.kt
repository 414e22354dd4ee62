package app.flow2

class LightingDebugLambda(private val owner: CameraDebugInfo) {
    suspend operator fun invoke(text: String) {
        // Overwrites slot 5 before publishing, replacing any earlier lighting text there.
        owner.debugLines()[5] = text
        owner.publishDebug("lightingDetectorDebug")
    }
}
