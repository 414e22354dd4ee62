/*
 * Builds AES tables once at class load: the S-box and its inverse, four rotated decryption-round
 * tables and the key-schedule round constants; toBitGroups separately splits an int into 2-bit
 * fields.
 */
package crypto;

public final class AesTables {
    public static byte[] sbox = new byte[0x100];
    public static final byte[] invSbox = new byte[0x100];
    public static final int[] decTable0 = new int[0x100];
    public static final int[] decTable1 = new int[0x100];
    public static final int[] decTable2 = new int[0x100];
    public static final int[] decTable3 = new int[0x100];
    public static int[] roundConstants = new int[10];

    static {
        // p walks the powers of 3 in GF(2^8), q the matching inverses
        byte p = 1, q = 1;
        do {
            p ^= (p << 1) ^ ((p & 0x80) != 0 ? 0x1B : 0);
            q ^= q << 1;
            q ^= q << 2;
            q ^= q << 4;
            q ^= q << 8 < 0 ? 0x09 : 0;
            int s = q & 0xFF, t = s;
            sbox[p & 0xFF] = (byte) (t ^ 0x63 ^ ((s << 1) | (t >> 7)) ^ ((s << 2) | (s >> 6)) ^ ((s << 3) | (s >> 5)) ^ ((s << 4) | (s >> 4)));
        } while ((p & 0xFF) != 1);
        // The loop visits only the 255 nonzero elements, so zero, which has no inverse, gets its
        // S-box value here.
        sbox[0] = 0x63;

        // Indexing by b = sbox[i] makes each column hold multiples of i, the inverse S-box value
        // of b.
        for (int i = 0; i < 256; i++) {
            int b = sbox[i] & 0xFF;
            invSbox[b] = (byte) i;
            // Doubling past a byte is reduced by xoring 0x11B, e.g. 0x80 becomes 0x100 ^ 0x11B =
            // 0x1B.
            int x2 = i << 1; if (x2 >= 256) x2 ^= 0x11B;
            int x4 = x2 << 1; if (x4 >= 256) x4 ^= 0x11B;
            int x8 = x4 << 1; if (x8 >= 256) x8 ^= 0x11B;
            int x9 = x8 ^ i, x11 = x9 ^ x2, x13 = x9 ^ x4;
            // column of multiples 0x0E, 0x09, 0x0D, 0x0B of i
            int s = ((x8 ^ x4 ^ x2) << 24) | (x9 << 16) | (x13 << 8) | x11;
            decTable0[b] = s;
            // The other three tables are decTable0 rotated right by 8, 16 and 24 bits.
            decTable1[b] = (s << 24) | (s >>> 8);
            decTable2[b] = (s << 16) | (s >>> 16);
            decTable3[b] = (s << 8) | (s >>> 24);
        }
        roundConstants[0] = 1 << 24;
        int x = 1;
        for (int i = 1; i < 10; i++) {
            // Constants run 0x01, 0x02, up to 0x80, then 0x1B and 0x36, each kept in the top byte.
            x <<= 1; if (x >= 256) x ^= 0x11B;
            roundConstants[i] = x << 24;
        }
    }

    // Splits each byte of value, lowest first, into four 2-bit fields
    public static byte[][] toBitGroups(int value) {
        // For 0xE4 in the low byte, groups[0] is {0, 1, 2, 3}.
        byte[][] groups = new byte[4][];
        for (int i = 0; i < 4; i++) {
            int v = value >>> (i * 8);
            groups[i] = new byte[] {
                (byte) (v & 0x03),
                (byte) ((v >> 2) & 0x03),
                (byte) ((v >> 4) & 0x03),
                (byte) ((v >> 6) & 0x03)
            };
        }
        return groups;
    }
}
