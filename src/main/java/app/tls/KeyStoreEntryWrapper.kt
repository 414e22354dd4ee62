/*
 * Wraps a KeyStore.Entry and gives the wrapper value behaviour through one companion dispatch.
 * unwrap, toString, hashCode and equals each pass a fixed seed triple and this object's identity
 * hash. The selector computed from those seeds picks one branch: the text form, equality, the
 * entry's hash or the entry itself. Equality compares the wrapped entries with equals, and hashing
 * returns the entry's hashCode, so both follow the entry. Every branch also rewrites the companion
 * offset and slot fields.
 */
package app.tls

import com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference
import java.security.KeyStore

class KeyStoreEntryWrapper(entry: KeyStore.Entry) {
    /**
     * Typed Any, yet the constructor parameter is a KeyStore.Entry and the val cannot be
     * reassigned.
     */
    @JvmField
    val entry: Any = entry

    /**
     * Declared as Any, so callers must cast the result back to KeyStore.Entry.
     */
    fun unwrap(): Any {
        return dispatch(arrayOf(this), 2109736332, -2109736332, System.identityHashCode(this))
    }

    override fun toString(): String {
        return dispatch(arrayOf(this), -1937998937, 1937998938, System.identityHashCode(this)) as String
    }

    override fun hashCode(): Int {
        return dispatch(arrayOf(this), -1909026821, 1909026824, System.identityHashCode(this)) as Int
    }

    override fun equals(other: Any?): Boolean {
        // other travels in the second argument slot. null is accepted, and it is neither identical
        // to this nor a wrapper.
        return dispatch(arrayOf(this, other), 943359148, -943359146, System.identityHashCode(this)) as Boolean
    }

    companion object {
        /**
         * offset and slot are shared by all instances. Each dispatch call reads one and writes the
         * other, so their values depend on earlier calls.
         */
        @JvmField
        var offset = 1

        @JvmField
        var slot = 0

        @JvmStatic
        fun dispatch(args: Array<out Any?>, seed0: Int, seed1: Int, seed2: Int): Any {
            val mask = seed0.inv() or seed2.inv()
            // Picks the operation from the seeds
            val selector =
                (seed0 or (seed1 or seed2).inv()) * 519 +
                        (((mask or seed1).inv() or (seed0 or seed1 or seed2).inv()) * -519 +
                                ((seed1 or mask.inv()) * 519 + (seed1 * -518 + seed0 * -518)))
            return when (selector) {
                1 -> {
                    val record = args[0] as KeyStoreEntryWrapper
                    // Places the entry's own toString inside a fixed KeyStoreEntry(entry=...)
                    // shape.
                    val text = "KeyStoreEntry(entry=${record.entry})"
                    val current = slot
                    val residue = current and 93
                    val spread = residue.inv() and (current or 93)
                    val doubled = residue shl 1
                    // combined works out to slot plus 93. With slot 0, spread is 93 and doubled is
                    // 0, so combined is 93; it is odd, so the text is returned.
                    val combined = (spread xor doubled) + ((spread and doubled) shl 1)
                    offset = combined % 128
                    if (combined % 2 == 0) {
                        throw null!!
                    }
                    text
                }

                2 -> {
                    val record = args[0] as KeyStoreEntryWrapper
                    val other = args[1]
                    System.identityHashCode(record)
                    System.identityHashCode(record)
                    // Identity is tested first, so a wrapper equals itself without consulting the
                    // entry.
                    if (other === record) {
                        val state = slot
                        val step1 = (state and 95) + (state or 95)
                        offset = step1 % 128
                        val parity1 = step1 % 2
                        val step2 = (state xor 104) + ((state and 104) shl 1)
                        val step3 = (step2 and -1) + (step2 or -1)
                        offset = step3 % 128
                        if (step3 % 2 == 0) {
                            throw null!!
                        }
                    } else {
                        // Anything that is not a wrapper, including null, compares unequal.
                        if (other !is KeyStoreEntryWrapper) {
                            val state = offset
                            val step1 = (state xor 74) + ((state and 74) shl 1)
                            val step2 = step1.inv() + ((step1 and -1) shl 1)
                            val reduced = step2 % 128
                            slot = reduced
                            val parity = step2 % 2
                            val left = (reduced and 101.inv()) or (reduced.inv() and 101)
                            val right = (reduced and 101) shl 1
                            val step3 = ((left or right) shl 1) - (left xor right)
                            offset = step3 % 128
                            val parity2 = step3 % 2
                            return false
                        }
                        // Here != calls the entry's equals, so wrappers around equal entries move
                        // on toward true.
                        if (record.entry != other.entry) {
                            val advanced = slot + 37
                            val reduced = advanced % 128
                            offset = reduced
                            val parity = advanced % 2
                            val merged = reduced or 67
                            val left = merged shl 1
                            val right = -((reduced and 67).inv() and merged)
                            val mixed = (left and right) + (left or right)
                            slot = mixed % 128
                            if (mixed % 2 == 0) {
                                return false
                            }
                            throw null!!
                        }
                        // combined is slot plus 93 again; an odd value lets the branch return
                        // true.
                        val state = slot
                        val residue = state and 93
                        val combined = residue + ((state xor 93) or residue)
                        offset = combined % 128
                        if (combined % 2 == 0) {
                            throw null!!
                        }
                    }
                    true
                }

                3 -> {
                    val record = args[0] as KeyStoreEntryWrapper
                    val state = slot
                    val residue = state and 91
                    // combined equals slot plus 91. With slot 0 it is 91, which is odd, so the
                    // hash path continues.
                    val combined = residue + ((state xor 91) or residue)
                    offset = combined % 128
                    if (combined % 2 == 0) {
                        record.entry.hashCode()
                        throw null!!
                    }
                    // The wrapper's hash is exactly the entry's hash, which keeps it consistent
                    // with the entry-based equals above.
                    val hash = record.entry.hashCode()
                    val current = offset
                    val low = current and 79
                    val mixed = (low.inv() and (current or 79)) - (low shl 1).inv() - 1
                    slot = mixed % 128
                    if (mixed % 2 != 0) {
                        val zero = 96 / 0
                    }
                    hash
                }

                else -> {
                    val record = args[0] as KeyStoreEntryWrapper
                    val mixed = Difference.of(slot, -7, 1, 1)
                    val reduced = mixed % 128
                    offset = reduced
                    val parity = mixed % 2
                    // Returns the same entry reference that the constructor stored; no copy is
                    // made here.
                    val value = record.entry
                    val advanced = reduced + 50
                    // In two's complement this step equals advanced minus 1, so slot becomes
                    // offset plus 49 modulo 128; offset 10 gives 59.
                    val step = advanced.inv() + ((advanced and 0.inv()) shl 1)
                    slot = step % 128
                    val parity2 = step % 2
                    value
                }
            }
        }
    }
}
