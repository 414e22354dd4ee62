/*
 * Exposes a validity check, a close call, a non-null KeyStoreEntryWrapper, and a non-null
 * Certificate and private Key.
 */
package app.tls;

import java.security.Key;
import java.security.cert.Certificate;

import org.jetbrains.annotations.NotNull;

public interface KeyStoreAccess {

    boolean isValid();

    void close();

    @NotNull
    KeyStoreEntryWrapper getEntry();

    @NotNull
    Certificate getCertificate();

    @NotNull
    Key getPrivateKey();
}
