package keys2;

/** The device's key store or its signing key cannot be used. */
public final class KeyStoreException2 extends Exception {
    public KeyStoreException2(String message, Throwable cause) {
        super(message, cause);
    }
}
