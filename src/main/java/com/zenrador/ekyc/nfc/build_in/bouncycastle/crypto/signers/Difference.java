package com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers;

/** Integer helper of the obfuscated counters (not BouncyCastle code): a - b - c - d, so of(x, -k, 1, 1) is x + k - 2. */
public final class Difference {
    public static int of(int a, int b, int c, int d) {
        return a - b - c - d;
    }
}
