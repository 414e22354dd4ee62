package app.flow2

class CameraInfoPreviewLambda(private val owner: CameraDebugInfo) {
    suspend operator fun invoke(config: CameraDebugInfo.PreviewConfig) {
        val preview = if (config.cameraInfo != null) "${config.previewSize?.width} x ${config.previewSize?.height}" else "N/A"
        val display = config.displaySize?.let { "${it.width} x ${it.height}" } ?: "N/A"
        // This overwrites index 1 in place, so repeated calls replace the line rather than add to
        // it.
        owner.debugLines()[1] = "Preview: $preview Display: $display"
        owner.publishDebug("cameraInfo")
    }
}
