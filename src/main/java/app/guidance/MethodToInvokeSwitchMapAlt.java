/*
 * Fills an ordinal-to-case table for GeneratedMessageLite.MethodToInvoke, storing 1 to 7 for each
 * listed constant and leaving any other slot 0. A block is skipped when its constant is absent at
 * runtime. After each store, the block recomputes cursor or seed from the other, reduced with %
 * 128, so every value depends on the blocks before it. The last block passes operands to
 * SumDifference.of and throws when the result is odd.
 */
package app.guidance;

import com.google.protobuf.GeneratedMessageLite;

// Ordinal lookup table for switching over GeneratedMessageLite.MethodToInvoke.
public final class MethodToInvokeSwitchMapAlt {

    public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    public static int cursor = 0;
    public static int seed = 1;

    static {
        int[] map = $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
                new int[GeneratedMessageLite.MethodToInvoke.values().length];
        newMutableInstance: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break newMutableInstance;
            }
            int s1 = cursor;
            int s2 = s1 & 0x49;
            int s3 = (s1 ^ 0x49 | s2) << 1;
            int s4 = -(~s2 & (s1 | 0x49));
            int s5 = ((s3 | s4) << 1) - (s3 ^ s4);
            // s3 is twice s1 | 0x49 and s4 is minus s1 ^ 0x49, so s5 is cursor + 73; from cursor
            // 0, seed becomes 73.
            seed = s5 % 128;
        }
        newBuilder: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break newBuilder;
            }
            // Subtracting -104 and then 1 adds 103: seed 73 gives 176, so cursor is 48.
            int s2 = seed - -104 - 1;
            cursor = s2 % 128;
        }
        buildMessageInfo: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break buildMessageInfo;
            }
            int s1 = seed;
            int s2 = s1 & 0x67;
            int s3 = ~s2 & (s1 | 0x67);
            int s4 = s2 << 1;
            // s3 is the xor part and s4 is twice the and part, so s5 is seed + 0x67: 46 + 130 =
            // 176, and cursor is 48.
            int s5 = (s3 & s4) + (s3 | s4);
            cursor = s5 % 128;
        }
        getDefaultInstance: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                break getDefaultInstance;
            }
            int s1 = seed;
            int s2 = s1 & 0x31;
            int s3 = -(-(s1 ^ 0x31 | s2));
            // s2 + s3 equals seed + 0x31: 1 + 121 = 122.
            int s4 = ((s2 | s3) << 1) - (s2 ^ s3);
            cursor = s4 % 128;
        }
        getParser: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                break getParser;
            }
            int s2 = seed - -29 - 1;
            // ~s2 + 2 * s2 equals s2 - 1, so seed 73 gives 101 and then cursor 100.
            int s3 = ~s2 + ((s2 & ~0) << 1);
            cursor = s3 % 128;
        }
        getMemoizedIsInitialized: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
                break getMemoizedIsInitialized;
            }
            // This block reads cursor, not seed: 100 + 0x21 = 133, so seed becomes 5.
            int s1 = cursor;
            int s2 = s1 & 0x21;
            int s3 = ~s2 & (s1 | 0x21);
            int s4 = s2 << 1;
            int s5 = (s3 & s4) + (s3 | s4);
            seed = s5 % 128;
        }
        setMemoizedIsInitialized: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                break setMemoizedIsInitialized;
            }
            int s1 = seed;
            // From seed 5, the first two arguments are 19 and 8.
            int s2 = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(s1 ^ 0x16,
                    (s1 & 0x16) << 1, 0, 1);
            cursor = s2 % 128;
            // An odd result reaches throw null, which raises NullPointerException and so fails
            // class initialization.
            if (s2 % 2 != 0) {
                throw null;
            }
        }
    }
}
