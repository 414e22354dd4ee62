/*
 * Builds the table that a switch over GeneratedMessageLite.MethodToInvoke reads, mapping each
 * listed constant's ordinal to a case number from 1 to 7 and leaving any other slot 0. The static
 * initializer handles one constant per labeled block, in a fixed order. After each stored entry it
 * recomputes the shared public ints cursor and seed from one another, reduced with % 128. Each
 * block reads what the previous one left, so reordering blocks changes every later value.
 */
package app.guidance;

import com.google.protobuf.GeneratedMessageLite;

// Ordinal lookup table for switching over GeneratedMessageLite.MethodToInvoke.
public final class MethodToInvokeSwitchMap {

    /**
     * Indexed by ordinal(); a slot holding 0 means that constant has no case.
     */
    public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    public static int cursor = 0;
    public static int seed = 1;

    static {
        int[] map = $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
                new int[GeneratedMessageLite.MethodToInvoke.values().length];
        newMutableInstance: {
            // If the enum at runtime has no such constant, NoSuchFieldError breaks out of the
            // block, leaving the slot 0 and skipping that block's update.
            try {
                map[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break newMutableInstance;
            }
            int s1 = cursor;
            int s2 = s1 & 0x1b;
            int s3 = s1 | 0x1b;
            // (s2 | s3) * 2 minus (s2 ^ s3) equals s2 + s3, which is cursor + 0x1b; from cursor 0
            // this gives 27, so seed becomes 27.
            int s4 = ((s2 | s3) << 1) - (s2 ^ s3);
            seed = s4 % 128;
        }
        newBuilder: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break newBuilder;
            }
            int s1 = seed;
            int s2 = (s1 & 0x7a) + (s1 | 0x7a);
            // s2 is seed + 0x7a, and adding s2 & ~0 to s2 | 0xffffffff gives s2 - 1; from seed 27
            // that is 149, then 148, so cursor is 20.
            int s3 = (s2 & ~0) + (s2 | 0xffffffff);
            cursor = s3 % 128;
        }
        buildMessageInfo: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                break buildMessageInfo;
            }
            int s1 = seed;
            int s2 = (s1 ^ 0x63 | s1 & 0x63) << 1;
            int s3 = -(s1 & ~0x63 | ~s1 & 0x63);
            // s2 is twice s1 | 0x63 and s3 is minus s1 ^ 0x63, so the sum is seed + 99: 27 gives
            // cursor 126.
            int s4 = (s2 ^ s3) + ((s2 & s3) << 1);
            cursor = s4 % 128;
        }
        getDefaultInstance: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                break getDefaultInstance;
            }
            int s1 = seed;
            int s2 = s1 & 0x11;
            // Reduces to the xor part plus twice the and part, i.e. seed + 0x11: 10 + 34 gives 44.
            int s3 = (~s2 & (s1 | 0x11)) - ~(-(-(s2 << 1))) - 1;
            cursor = s3 % 128;
        }
        getParser: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                break getParser;
            }
            int s1 = seed;
            int s2 = s1 & 0x27;
            // The and part 3 plus the or part 63 gives seed + 0x27, 66.
            int s3 = s2 + (s1 ^ 0x27 | s2);
            cursor = s3 % 128;
        }
        getMemoizedIsInitialized: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
                break getMemoizedIsInitialized;
            }
            int s1 = seed;
            int s2 = s1 & 0x3b;
            // 32 + 54 = 86, which is seed + 0x3b.
            int s3 = (~s2 & (s1 | 0x3b)) + (s2 << 1);
            cursor = s3 % 128;
        }
        setMemoizedIsInitialized: {
            try {
                map[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                break setMemoizedIsInitialized;
            }
            int s2 = seed + 77;
            cursor = s2 % 128;
            // From seed 27, s2 is 104, which is even, so throw null, which raises
            // NullPointerException for an odd sum, is not reached.
            if (s2 % 2 != 0) {
                throw null;
            }
        }
    }
}
