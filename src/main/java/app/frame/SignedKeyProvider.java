/*
 * Supplies a certificate and a public key and signs byte arrays; every argument and result is
 * non-null.
 */
package app.frame;

import com.jallelor.sdk.api.PublicKey;

import keys2.SigningCertificate;

import org.jetbrains.annotations.NotNull;

public interface SignedKeyProvider {
    @NotNull
    SigningCertificate getCertificate();

    @NotNull
    PublicKey getPublicKey();

    @NotNull
    byte[] sign(@NotNull byte[] data);
}
