package keys2;

import java.security.cert.Certificate;

/** The certificate of the device's signing key, as the key store holds it. */
public final class SessionLogger {
    public final Certificate certificate;

    public SessionLogger(Certificate certificate) {
        this.certificate = certificate;
    }
}
