package app.tls;

import java.security.Key;
import java.security.cert.Certificate;

import org.jetbrains.annotations.NotNull;

/**
 * Every accessor except isValid and close is declared non-null.
 */
public interface TlsSession {

    boolean isValid();

    void close();

    @NotNull
    KeyStoreEntryWrapper getHandler();

    @NotNull
    Certificate getCertificate();

    @NotNull
    Key getPublicKey();
}
