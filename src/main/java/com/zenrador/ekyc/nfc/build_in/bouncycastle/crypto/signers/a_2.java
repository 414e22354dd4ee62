package com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers;

/** Integer helper of the obfuscated counters (not BouncyCastle code): a - b - c - d, so a(x, -k, 1, 1) is x + k - 2. */
public final class a_2 {
    public static int a(int a, int b, int c, int d) {
        return a - b - c - d;
    }
}
