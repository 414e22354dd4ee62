/*
 * Holds a detected face's confidence score and bounding rectangle, with value equality over both
 * fields so that equal faces hash alike.
 */
package face

import android.graphics.RectF

class Face(
    @JvmField val confidence: Double,
    @JvmField val bounds: RectF
) {
    override fun toString(): String {
        return "Face[$confidence] $bounds"
    }

    override fun hashCode(): Int {
        var result = confidence.hashCode()
        result = 31 * result + bounds.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Face) return false
        // Double.compare treats NaN as equal to itself, which matches Double.hashCode.
        return bounds == other.bounds && java.lang.Double.compare(confidence, other.confidence) == 0
    }

    fun getBounds(): RectF {
        return bounds
    }

}
