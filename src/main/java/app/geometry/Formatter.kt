package app.geometry

object Formatter {
    // The text a state prints after its name.
    fun fmt(value: Any?): String = value.toString()
}
