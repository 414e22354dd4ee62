/*
 * Point3D holds three double coordinates plus an integer slot, and equality and hashing cover all
 * four values. The companion keeps two mutable class-wide integers, and Factory builds one fixed
 * point.
 */
package app.geometry

/**
 * Immutable point in 3D space
 */
class Point3D(val x: Double, val y: Double, val z: Double, val slot: Int) {
    override fun toString(): String {
        return "goto(do=" + x + ", if=" + y + ", for=" + z + ", new=" + slot + ')'
    }

    override fun hashCode(): Int {
        // Double.hashCode works from the bit pattern, which matches the compareTo-based equals:
        // -0.0 and 0.0 hash apart, just as they compare unequal.
        var result = x.hashCode()
        result = result * 31 + y.hashCode()
        result = result * 31 + z.hashCode()
        result = result * 31 + slot.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point3D) return false

        // Boxed comparison: NaN equals NaN, 0.0 differs from -0.0
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        if (z.compareTo(other.z) != 0) return false
        return slot == other.slot
    }

    companion object {
        /**
         * A companion var has one copy per class, shared by every instance.
         */
        var sequenceState: Int = 0
        var phaseState : Int = 91
    }

    object Factory {
        /**
         * Each call returns a new point at (20, 20, 20) in slot 0.
         */
        fun create() : Point3D = Point3D(20.0,20.0,20.0,0)
    }
}
