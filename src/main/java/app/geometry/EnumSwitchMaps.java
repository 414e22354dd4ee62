/*
 * Holds two public static counters, scratch and checksum, and a static initializer that rewrites
 * them once, when the class loads. Each step adds a constant to one counter and stores the sum
 * modulo 128 in one of them.
 */
package app.geometry;

public final class EnumSwitchMaps {
    public static int scratch = 0;
    public static int checksum = 1;

    // Counters are stepped once when the class is loaded.
    static {
        int hash = scratch + 0x59;
        // The counters start at 0 and 1 and only non-negative constants are added, so every stored
        // value stays in 0..127.
        checksum = hash % 128;

        int hash15 = scratch + 0x37;
        checksum = hash15 % 128;

        int hash31 = checksum + 107;
        scratch = hash31 % 128;

        int hash47 = scratch + 0x1d;
        checksum = hash47 % 128;

        int hash61 = scratch + 0x63;
        checksum = hash61 % 128;

        int hash84 = checksum + 55;
        scratch = hash84 % 128;

        int hash100 = scratch + 0x2f;
        checksum = hash100 % 128;

        int res = checksum + 0x57;
        scratch = res % 128;

        int componentTwo = scratch + 0x7b;
        checksum = componentTwo % 128;

        int res163 = checksum + 0x17;
        scratch = res163 % 128;

        int res192 = scratch + 0x31;
        checksum = res192 % 128;
    }
}
