/*
 * Wraps a public key and a SignFunction as a JalleLor.KeyPair whose sign forwards to that
 * function.
 */
package app.capture

import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.api.PublicKey

class SigningKeyPair(
    override val publicKey: PublicKey,
    val signer: SignFunction,
) : JalleLor.KeyPair {

    override fun sign(bytes: ByteArray): ByteArray = signer(bytes)
}
