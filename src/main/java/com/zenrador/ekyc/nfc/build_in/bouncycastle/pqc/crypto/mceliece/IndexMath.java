package com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece;

/** The same helper as SumDifference under the name its callers use: a + b - c - d. */
public final class IndexMath {
    public static int combine(int a, int b, int c, int d) {
        return SumDifference.of(a, b, c, d);
    }
}
