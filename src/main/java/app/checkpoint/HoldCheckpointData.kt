/*
 * Holds frame, queue and score statistics for one hold, with a companion that returns a single
 * field chosen by the sum of two selectors.
 */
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

        // One field per selector (left + right), for the stats report.
        @JvmStatic
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any {
            // The cast throws if args[0] is not a HoldCheckpointData, and an empty args throws
            // before that.
            val data = args[0] as HoldCheckpointData
            // For example, left 1 and right 2 sum to 3, which gives firstFrameScore; any sum not
            // listed, such as 5, gives bestFrameScore.
            return when (left + right) {
                4 -> data.numberFrames
                2 -> data.bestFrameNumber
                7 -> data.maximumQueueSize
                0 -> data.finalQueueSize
                3 -> data.firstFrameScore
                else -> data.bestFrameScore
            }
        }
    }
}
