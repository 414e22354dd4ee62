package keys2;

/** The device's key store or its signing key cannot be used. */
public final class KeyStoreUnavailableException extends Exception {
    public KeyStoreUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
