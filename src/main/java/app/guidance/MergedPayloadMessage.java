package app.guidance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Struct;

public final class MergedPayloadMessage extends GeneratedMessageLite<MergedPayloadMessage, MergedPayloadMessage.Builder> implements MessageLiteOrBuilder {
    public static final MergedPayloadMessage DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    // Opaque counters stepped on each call; some parities end in an exception.
    public static int stateA = 0;
    public static int stateB = 1;
    private int bitField0_;
    private Struct payload_;

    public static final class Builder extends GeneratedMessageLite.Builder<MergedPayloadMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(MergedPayloadMessage.defaultInstance());
        }

        public Builder(int i) {
            this();
        }

        public static Builder mergeStruct(Object[] objArr) {
            Builder builder = (Builder) objArr[0];
            Struct struct = (Struct) objArr[1];
            builder.copyOnWrite();
            MergedPayloadMessage message = builder.instance;
            message.payload_ = message.payload_ == null ? struct : message.payload_.toBuilder().mergeFrom(struct).buildPartial();
            message.bitField0_ |= 1;
            int i = (stateA ^ 5) + ((stateA & 5) << 1);
            stateB = i % 128;
            if (i % 2 != 0) {
                message.updateState();
                return builder;
            }
            message.updateState();
            throw null;
        }
    }

    static {
        MergedPayloadMessage message = new MergedPayloadMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(MergedPayloadMessage.class, message);
        int i = stateA;
        int i2 = (i & 85) + (i | 85);
        stateB = i2 % 128;
        int i3 = i2 % 2;
    }

    public static Builder newBuilder() {
        int i = ((stateB ^ 97) - (~((stateB & 97) << 1))) - 1;
        stateA = i % 128;
        int i2 = i % 2;
        Builder builder = DEFAULT_INSTANCE.createBuilder();
        int i3 = stateB + 105;
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 44 / 0;
        }
        return builder;
    }

    public static MergedPayloadMessage defaultInstance() {
        MergedPayloadMessage message = DEFAULT_INSTANCE;
        int i4 = stateB + 70;
        int i5 = ((i4 | -1) << 1) - (~i4);
        stateA = i5 % 128;
        int i6 = i5 % 2;
        return message;
    }

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (MergedPayloadMethodMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new MergedPayloadMessage();
            case 2:
                return new Builder(0);
            case 3:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "payload_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                DefaultInstanceBasedParser defaultInstanceBasedParser = PARSER;
                if (defaultInstanceBasedParser == null) {
                    synchronized (MergedPayloadMessage.class) {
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
        int i = (stateB + 23) % 128;
        stateA = i;
        int i2 = (i & 103) + (i | 103);
        stateB = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 81 / 0;
        }
    }
}
