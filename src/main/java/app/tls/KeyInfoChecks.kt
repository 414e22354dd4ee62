/*
 * Decides whether an Android Keystore key is held in secure hardware, working from its KeyInfo.
 * The companion dispatch maps three seeds to a selector, and each branch does one job. Case 2
 * obtains a KeyInfo for a private key through KeyFactory and the named provider. Case 1 picks the
 * check by platform version: isInsideSecureHardware on older releases, otherwise a second pass
 * through dispatch with another seed triple. The remaining branch classifies
 * KeyInfo.securityLevel. Each branch also rewrites the companion phase and counter fields, whose
 * values persist between calls.
 */
package app.tls

import android.os.Build
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference
import java.security.Key
import java.security.KeyFactory
import java.security.PrivateKey

class KeyInfoChecks {
    companion object {
        @JvmStatic
        fun dispatch(args: Array<out Any?>, seed0: Int, seed1: Int, seed2: Int): Any {
            val notSeed1 = seed1.inv()
            val both = (seed0.inv() or notSeed1).inv()
            val notSeed1OrNotSeed2 = notSeed1 or seed2.inv()
            val mixed = both or notSeed1OrNotSeed2.inv()
            val either = seed0 or seed1
            val none = (either or seed2).inv()
            val partial = either * -252 + ((mixed or none) * -252 + (seed1 * 253 + seed0 * 253))
            // Picks the operation from the seeds
            val selector = ((notSeed1OrNotSeed2 or seed0).inv() or none) * 252 + partial
            return when (selector) {
                1 -> {
                    val keyInfo = args[0] as KeyInfo
                    val previous = phase
                    // expansion equals phase plus 55. Phase 1 gives 56, which is even, so the
                    // comparison against API level S (31) decides the path.
                    val expansion = (previous xor 56) + ((previous and 56) shl 1) - 1
                    counter = expansion % 128
                    val usesModernStrongBox = if (expansion % 2 != 0) {
                        Build.VERSION.SDK_INT >= 127
                    } else {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    }
                    val insideSecureHardware: Boolean
                    if (!usesModernStrongBox) {
                        // Before API 31 this flag is the only hardware indicator KeyInfo offers;
                        // securityLevel arrives in that release.
                        insideSecureHardware = keyInfo.isInsideSecureHardware
                        val merged = Difference.of(phase, -65, 1, 1)
                        counter = merged % 128
                        val parity = merged % 2
                    } else {
                        // Newer releases report the security level instead
                        insideSecureHardware = dispatch(
                            arrayOf(keyInfo),
                            1902101780,
                            -1902101780,
                            System.currentTimeMillis().toInt()
                        ) as Boolean
                        val freshPhase = counter
                        val sum = ((freshPhase or 18) shl 1) - (freshPhase xor 18)
                        val inverted = ((sum or -1) shl 1) - sum.inv()
                        phase = inverted % 128
                        val parity = inverted % 2
                    }
                    insideSecureHardware
                }

                2 -> {
                    // args must hold the private key first and the provider name second; any other
                    // type in either slot fails the cast.
                    val privateKey: Key = args[0] as PrivateKey
                    val providerName = args[1] as String
                    System.currentTimeMillis()
                    System.currentTimeMillis()
                    // Asking the key's provider for a KeyInfo spec is how Android Keystore exposes
                    // a key's properties. getInstance and getKeySpec throw if the algorithm,
                    // provider or key type does not match, and nothing here catches that.
                    val key = KeyFactory
                        .getInstance(privateKey.algorithm, providerName)
                        .getKeySpec(privateKey, KeyInfo::class.java)
                    val checkpoint = phase
                    val reduce = checkpoint and 75
                    // transform equals phase plus 75, so phase 1 gives 76, an even value.
                    val transform = (reduce.inv() and (checkpoint or 75)) - (reduce shl 1).inv() - 1
                    counter = transform % 128
                    if (transform % 2 != 0) {
                        throw null!!
                    }
                    key
                }

                else -> {
                    val keyInfo = args[0] as KeyInfo
                    val current = phase
                    // encoded is phase plus 125, stored as counter modulo 128; phase 1 gives 126.
                    val encoded = (current xor 125) + ((current and 125) shl 1)
                    counter = encoded % 128
                    val parity = encoded % 2
                    // 1: trusted environment, 2: StrongBox
                    if (keyInfo.securityLevel != KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT) {
                        val stage = counter
                        val merged = stage or 107
                        val shifted = (merged shl 1) - (-((stage and 107).inv() and merged)).inv() - 1
                        phase = shifted % 128
                        val parity1 = shifted % 2
                        if (keyInfo.securityLevel != KeyProperties.SECURITY_LEVEL_STRONGBOX) {
                            val last = counter
                            val sum = (last xor 5) + ((last and 5) shl 1)
                            phase = sum % 128
                            val parity2 = sum % 2
                            return false
                        }
                    }
                    // Reached only for a TEE or StrongBox key. value is counter plus 29, so
                    // counter 126 sets phase to 27.
                    val value = counter + 30 - 1
                    phase = value % 128
                    val parity3 = value % 2
                    true
                }
            }
        }

        /**
         * counter and phase link successive dispatch calls, because every branch derives one field
         * from the other.
         */
        @JvmField
        var counter = 0

        @JvmField
        var phase = 1
    }
}
