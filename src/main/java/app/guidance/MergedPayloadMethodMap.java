/*
 * Builds, once at class load, the table that MergedPayloadMessage.dynamicMethod switches on,
 * mapping each GeneratedMessageLite.MethodToInvoke ordinal to case numbers 1 to 7 in the order
 * that switch expects. Alongside each entry it steps the shared stateA and stateB counters by
 * fixed sums reduced modulo 128.
 */
package app.guidance;

import com.google.protobuf.GeneratedMessageLite;

public final class MergedPayloadMethodMap {
    /**
     * Sized from values().length so any ordinal indexes it; a slot left unset stays 0, which
     * dynamicMethod sends to its default branch and an UnsupportedOperationException.
     */
    public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
    public static int stateA = 0;
    public static int stateB = 1;

    static {
        int[] iArr = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke = iArr;
        // Each entry has its own try, so a constant missing from the runtime protobuf library
        // fails only that entry and the rest still fill in.
        try {
            iArr[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            // The expression equals stateB + 101; from stateB = 1 it gives 102.
            int i = (stateB ^ 101) + ((stateB & 101) << 1);
            stateA = i % 128;
            int i2 = i % 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
            int i3 = stateB + 31;
            stateA = i3 % 128;
            int i4 = i3 % 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
            int i5 = (((stateB ^ 25) | (stateB & 25)) << 1) - (stateB ^ 25);
            stateA = i5 % 128;
            int i6 = i5 % 2;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
            int i7 = ((stateA | 29) << 1) - (stateA ^ 29);
            stateB = i7 % 128;
            int i8 = i7 % 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
            int i9 = (stateA & 9) + (stateA | 9);
            stateB = i9 % 128;
            int i10 = i9 % 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
            int i11 = ((stateB | 67) << 1) - (stateB ^ 67);
            stateA = i11 % 128;
            int i12 = i11 % 2;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
            // This equals stateA + 123; stateA is 102 here, so 225 leaves stateB at 97 and the odd
            // sum skips the throw.
            int i13 = ((stateA | 123) << 1) - (stateA ^ 123);
            stateB = i13 % 128;
            if (i13 % 2 == 0) {
                throw null;
            }
        } catch (NoSuchFieldError unused7) {
        }
    }
}
