package vn.renrirex.ekyc.capturesdk.tflite

/** One detection of the card model: its box (corners, relative to the frame), score and class. */
data class BoundingBox(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val cnf: Float,
    val clsName: String,
)
