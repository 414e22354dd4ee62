/*
 * Fills, once at class load, the ordinal-to-case table that SecondaryMessage.dynamicMethod
 * switches on, giving the seven MethodToInvoke constants case numbers 1 to 7. Alongside each entry
 * it steps its own stateA and stateB counters by fixed sums reduced modulo 128.
 */
package app.guidance;

import com.google.protobuf.GeneratedMessageLite;

public final class SecondaryMethodMap {
    /**
     * An ordinal whose slot stays 0 reaches the switch's default branch and throws
     * UnsupportedOperationException.
     */
    public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    public static int stateA = 0;
    public static int stateB = 1;

    static {
        int[] iArr = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = iArr;
        // A NoSuchFieldError from a constant the runtime library lacks is caught for this entry
        // alone, leaving only that slot at 0.
        try {
            iArr[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            int i = (stateA & 83) + (stateA | 83);
            stateB = i % 128;
            int i2 = i % 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            // This equals stateB + 45; from 83 it reaches 128, so stateA wraps to 0.
            int i3 = (stateB | 45) + (stateB & 45);
            stateA = i3 % 128;
            int i4 = i3 % 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            int i5 = (stateB & 89) + (stateB | 89);
            stateA = i5 % 128;
            int i6 = i5 % 2;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            // Subtracting the complement and then 1 cancels out, so this is stateB + 25, giving
            // 108 from 83.
            int i7 = ((stateB ^ 25) - (~((stateB & 25) << 1))) - 1;
            stateA = i7 % 128;
            int i8 = i7 % 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            int i9 = ((stateA ^ 105) - (~((stateA & 105) << 1))) - 1;
            stateB = i9 % 128;
            int i10 = i9 % 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            int i11 = stateA + 41;
            stateB = i11 % 128;
            int i12 = i11 % 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            // This equals stateA + 9; stateA is 108 here, so stateB becomes 117 and the odd result
            // skips the branch.
            int i13 = ((stateA | 9) << 1) - (stateA ^ 9);
            stateB = i13 % 128;
            if (i13 % 2 == 0) {
                int i14 = 67 / 0;
            }
        } catch (NoSuchFieldError unused7) {
        }
    }
}
