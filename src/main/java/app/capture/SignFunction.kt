/*
 * Adapts a SignedKeyProvider into a plain (ByteArray) -> ByteArray function, so callers sign bytes
 * by invoking the object directly.
 */
package app.capture

import app.frame.SignedKeyProvider

class SignFunction(val signer: SignedKeyProvider) : (ByteArray) -> ByteArray {
    override fun invoke(bytes: ByteArray): ByteArray {
        return signer.sign(bytes)
    }

    companion object {
        var tickA = 0
        var tickB = 1
    }
}
