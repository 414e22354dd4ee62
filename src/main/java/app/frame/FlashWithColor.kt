/*
 * Immutable value pairing a color integer with a float progress and an estimated duration in
 * milliseconds; data class equality compares all three.
 */
package app.frame

data class FlashWithColor(
    val color: Int,
    val progress: Float,
    val estimatedDurationMillis: Long
)
