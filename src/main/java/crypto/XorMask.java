/*
 * XORs the mask in place into each byte whose index has its bit set in bits.
 */
package crypto;

public final class XorMask {
    public static void applyMask(byte[] data, byte mask, long bits) {
        for (int i = 0; i < data.length; i++) {
            boolean selected = (bits & (1L << i)) != 0;
            if (selected) data[i] ^= mask;
        }
    }
}
