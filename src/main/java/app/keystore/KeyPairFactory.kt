/*
 * Generates an EC signing key pair through a KeyPairGenerator from the named provider, initialized
 * with a KeyGenParameterSpec that ties the pair to the given alias, restricts it to signing with
 * SHA-256 digests and selects the curve by name. On API 28 and above, the spec marks StrongBox
 * backing off when the device reports that feature.
 */
package app.keystore

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.keypair.KeyPairSource
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec

/**
 * Generates EC signing key pairs with the given algorithm, curve and provider.
 */
class KeyPairFactory internal constructor() : KeyPairSource {

    /**
     * getInstance throws if the algorithm and provider pair is unknown; a curve name such as
     * "secp256r1" becomes the ECGenParameterSpec.
     */
    override fun generateKeyPair(context: Context, algorithm: String, alias: String, curveName: String, provider: String): KeyPair = KeyPairGenerator.getInstance(algorithm, provider).apply {
        initialize(
            KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN
            )
                .setAlgorithmParameterSpec(ECGenParameterSpec(curveName))
                .setDigests(KeyProperties.DIGEST_SHA256)

                .apply {
                    // StrongBox backing is set explicitly (disabled) only where the device supports it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE))
                            setIsStrongBoxBacked(false)
                        return@apply
                    }
                }
                .build()
        )
    }.generateKeyPair()
}
