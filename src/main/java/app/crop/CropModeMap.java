/*
 * Fills two public case-number tables once, when the class initializes: the DisplayConfig.Style
 * table gets 1, 2, 3 at positions 1, 2, 0, and the CropHandler.Mode table gets 1 to 8 at positions
 * 6, 5, 4, 3, 0, 1, 2, 7. Each entry runs in its own labeled block. A NoSuchFieldError raised
 * while resolving the enum constant breaks out of that block only, so later entries still run.
 * After each stored entry, one static counter is recomputed from a counter and reduced % 128.
 */
package app.crop;

import app.config.DisplayConfig;

/**
 * Lookup tables that map enum constants to switch case numbers.
 */
public final class CropModeMap {
    /**
     * Sized to CropHandler.Mode.values().length; any position not assigned below keeps Java's int
     * default of 0.
     */
    public static final int[] $SwitchMap$app$crop$CropHandler$Mode;
    /**
     * Sized to DisplayConfig.Style.values().length; unassigned positions stay 0.
     */
    public static final int[] $SwitchMap$app$config$DisplayConfig$Style;
    // Rolling counters updated after each table entry.
    public static int getSubSamplingFactor = 0;
    public static int im_name = 1;

    static {
        // The new array goes to both the local and the static field, so writes through either
        // reference land in the same table.
        int[] styleMap = $SwitchMap$app$config$DisplayConfig$Style = new int[DisplayConfig.Style.values().length];
        styleEntry1: {
            // Naming CLASSIC makes the constant resolve first; if that fails with
            // NoSuchFieldError, both this entry and its counter update are skipped.
            try {
                DisplayConfig.Style style = DisplayConfig.Style.CLASSIC;
                styleMap[1] = 1;
            } catch (NoSuchFieldError e) {
                break styleEntry1;
            }
            int counter;
            int masked;
            // Works out to 2 * (counter | 0x13) - (counter ^ 0x13), which is counter + 19; with
            // getSubSamplingFactor still 0 at class start, im_name becomes 19.
            int next = (((counter = getSubSamplingFactor) ^ 0x13 | (masked = counter & 0x13)) << 1)
                    - ~-(~masked & (counter | 0x13)) - 1;
            // Java's % keeps the sign of next, so the counter stays within -127 to 127.
            im_name = next % 128;
            int parity = next % 2;
        }
        styleEntry2: {
            try {
                int[] map = $SwitchMap$app$config$DisplayConfig$Style;
                DisplayConfig.Style style = DisplayConfig.Style.CLASSIC;
                map[2] = 2;
            } catch (NoSuchFieldError e) {
                break styleEntry2;
            }
            int counter;
            int masked = (counter = getSubSamplingFactor) & 0xb;
            // Reduces to (counter & 0xb) + (counter | 0xb), which is counter + 11, so from 0
            // im_name is replaced by 11.
            int next = masked - ~-(-(counter ^ 0xb | masked)) - 1;
            im_name = next % 128;
            int parity = next % 2;
        }
        styleEntry3: {
            try {
                int[] map = $SwitchMap$app$config$DisplayConfig$Style;
                DisplayConfig.Style style = DisplayConfig.Style.CLASSIC;
                map[0] = 3;
            } catch (NoSuchFieldError e) {
                break styleEntry3;
            }
            int counter;
            // Twice the OR minus the XOR is the sum, counter + 61; from 0 this leaves im_name at
            // 61 after the style entries.
            int next = (((counter = getSubSamplingFactor) | 0x3d) << 1) - (counter ^ 0x3d);
            im_name = next % 128;
            int parity = next % 2;
        }
        int[] modeMap = $SwitchMap$app$crop$CropHandler$Mode = new int[CropHandler.Mode.values().length];
        modeEntry1: {
            try {
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                modeMap[6] = 1;
            } catch (NoSuchFieldError e) {
                break modeEntry1;
            }
            int next = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(getSubSamplingFactor, -87, 1, 1);
            im_name = next % 128;
            int parity = next % 2;
        }
        modeEntry2: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[5] = 2;
            } catch (NoSuchFieldError e) {
                break modeEntry2;
            }
            // This entry, entry 3 and entry 6 step getSubSamplingFactor from im_name instead; for
            // example, im_name 100 gives 133 % 128 = 5.
            int next = im_name + 33;
            getSubSamplingFactor = next % 128;
            int parity = next % 2;
        }
        modeEntry3: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[4] = 3;
            } catch (NoSuchFieldError e) {
                break modeEntry3;
            }
            int counter;
            int next = (((counter = im_name) | 0x41) << 1) - (counter ^ 0x41);
            getSubSamplingFactor = next % 128;
            int parity = next % 2;
        }
        modeEntry4: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[3] = 4;
            } catch (NoSuchFieldError e) {
                break modeEntry4;
            }
            int counter;
            int masked;
            int doubled;
            int negated;
            // doubled is 2 * (counter | 0x63) and negated is -(counter ^ 0x63); the outer OR/XOR
            // step adds them, giving counter + 99.
            int next = (((doubled = ((counter = getSubSamplingFactor) ^ 0x63 | (masked = counter & 0x63)) << 1)
                    | (negated = -(~masked & (counter | 0x63)))) << 1)
                    - (doubled ^ negated);
            im_name = next % 128;
            int parity = next % 2;
        }
        modeEntry5: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[0] = 5;
            } catch (NoSuchFieldError e) {
                break modeEntry5;
            }
            int counter;
            int masked;
            // Equals (counter ^ 0x77) + 2 * (counter & 0x77), which is counter + 119; a counter of
            // 10 gives 129, so im_name becomes 1.
            int next = (~(masked = (counter = getSubSamplingFactor) & 0x77) & (counter | 0x77)) - ~(masked << 1) - 1;
            im_name = next % 128;
            int parity = next % 2;
        }
        modeEntry6: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[1] = 6;
            } catch (NoSuchFieldError e) {
                break modeEntry6;
            }
            int counter;
            int next = (((counter = im_name) | 0x46) << 1) - (counter ^ 0x46) - 1;
            getSubSamplingFactor = next % 128;
            int parity = next % 2;
        }
        modeEntry7: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[2] = 7;
            } catch (NoSuchFieldError e) {
                break modeEntry7;
            }
            int counter;
            int masked;
            int merged;
            // masked ^ merged is counter ^ 0x31, and the shifted AND adds back the shared bits, so
            // next is counter + 49.
            int next = ((masked = (counter = getSubSamplingFactor) & 0x31) ^ (merged = counter ^ 0x31 | masked))
                    + ((masked & merged) << 1);
            im_name = next % 128;
            int parity = next % 2;
        }
        modeEntry8: {
            try {
                int[] map = $SwitchMap$app$crop$CropHandler$Mode;
                CropHandler.Mode mode = CropHandler.Mode.CROP;
                map[7] = 8;
            } catch (NoSuchFieldError e) {
                break modeEntry8;
            }
            int counter;
            int masked = (counter = getSubSamplingFactor) & 0x63;
            int next = masked - ~(counter ^ 0x63 | masked) - 1;
            im_name = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 0) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
    }
}
