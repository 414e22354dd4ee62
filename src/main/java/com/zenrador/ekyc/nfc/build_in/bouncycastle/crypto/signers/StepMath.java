package com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers;

/** The same helper as Difference under the name its callers use: a - b - c - d. */
public final class StepMath {
    public static int combine(int a, int b, int c, int d) {
        return Difference.of(a, b, c, d);
    }
}
