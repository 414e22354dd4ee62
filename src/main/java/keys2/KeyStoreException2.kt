package keys2

/** The device key store could not be opened or used. */
class KeyStoreException2(message: String?, cause: Throwable? = null) : Exception(message, cause)
