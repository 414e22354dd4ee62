package app.checkpoint

data class HoldCheckpointData(
    val numberFrames : Int,
    val bestFrameNumber : Int,
    val maximumQueueSize : Int,
    val finalQueueSize : Int,
    val firstFrameScore : Double,
    val bestFrameScore : Double
) {
    companion object {
        @JvmField
        var rotation = 0
        @JvmField
        var rotationNext = 1
    }
}
