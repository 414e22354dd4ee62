// Stand-in for the NFC SDK's CertHostname (com.zenrador.nfc.sdk, not to be had): the platform's TLS context;
// no certificate or host name of its own is configured.
package com.zenrador.nfc.sdk.http;

import java.security.NoSuchAlgorithmException;
import javax.net.ssl.SSLContext;

public final class CertHostname {
    private CertHostname() {
    }

    public static SSLContext getCertContext() throws NoSuchAlgorithmException {
        return SSLContext.getDefault();
    }
}
