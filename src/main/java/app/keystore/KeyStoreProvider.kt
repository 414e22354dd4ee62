package app.keystore

/** Where the device keeps its keys: the platform's key store provider. */
class KeyStoreProvider {
    val provider = "AndroidKeyStore"
}
