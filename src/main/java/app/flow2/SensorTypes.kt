/*
 * Holds a set of integer sensor type codes as a value object.
 */
package app.flow2

data class SensorTypes(
    val types: Set<Int>
) {
    override fun toString(): String = "SensorTypes(types=$types)"
}
