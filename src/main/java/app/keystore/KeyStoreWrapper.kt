/*
 * Exposes the entry under one fixed alias in a JCA KeyStore: reading its entry, certificate and
 * key, checking that it exists, and deleting it.
 */
package app.keystore

import app.tls.KeyStoreEntryWrapper
import app.tls.KeyStoreAccess
import java.security.Key
import java.security.KeyStore
import java.security.cert.Certificate

/**
 * Wrapper for the SDK's key entry held by a platform keystore.
 */
class KeyStoreWrapper @JvmOverloads constructor(provider: String, val keyStore: KeyStore = KeyStore.getInstance(provider)) : KeyStoreAccess {
    override fun getEntry(): KeyStoreEntryWrapper = KeyStoreEntryWrapper(keyStore.getEntry("com.jallelor.sdk", null))

    override fun getCertificate(): Certificate = keyStore.getCertificate("com.jallelor.sdk")

    override fun getPrivateKey(): Key = keyStore.getKey("com.jallelor.sdk", null)

    /**
     * A KeyStore must be loaded before any other call, or that call throws KeyStoreException.
     */
    fun reload() {
        keyStore.load(null)
    }

    override fun isValid(): Boolean = keyStore.containsAlias("com.jallelor.sdk")

    /**
     * Closing deletes the entry under the alias.
     */
    override fun close() {
        keyStore.deleteEntry("com.jallelor.sdk")
    }
}
