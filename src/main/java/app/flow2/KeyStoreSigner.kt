/*
 * Supplies a certificate, a public key and signatures, all backed by a KeyStoreManager that is
 * built during construction from the Context and the SettingsStore. If the key store is
 * unavailable, the failure is logged and rethrown, so an instance never exists without a manager.
 * The certificate and public key are read from the manager once, in declaration order after it is
 * built, and are then returned unchanged. Each sign call goes straight to the manager.
 */
package app.flow2

import android.content.Context
import app.frame.SettingsStore
import app.frame.SignedKeyProvider
import app.geometry.ClassNames
import app.keystore.KeyStoreProvider
import app.keystore.SigningKeyConfig
import app.keystore.KeyPairFactory
import app.keystore.KeyStoreFactory
import app.log.LogDispatcher
import app.tls.KeyStoreManager
import com.jallelor.sdk.api.PublicKey
import keys2.KeyStoreUnavailableException

/**
 * Sign using KeyStore.
 */
class KeyStoreSigner(private val context: Context, private val keyStore: SettingsStore) : SignedKeyProvider {
    private val keyStoreManager: KeyStoreManager = try {
        KeyStoreManager(
                context,
                KeyStoreFactory(),
                KeyPairFactory(),
                SigningKeyConfig(keyStore),
                KeyStoreProvider()
        )
    } catch (e: KeyStoreUnavailableException) {
        e.printStackTrace()
        val tag = ClassNames.tagOf(arrayOf<Any?>(this))
        // logs the failure under this class's tag
        LogDispatcher.error(
                arrayOf<Any?>(tag, "Key Store Manager unavailable: " + e.localizedMessage),
                -1726928247,
                1726928247,
                System.currentTimeMillis().toInt()
        )
        // Rethrowing makes the constructor itself fail, so callers must handle
        // KeyStoreUnavailableException.
        throw e
    }

    /**
     * The signing key of the key store manager
     */
    private val signingKey = keyStoreManager.signingCertificate

    /**
     * Returns the value captured at construction rather than reading the manager again.
     */
    override fun getCertificate() = signingKey

    /**
     * Sign data with private key
     */
    override fun sign(payload: ByteArray): ByteArray {
        return keyStoreManager.sign(payload)
    }

    /**
     * The public key of the key store manager
     */
    private val keyInfo = keyStoreManager.publicKey

    override fun getPublicKey(): PublicKey = keyInfo
}
