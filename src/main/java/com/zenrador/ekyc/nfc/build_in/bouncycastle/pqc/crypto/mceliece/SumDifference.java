package com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece;

/** Integer helper of the obfuscated counters (not BouncyCastle code): a + b - c - d, so of(x ^ k, (x & k) << 1, 0, 1) is x + k - 1. */
public final class SumDifference {
    public static int of(int a, int b, int c, int d) {
        return a + b - c - d;
    }
}
