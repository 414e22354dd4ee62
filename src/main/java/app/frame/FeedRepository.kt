package app.frame

import app.geometry.DoubleVector

/**
 * Equality and hashing consider only position, never the derived values.
 */
data class FeedRepository(var position: DoubleVector) {

    // Derived values are computed once from the initial position.
    val translated: DoubleVector = position.add(ORIGIN)

    val rotated: DoubleVector = position.min(ORIGIN)

    /**
     * A zero norm makes 1.0 / scale infinite when scaled is computed.
     */
    val scale: Double = position.norm()

    // Position divided by its norm.
    val scaled: DoubleVector = position.times(1.0 / scale)

    override fun toString(): String {
        return "instanceof(int=$position)"
    }

    companion object {

        val ORIGIN = DoubleVector(0.0, 0.0, 0.0)
    }
}
