/*
 * Maps orientations to fixed eight-element float masks, and also finds an orientation from the sum
 * of two angles. One entry point, selectMask, picks between the two jobs by i + j. Both paths also
 * advance the cursor and marker counters here and on Orientation, each set to a remainder by 128.
 */
package app.geometry;

import java.io.Serializable;

import app.camera3.Orientation;

/**
 * The flag table
 */
public final class FlagTable {
    /**
     * Four shared eight-element masks. selectMask returns these arrays themselves, so a caller
     * that writes into a returned mask changes it for every later caller.
     */
    public static float[] maskA = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static float[] maskB = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static float[] maskC = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static float[] maskD = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    /**
     * Starts at 96. Like marker, it is only ever set to a remainder by 128 of a non-negative sum,
     * so both stay within 0 to 127.
     */
    public static int cursor = (1 + 0x5F) % 128;
    public static int marker = 1;

    /**
     * When {@code i + j == 1}, looks up the orientation whose weight equals
     * {@code (o[0] + o[1]) % 360}; otherwise returns the mask of the orientation {@code o[0]}.
     */
    public static Serializable selectMask(final Object[] o, final int i, final int j, final int flag) {
        // the selector depends on i + j only; flag takes no part
        int bucket = i + j;

        if (bucket == 1) {
            Integer n1 = (Integer) o[0];
            Integer n2 = (Integer) o[1];
            int step = cursor + 97;
            marker = step % 128;
            int first = n1.intValue();
            int second = n2.intValue();
            System.currentTimeMillis();
            // Java's remainder keeps the sign, so 270 and 180 give 450 % 360 = 90, while -30 and 0
            // give -30, which can only match an orientation whose weight is -30.
            int angle = (first + second) % 360;
            step = Orientation.cursor + 81;
            Orientation.marker = step % 128;
            Orientation[] orientations = Orientation.values();
            int l = orientations.length;
            int k = 0;
            step = Orientation.cursor + 75;
            Orientation.marker = step % 128;
            Serializable found = null;
            // Scans in declaration order and takes the first orientation whose weight equals the
            // angle; found stays null when none matches.
            while (true) {
                if (k >= l) {
                    step = Orientation.marker + 57;
                    Orientation.cursor = step % 128;
                    break;
                }
                int counter = Orientation.marker;
                step = counter + 61;
                Orientation.cursor = step % 128;
                Orientation v = orientations[k];
                if (v.weight != angle) {
                    k++;
                    step = counter + 95;
                    Orientation.cursor = step % 128;
                    continue;
                }
                step = counter + 13;
                Orientation.cursor = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                found = v;
                break;
            }
            step = cursor + 103;
            marker = step % 128;
            return found;
        }

        // Any other selector reads o[0] as an Orientation, so the caller must place one there; a
        // null o[0] fails at ordinal().
        Orientation v = (Orientation) o[0];
        int step = cursor + 21;
        marker = step % 128;
        Serializable mask;
        // the first four orientations take the four masks in order
        switch (v.ordinal()) {
            case 0:
                mask = maskA;
                step = cursor + 41;
                marker = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                break;
            case 1:
                mask = maskB;
                step = cursor + 11;
                marker = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                break;
            case 2:
                mask = maskC;
                step = cursor + 99;
                marker = step % 128;
                break;
            case 3:
                mask = maskD;
                step = cursor + 23;
                marker = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                break;
            // Ordinals from 4 on share maskD with ordinal 3.
            default:
                mask = maskD;
                step = marker + 103;
                cursor = step % 128;
                break;
        }
        return mask;
    }
}
