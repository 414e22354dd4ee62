package app.keypair

import android.content.Context
import java.security.KeyPair

/** Makes the device's signing key pair inside a key store provider. */
interface KeyPairSource {
    fun generateKeyPair(context: Context, algorithm: String, alias: String, curveName: String, provider: String): KeyPair
}
