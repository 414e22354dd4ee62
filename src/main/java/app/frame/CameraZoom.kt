package app.frame

// What the camera reports of its zoom, for ScoreEvaluator; null when it reports none.
class CameraZoom(val maxZoom: Double?) {
    companion object {
        // Selector 1 (left + right): the camera's maximum zoom.
        @JvmStatic
        fun process(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            1 -> (args[0] as CameraZoom).maxZoom
            else -> null
        }
    }
}
