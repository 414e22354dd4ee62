/*
 * Builds a KeyStoreWrapper over the AndroidKeyStore provider.
 */
package app.keystore

internal class KeyStoreFactory {
    fun createAndroidKeyStore() = KeyStoreWrapper("AndroidKeyStore")
}
