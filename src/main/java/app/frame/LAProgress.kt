/*
 * Immutable value pairing a double progress with a double distance from the target; data class
 * equality compares both.
 */
package app.frame

data class LAProgress(
    val progress: Double,
    val distanceFromTarget: Double,
)
