/*
 * Turns the Double held in args[0] into text. When the first two keys sum to 1 the value is
 * printed with three decimals in the default locale. For any other sum it becomes "T" if the value
 * lies within 0.1 of 1.0 and "F" otherwise. Each path also advances the shared static counters
 * formatCursor and formatParity, mod 128.
 */
package app.capture;

import java.util.Locale;

public final class DoubleFormatter {
    public static int formatCursor = 0;
    public static int formatParity = 1;

    // The sum of the first two keys selects "T"/"F" output or three-decimal output.
    public static String formatValue(Object[] args, int i, int i2, int i3) {
        String str;
        if (i + i2 != 1) {
            Number number = (Double) args[0];
            int step = formatCursor + 7;
            formatParity = step % 128;
            if (number == null) {
                step = formatParity + 81;
                formatCursor = step % 128;
                // A null value counts as 0.0, which is 1.0 away from 1.0, so it always yields "F".
                number = 0.0;
                formatParity = (formatCursor + 41) % 128;
            }
            // The bound is strict. 0.95 gives 0.05 and so "T", while 1.1 gives 0.10000000000000009
            // and so "F".
            if (Math.abs(number.doubleValue() - 1.0) < 0.1) {
                int cursor = formatCursor;
                step = cursor + 31;
                formatParity = step % 128;
                if (step % 2 == 0) {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                str = "T";
                formatParity = (cursor + 81) % 128;
            } else {
                str = "F";
                int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(formatParity, -120, 0, 1);
                formatCursor = mixed % 128;
            }
        } else {
            Double d = (Double) args[0];
            int step = formatCursor + 109;
            formatParity = step % 128;
            if (step % 2 == 0) {
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            if (d == null) {
                step = formatParity + 5;
                formatCursor = step % 128;
                if (step % 2 != 0) {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // A null value is printed as -1.0, for example "-1.000".
                d = -1.0;
            }
            // The decimal separator follows the default locale, so 2.34567 prints as "2.346" in
            // some locales and "2,346" in others.
            str = String.format(Locale.getDefault(), "%.3f", d);
            formatCursor = (formatParity + 9) % 128;
        }
        return str;
    }
}
