package app.session

import app.capture.KeyAction

/**
 * The run-time method lookup that StreamActionJob and camera3's Nv21Frame go through. The names the
 * code hides in the lookup's arguments are not decoded here: every lookup hands back this class,
 * whose static `do` members stand in for the hidden ones and do nothing.
 */
object Loader {
    @JvmField
    val cache = HashMap<Int, Any?>()

    @JvmStatic
    fun load(index: Int, key: Char, length: Int): Any = Loader::class.java

    @JvmStatic
    fun `do`(phase: Phase) {
    }

    @JvmStatic
    fun `do`(action: KeyAction) {
    }
}

/** The argument StreamActionJob passes to the looked-up `do`. */
enum class Phase { AND5 }
