/*
 * Holds a nullable lens facing and an int value per instance and routes reads and writes of them
 * through the static invoke, which finds the target holder in args[0]. Invoke folds its three int
 * keys into an operation number and takes one of three paths. The store path and the lens-facing
 * read path also advance two static counters, and every instance shares those counters. Within
 * invoke, only the store path writes the fields, so each read returns what the latest store left.
 */
package app.session2;

import org.jetbrains.annotations.Nullable;

import app.camera3.LensFacing;

public final class StateHolder {
    // Rolling counters updated on each access.
    public static int primaryCounter = 0;
    public static int secondaryCounter = 1;

    /**
     * Holds whatever args[1] carried in the latest store, including null.
     */
    @Nullable
    public LensFacing lensFacing;
    public int value;

    /**
     * Field access chosen by the operation the three keys encode: 1 reads the lens facing,
     * 2 stores lens facing and value from args[1] and args[2], anything else reads the value.
     */
    public static Object invoke(Object[] args, int selector, int salt, int mask) {
        int notSelector;
        int notSalt;
        int bothSet;
        int operation;
        Object result;
        // The keys combine as 576 times three bitwise terms, minus 575 times salt and selector.
        // For example, (selector, salt, mask) = (1, 0, 0) gives 576 - 575 = 1, a lens-facing read.
        // (1, 1, 0) gives 576 + 576 - 1150 = 2, a store. (0, 0, 0) gives 0, a value read.
        if ((operation = (bothSet = ~((notSelector = ~selector) | (notSalt = ~salt))) * 576
                + ((~(notSelector | salt) | ~(notSalt | ~mask | selector)) * 576
                + ((bothSet | ~(notSalt | mask)) * 576 + (salt * -575 + selector * -575)))) != 1) {
            if (operation != 2) {
                StateHolder holder;
                int hash;
                // The cast throws ClassCastException if args[0] is not a StateHolder; hash is its
                // identity hash code, which the chain below mixes with fixed masks into mix62.
                int mix7 = (hash = System.identityHashCode(holder = (StateHolder) args[0])) & 0;
                int mix8 = mix7;
                int mix9, mix10, mix11, mix12, mix13, mix14, mix15, mix16, mix17, mix18;
                int mix19, mix20, mix21, mix22, mix23, mix24, mix25, mix26, mix27, mix28;
                int mix29, mix30, mix31, mix32, mix33, mix34, mix35, mix36, mix37, mix38;
                int mix39, mix40, mix41, mix42, mix43, mix44, mix45, mix46, mix47, mix48;
                int mix49, mix50, mix51, mix52, mix53, mix54, mix55, mix56, mix57, mix58;
                int mix59, mix60, mix61;
                int mix62 = ((mix60 = ((mix53 = (((mix51 = (mix34 = (~(mix33 = ((mix31 = (mix25 = (mix18 = (mix17 = ~(mix16 = (mix15 = (mix13 = (mix12 = mix7
                        ^ (mix11 = (mix10 = mix7 | (mix9 = ~hash) & ~0) & ~0) | mix8 & mix11) ^ 0x9e3b3267)
                        ^ (mix14 = mix12 & 0x9e3b3267) | mix13 & mix14) & ~0) & (~mix15 | mix16)) & 0xbe3f3377 | ~mix17 & 0x41c0cc88)
                        ^ (mix19 = mix17 & 0x41c0cc88) | mix18 & mix19
                        | ~((mix24 = (mix23 = ~(mix22 = (mix21 = ~((mix20 = hash & ~0) & ~0) & (mix20 | 0xffffffff)
                        & (mix9 | mix20)) & 0xbc3f1150) & (mix21 | 0xbc3f1150)) ^ mix22 | mix23 & mix22) & ~0) & (mix24 | 0xffffffff))
                        ^ (mix30 = ((mix29 = (mix28 = (mix26 = hash ^ 0x63c4efbf)
                        ^ (mix27 = hash & 0x63c4efbf) | mix26 & mix27) & ~0) & 0 | ~mix29 & ~0) & (~mix28 | mix29)))
                        ^ (mix32 = mix25 & mix30) | mix31 & mix32) * 590) & 0x983bccd8 | mix33 & 0x67c43327)
                        - ~((mix33 & 0x983bccd8) << 1) - 1) & (mix50 = ((mix40 = (mix38 = (mix37 = ~((mix36 = (mix35 = mix10
                        ^ 0x9e3b3267 | mix10 & 0x9e3b3267) & ~0) & ~0) & (mix36 | 0xffffffff) & (~mix35 | mix36)) ^ 0x41c0cc88)
                        ^ (mix39 = mix37 & 0x41c0cc88) | mix38 & mix39) & ~(mix49 = (mix47 = (mix46 = (mix45 = ~(mix44 = (mix43 = mix8
                        ^ (mix42 = (mix41 = ~mix20 & (hash | 0xffffffff)) & ~0) | mix8 & mix42) & 0xbc3f1150)
                        & (mix43 | 0xbc3f1150)) ^ mix44 | mix45 & mix44) & 0) ^ (mix48 = ~mix46 & ~0) | mix47 & mix48) | mix49 & ~mix40
                        | mix40 & mix49) * -1180)) | (mix52 = mix34 ^ mix50 | mix51)) << 1) - (mix51 ^ mix52))
                        | (mix59 = ((mix58 = ~(mix57 = (mix55 = ~(~(mix54 = mix41 & 0x43c0eeaf) & (mix41 | 0x43c0eeaf) | mix54))
                        & (mix56 = ~(mix21 | 0x61c4cd98))) & (mix55 | mix56)) ^ mix57 | mix58 & mix57) * 590)) << 1)
                        ^ (mix61 = -(mix53 ^ mix59))) + ((mix60 & mix61) << 1);
                int hashAgain;
                int mix63, mix64, mix65, mix66, mix67, mix68, mix69, mix70;
                int mix71, mix72, mix73, mix74, mix75, mix76, mix77;
                // hashAgain is the identity hash of the same holder, so it equals hash within this
                // call; mix78 and mix84 are built from it for the comparison that follows.
                int mix78 = mix77 = (((mix76 = (~(mix75 = (mix74 = -(-(((mix73 = ~(mix72 = (mix71 = ~((mix70 = (mix69 = (mix67 = ~(mix66 = (mix63 = (hashAgain = System.identityHashCode(holder))
                        & 0) ^ (mix65 = ~(mix64 = hashAgain & ~0) & (hashAgain | 0xffffffff) & ~0)
                        | mix63 & mix65) & 0xafa232f2 | mix66 & 0x505dcd0d) ^ (mix68 = mix66 & 0xafa232f2) | mix67 & mix68) & ~0) & ~0)
                        & (mix70 | 0xffffffff) & (~mix69 | mix70)) & 0x4004c004) & (mix71 | 0x4004c004)) ^ mix72 | mix73 & mix72)
                        * -241))) & 0xc388d313) & (mix74 | 0xc388d313)) + (mix75 << 1)) | 0x814132e3) << 1)
                        - (mix76 ^ 0x814132e3) - 1;
                int mix79, mix80, mix81, mix82, mix83;
                int mix84 = (mix83 = (mix82 = ~(mix81 = (mix80 = ~(mix79 = ~(mix64 & ~0) & (mix64 | 0xffffffff)
                        & (~hashAgain | mix64)) & 0xafa232f2 | mix79 & 0x505dcd0d | mix79 & 0xafa232f2) & 0xc704d276)
                        & (mix80 | 0xc704d276)) ^ mix81 | mix82 & mix81) & 0;
                int mix85, mix86, mix87, mix88, mix89;
                if ((mix62 <= (~(mix89 = mix78 & (mix88 = ((mix86 = (mix85 = mix84 | (mix84 | ~mix83 & ~0) & ~0) ^ 0x87001272)
                        ^ (mix87 = mix85 & 0x87001272) | mix86 & mix87) * 241)) & (mix77 | mix88)) + (mix89 << 1) ? 0 : 1) == 0) {
                    int value = holder.value;
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // The int is boxed to an Integer to fit the Object result.
                result = holder.value;
            } else {
                StateHolder holder = (StateHolder) args[0];
                LensFacing facing = (LensFacing) args[1];
                // Any Number is accepted and truncated by intValue, so a Double 2.9 stores 2 and a
                // Long 300 stores 300.
                int newValue = ((Number) args[2]).intValue();
                int counter;
                int snapshot = counter = secondaryCounter;
                int shifted;
                // shifted | -1 is always -1, so next is secondaryCounter + 37; from 1 this sets
                // primaryCounter to 38.
                int next = ((shifted = counter - -38) & ~0) + (shifted | 0xffffffff);
                primaryCounter = next % 128;
                int parity = next % 2;
                // The lens facing and the value are assigned together, in the same call.
                holder.lensFacing = facing;
                holder.value = newValue;
                int masked;
                // The XOR part plus twice the AND is snapshot + 0x6f; from 1 this gives 112, which
                // replaces the 38 set above.
                int following = (~(masked = snapshot & 0x6f) & (counter | 0x6f)) + (masked << 1);
                primaryCounter = following % 128;
                // With following at 112, which is even, the condition is false and the store
                // returns null.
                if ((following % 2 != 0 ? 0 : 1) != 1) {
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                result = null;
            }
        } else {
            StateHolder holder = (StateHolder) args[0];
            int counter;
            int snapshot = counter = primaryCounter;
            int flipped;
            int doubled;
            // (flipped & doubled) + (flipped | doubled) equals flipped + doubled, which is counter
            // + 123; from 0 this gives 123.
            int next = ((flipped = counter ^ 0x7b) & (doubled = (counter & 0x7b) << 1)) + (flipped | doubled);
            secondaryCounter = next % 128;
            int parity = next % 2;
            // This may return null, since lensFacing is nullable.
            result = holder.lensFacing;
            int sum;
            // ~sum + 2 * sum is sum - 1, so following is counter + 97; from 0 it is 97, which
            // overwrites the 123.
            int following = ~(sum = (snapshot & 0x62) + (counter | 0x62)) + ((sum & ~0) << 1);
            secondaryCounter = following % 128;
            // An odd following such as 97 selects 60, so the division block is skipped.
            if ((following % 2 == 0 ? 21 : 60) != 60) {
                try {
                    int crash = 74 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        return result;
    }
}
