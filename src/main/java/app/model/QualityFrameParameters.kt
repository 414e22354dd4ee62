/*
 * Immutable value holder for min/max frame sizes and a minimum aspect ratio, compared by value as
 * a data class.
 */
package app.model

data class QualityFrameParameters(
    val minWidth: Int,
    val minHeight: Int,
    val maxWidth: Int,
    val maxHeight: Int,
    val minAspectRatio: Float,
)
