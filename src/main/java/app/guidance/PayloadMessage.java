package app.guidance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Struct;

public final class PayloadMessage extends GeneratedMessageLite<PayloadMessage, PayloadMessage.Builder> implements MessageLiteOrBuilder {

    public static final PayloadMessage defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static int counter = 0;
    public static int index = 1;
    private int bitField0_;
    private Struct payload_;

    static {
        PayloadMessage instance = new PayloadMessage();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(PayloadMessage.class, instance);

        int current = counter;
        int common = current & 0xf;
        int mixed = ~common & (current | 0xf);
        int doubled = -(-(common << 1));
        int payloadMessage5 = (mixed & doubled) + (mixed | doubled);
        index = payloadMessage5 % 128;
    }

    public static Builder newBuilder() {
        int current = counter;
        int diff = current ^ 0x37;
        int shifted = (current & 0x37) << 1;
        int payloadMessage6 = (diff & shifted) + (diff | shifted);
        index = payloadMessage6 % 128;
        Builder save = defaultInstance.createBuilder();

        int current1 = counter;
        int common = current1 & 0x5d;
        int doubled = ((current1 ^ 0x5d) | common) << 1;
        int negated = -(~common & (current1 | 0x5d));
        int payloadMessage2 = (doubled & negated) + (doubled | negated);
        index = payloadMessage2 % 128;
        return save;
    }

    public static PayloadMessage getDefaultInstance() {
        int current = index;
        int common = current & 0x5d;
        int payloadMessage4 = common - ~(current ^ 0x5d | common) - 1;
        int reduced = payloadMessage4 % 128;
        counter = reduced;
        PayloadMessage instance = defaultInstance;

        int payloadMessage3 = (reduced & 0x7b) - ~-(-(reduced | 0x7b)) - 1;
        index = payloadMessage3 % 128;
        return instance;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PayloadMessage();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "payload_"};
                return newMessageInfo(defaultInstance, "\0\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1009\0", objects);
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (PayloadMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final void clearPayload() {
        int current = counter;
        int common = current & 0x69;
        int payloadMessage = (~common & (current | 0x69)) + (common << 1);
        index = payloadMessage % 128;

        int merged = current | 0x21;
        int doubled = merged << 1;
        int negated = -(~(current & 0x21) & merged);
        int payloadMessage1 = (doubled ^ negated) + ((doubled & negated) << 1);
        index = payloadMessage1 % 128;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PayloadMessage, Builder> implements MessageLiteOrBuilder {

        public static int sequenceCounter = 0;
        public static int sequenceIndex = 1;

        public Builder() {
            super(PayloadMessage.getDefaultInstance());
        }

        public Builder(int unused) {
            this();
        }

        public final Builder setPayload(Struct value) {
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = value;
            System.identityHashCode(this);
            Builder builder = (Builder) args[0];
            Struct payload = (Struct) args[1];

            int current = sequenceCounter;
            int diff = current ^ 0xd;
            int sequenceBuilderSchema = ((diff | current & 0xd) << 1) - diff;
            sequenceIndex = sequenceBuilderSchema % 128;
            builder.copyOnWrite();
            PayloadMessage message = builder.instance;

            int outer = PayloadMessage.counter;
            int payloadStep = ((outer | 0xb) << 1) - (outer ^ 0xb);
            PayloadMessage.index = payloadStep % 128;
            if (payloadStep % 2 != 0) {
                message.clearPayload();
            } else {
                message.clearPayload();
                int i7 = 54 / 0;
            }
            message.payload_ = payload;
            message.bitField0_ |= 1;

            int outer1 = PayloadMessage.counter;
            int common = outer1 & 7;
            int doubled = ((outer1 ^ 7) | common) << 1;
            int negated = -(~common & (outer1 | 7));
            int sequenceBuilderHashCodeIndex = (doubled ^ negated) + ((doubled & negated) << 1);
            PayloadMessage.index = sequenceBuilderHashCodeIndex % 128;
            if (sequenceBuilderHashCodeIndex % 2 != 0) {
                int own = sequenceIndex;
                int ownStep = (own & ~0x79 | ~own & 0x79) - ~-(-((own & 0x79) << 1)) - 1;
                sequenceCounter = ownStep % 128;
                return builder;
            }
            throw null;
        }
    }
}
