package com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers;

/** The same helper as a_2 under the name its callers use: a - b - c - d. */
public final class StateMixer {
    public static int mix(int a, int b, int c, int d) {
        return a_2.a(a, b, c, d);
    }
}
