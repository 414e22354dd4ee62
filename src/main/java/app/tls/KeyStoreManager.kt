/*
 * Opens the platform key store while the object is being constructed. If the store does not report
 * a valid entry, it generates a key pair under the SDK's alias. The certificate, the public key
 * and signing then all work through that single store handle. If any step throws, construction
 * fails with KeyStoreUnavailableException, so no instance exists without a loaded store.
 */
package app.tls

import android.content.Context
import app.keypair.KeyPairSource
import app.keystore.KeyStoreProvider
import app.keystore.SigningKeyConfig
import app.keystore.KeyStoreFactory
import com.jallelor.sdk.api.PublicKey
import keys2.KeyStoreUnavailableException
import keys2.SigningCertificate
import java.security.PrivateKey
import java.security.Signature

/**
 * The device's signing key in the platform key store: made on first use under the SDK's alias,
 * then used to sign payloads.
 */
class KeyStoreManager internal constructor(
    context: Context,
    keyStoreFactory: KeyStoreFactory,
    keyPairSource: KeyPairSource,
    private val config: SigningKeyConfig,
    private val keyStoreProvider: KeyStoreProvider,
) {
    private val keyStore = try {
        keyStoreFactory.createAndroidKeyStore().apply {
            reload()
            // A key pair is generated only when isValid returns false after reload, so an existing
            // valid entry is kept rather than replaced.
            if (!isValid()) {
                keyPairSource.generateKeyPair(context, config.algorithm, "com.jallelor.sdk", config.curveName, keyStoreProvider.provider)
            }
        }
    } catch (e: Exception) {
        // Every exception is wrapped, including one from generateKeyPair, keeping its message and
        // cause.
        throw KeyStoreUnavailableException("Key store unavailable: " + e.message, e)
    }

    /**
     * Both values are read once, at construction, from the store's certificate.
     */
    val signingCertificate = SigningCertificate(keyStore.getCertificate())

    val publicKey = PublicKey(keyStore.getCertificate().publicKey)

    /**
     * Every call builds a new Signature, initialises it with the stored private key, feeds in the
     * whole payload and returns the signature bytes.
     */
    fun sign(payload: ByteArray): ByteArray = Signature.getInstance(config.signatureAlgorithm).run {
        initSign(keyStore.getPrivateKey() as PrivateKey)
        update(payload)
        sign()
    }

    /** Whether the key lives in secure hardware. */
    fun isHardwareBacked(): Boolean {
        val info = KeyInfoChecks.dispatch(arrayOf(keyStore.getPrivateKey(), keyStoreProvider.provider), 2, 0, 0)
        return KeyInfoChecks.dispatch(arrayOf(info), 1, 0, 0) as Boolean
    }

    companion object {
        /**
         * The seeds are ignored because the when has only an else branch. args[0] must be a
         * KeyStoreManager, and isHardwareBacked is called on it.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
            else -> (args[0] as KeyStoreManager).isHardwareBacked()
        }
    }
}
