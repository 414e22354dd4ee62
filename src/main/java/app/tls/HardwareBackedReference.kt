/*
 * Exposes a zero-argument reference, bound to a KeyStoreManager's hardware-backed check, as a
 * callable Function0. invoke hands itself to the companion dispatch, which turns three seeds into
 * a selector and runs one branch. Case 1 reads the bound receiver and returns the Boolean that
 * KeyStoreManager.dispatch gives back. The other branch re-enters dispatch with a different seed
 * triple and returns that result. Each pass also rewrites the shared phase and counter fields from
 * their previous values.
 */
package app.tls

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to the zero-argument KeyStoreManager member isHardwareBacked returning Boolean, bound to
 * the given tag as its receiver.
 */
class HardwareBackedReference(tag: Any?) : FunctionReferenceImpl(0, tag, KeyStoreManager::class.java, "isHardwareBacked", "isHardwareBacked()Z", 0),
    Function0<Any?> {
    /**
     * Returns Boolean although the declared interface is Function0<Any?>, which Kotlin allows as a
     * narrower return type.
     */
    override fun invoke(): Boolean {
        return dispatch(arrayOf(this), -759852889, 759852889, System.identityHashCode(this))
    }

    companion object {
        /**
         * phase and counter are plain companion fields. Each branch reads one and writes the
         * other, so their values carry over from call to call.
         */
        @JvmField
        var phase = 1

        @JvmField
        var counter = 0

        @JvmStatic
        fun dispatch(args: Array<out Any?>, seed0: Int, seed1: Int, seed2: Int): Boolean {
            val notSeed0 = seed0.inv()
            // Picks the operation from the seeds
            val selector = (seed1 or (seed0 or seed2).inv()) * 272 +
                    ((((notSeed0 or seed1).inv() or (notSeed0 or seed2).inv()) * -272) +
                            (((notSeed0 or seed1.inv() or seed2.inv()).inv() or (seed0 or seed1 or seed2).inv()) * -272 +
                                    (seed1 * -271 + seed0 * 273)))
            return when (selector) {
                1 -> {
                    val self = args[0] as HardwareBackedReference
                    val current = phase
                    val low = current and 47
                    val high = (current xor 47) or low
                    // This expression equals phase plus 47. With phase 1, low is 1, high is 47 and
                    // decoded is 48, so counter becomes 48.
                    val decoded = ((low or high) shl 1) - (low xor high)
                    counter = decoded % 128
                    val guard = decoded % 2
                    // boundReceiver is the tag given to the constructor, so this cast fails unless
                    // that tag is a non-null KeyStoreManager.
                    val owner = self.boundReceiver as KeyStoreManager
                    // The result is cast to Boolean, so KeyStoreManager.dispatch must return one
                    // for this seed triple.
                    val result = KeyStoreManager.dispatch(
                        arrayOf<Any?>(owner),
                        -1097215207,
                        1097215208,
                        System.currentTimeMillis().toInt()
                    ) as Boolean
                    System.identityHashCode(self)
                    System.identityHashCode(self)
                    result
                }

                else -> {
                    val self = args[0] as HardwareBackedReference
                    // phase becomes counter plus 29 modulo 128; with counter 48 that is 77.
                    val advanced = counter + 29
                    phase = advanced % 128
                    val check = advanced % 2
                    val delegated = dispatch(
                        arrayOf(self),
                        -1480311678,
                        1480311679,
                        System.identityHashCode(self)
                    )
                    val next = phase
                    val low = next and 71
                    val left = ((next xor 71) or low) shl 1
                    val right = -(low.inv() and (next or 71))
                    val inverted = ((left or right) shl 1) - (left xor right)
                    counter = inverted % 128
                    if (inverted % 2 != 0) {
                        throw null!!
                    }
                    delegated
                }
            }
        }
    }
}
