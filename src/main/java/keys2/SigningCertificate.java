package keys2;

import java.security.cert.Certificate;

/** The certificate of the device's signing key, as the key store holds it. */
public final class SigningCertificate {
    public final Certificate certificate;

    public SigningCertificate(Certificate certificate) {
        this.certificate = certificate;
    }
}
