package app.guidance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Struct;

public final class SecondaryMessage extends GeneratedMessageLite<SecondaryMessage, SecondaryMessage.SecondaryBuilder> implements MessageLiteOrBuilder {
    public static final SecondaryMessage DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    // Opaque counter stepped on each call; some parities end in an exception.
    public static int stateA = 0;
    private int bitField0_;
    private Struct payload_;

    public static final class SecondaryBuilder extends GeneratedMessageLite.Builder<SecondaryMessage, SecondaryBuilder> implements MessageLiteOrBuilder {
        public static int stateA = 0;
        public static int stateB = 1;

        public SecondaryBuilder() {
            super(SecondaryMessage.defaultInstance());
        }

        public SecondaryBuilder(int i) {
            this();
        }

        public static SecondaryBuilder mergeStruct(Object[] objArr) {
            SecondaryBuilder secondaryBuilder = (SecondaryBuilder) objArr[0];
            Struct struct = (Struct) objArr[1];
            int i = stateA;
            int i2 = (i ^ 27) + ((i & 27) << 1);
            stateB = i2 % 128;
            int i3 = i2 % 2;
            secondaryBuilder.copyOnWrite();
            SecondaryMessage secondaryMessage = secondaryBuilder.instance;
            secondaryMessage.payload_ = secondaryMessage.payload_ == null ? struct : secondaryMessage.payload_.toBuilder().mergeFrom(struct).buildPartial();
            secondaryMessage.bitField0_ |= 1;
            int i4 = SecondaryMessage.stateA;
            int i5 = (((i4 & 31) | (i4 ^ 31)) << 1) - (i4 ^ 31);
            int i6 = i5 % 128;
            if ((i5 % 2 == 0 ? '\b' : '=') == '=') {
                secondaryMessage.updateState();
                int i7 = (SecondaryMessage.stateA & 67) + (SecondaryMessage.stateA | 67);
                int i8 = i7 % 128;
                if (i7 % 2 != 0) {
                    int i9 = stateB;
                    int i10 = (i9 ^ 35) + ((i9 & 35) << 1);
                    stateA = i10 % 128;
                    if (i10 % 2 == 0) {
                        return secondaryBuilder;
                    }
                    throw null;
                }
                throw null;
            }
            secondaryMessage.updateState();
            throw null;
        }
    }

    static {
        SecondaryMessage secondaryMessage = new SecondaryMessage();
        DEFAULT_INSTANCE = secondaryMessage;
        GeneratedMessageLite.registerDefaultInstance(SecondaryMessage.class, secondaryMessage);
        int i = stateA;
        int i2 = (i | 35) + (i & 35);
        int i3 = i2 % 128;
        if ((i2 % 2 == 0 ? 'S' : '7') == 'S') {
            throw null;
        }
    }

    public static SecondaryBuilder newBuilder() {
        int i = stateA;
        int i2 = (i | 31) + (i & 31);
        int i3 = i2 % 128;
        SecondaryBuilder secondaryBuilder = DEFAULT_INSTANCE.createBuilder();
        if (i2 % 2 == 0) {
            throw null;
        }
        return secondaryBuilder;
    }

    public static SecondaryMessage defaultInstance() {
        int i = stateA;
        int i2 = (i + 14) - 1;
        int i3 = i2 % 128;
        SecondaryMessage secondaryMessage = DEFAULT_INSTANCE;
        int i4 = ((i3 ^ 13) | (i3 & 13)) << 1;
        int i5 = (i4 & (-(((~i3) & 13) | (i3 & (-14))))) + (i4 | (-(((~i3) & 13) | (i3 & (-14)))));
        int i6 = i5 % 128;
        stateA = i6;
        if (i5 % 2 != 0) {
            int i7 = 56 / 0;
        }
        return secondaryMessage;
    }

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (SecondaryMethodMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new SecondaryMessage();
            case 2:
                return new SecondaryBuilder(0);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "payload_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                DefaultInstanceBasedParser defaultInstanceBasedParser = PARSER;
                if (defaultInstanceBasedParser == null) {
                    synchronized (SecondaryMessage.class) {
                        defaultInstanceBasedParser = PARSER;
                        if (defaultInstanceBasedParser == null) {
                            defaultInstanceBasedParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                }
                return defaultInstanceBasedParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final void updateState() {
        int i = (stateA & 17) + (stateA | 17);
        int i2 = i % 128;
        int i3 = i % 2;
        stateA = (i2 + 41) % 128;
    }
}
