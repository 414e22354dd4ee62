package app.guidance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TimedSample extends GeneratedMessageLite<TimedSample, TimedSample.Builder> implements MessageLiteOrBuilder {

    public static final TimedSample defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public static int sizeQueue = 0;
    public static int sizeIndex = 1;
    // t_ the time of the status, s_ its FaceStatus number.
    private int t_;
    private int s_;

    static {
        final TimedSample timedSample = new TimedSample();
        defaultInstance = timedSample;
        registerDefaultInstance(TimedSample.class, timedSample);

        int current = sizeQueue;
        int doubled = (current | 0x75) << 1;
        int negated = -(current & ~0x75 | 0x75 & ~current);
        int i = (doubled & negated) + (doubled | negated);
        sizeIndex = i % 128;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimedSample();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"t_", "s_"};
                String var2 = "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u000f\u0002\f";
                return newMessageInfo(defaultInstance, var2, objects);
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (TimedSample.class) {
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

    public static Builder newBuilder() {
        int index = sizeQueue - -74 - 1;
        sizeIndex = index % 128;
        Builder builder = defaultInstance.createBuilder();

        int current = sizeQueue;
        int index1 = (current & 0x39) - ~(current | 0x39) - 1;
        sizeIndex = index1 % 128;
        return builder;
    }

    public static TimedSample getDefaultInstance() {
        int current = sizeIndex;
        int x = (current ^ 0x39) + ((current & 0x39) << 1);
        sizeQueue = x % 128;
        if (x % 2 == 0) {
            TimedSample instance = defaultInstance;
            int common = current & 0xb;
            int doubled = ((current ^ 0xb) | common) << 1;
            int negated = -(~common & (current | 0xb));
            int x1 = (doubled & negated) + (doubled | negated);
            sizeQueue = x1 % 128;
            return instance;
        }
        throw null;
    }

    public static void setT(TimedSample message, int value) {
        message.t_ = value;
        int current = sizeIndex;
        int index = (current & 0x37) + (current | 0x37);
        int reduced = index % 128;
        sizeQueue = reduced;
        if (index % 2 == 0) {
            int index1 = ((reduced ^ 0x79 | reduced & 0x79) << 1) - ~-(reduced & ~0x79 | ~reduced & 0x79) - 1;
            sizeIndex = index1 % 128;
            return;
        }
        throw null;
    }

    public static void setS(TimedSample message, FaceStatus value) {
        message.s_ = value.getNumber();
        int current = sizeQueue;
        int common = current & 0x4d;
        int mixed = ~common & (current | 0x4d);
        int doubled = -(-(common << 1));
        int index = ((mixed | doubled) << 1) - (mixed ^ doubled);
        sizeIndex = index % 128;
        if (index % 2 != 0) {
            value.getNumber();
            return;
        }
        value.getNumber();
        throw null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TimedSample, Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(TimedSample.getDefaultInstance());
        }

        public Builder(int unused) {
            this();
        }

        public Builder setTimestamp(int value) {
            return apply(new Object[]{this, value}, 1, 0, System.identityHashCode(this));
        }

        public Builder setFaceStatus(FaceStatus value) {
            return apply(new Object[]{this, value}, 2, 0, System.identityHashCode(this));
        }

        // The three selectors decide whether args[1] is a status (setS) or a number (setT).
        public static Builder apply(Object[] args, int first, int second, int third) {
            int partial = second * 334 + first * -665;
            int notFirst = ~first;
            int notThird = ~third;
            int sum = (~(notFirst | notThird) | ~(second | third)) * 333 + (notFirst * -333 + partial);
            Builder builder;
            if ((~(notFirst | third) | ~(notThird | second)) * 333 + sum != 1) {
                builder = (Builder) args[0];
                FaceStatus status = (FaceStatus) args[1];
                builder.copyOnWrite();
                TimedSample message = builder.instance;
                int current = TimedSample.sizeQueue;
                int merged = current | 0x75;
                int sampleStep = (merged << 1) - ~-(~(current & 0x75) & merged) - 1;
                TimedSample.sizeIndex = sampleStep % 128;
                if (sampleStep % 2 == 0) {
                    message.getClass();
                    TimedSample.setS(message, status);
                    throw null;
                }
                message.getClass();
                TimedSample.setS(message, status);
                int current1 = TimedSample.sizeQueue;
                int common = current1 & 0x35;
                int sampleStep1 = common + (current1 ^ 0x35 | common);
                TimedSample.sizeIndex = sampleStep1 % 128;
            } else {
                builder = (Builder) args[0];
                int time = ((Number) args[1]).intValue();
                builder.copyOnWrite();
                TimedSample message = builder.instance;
                int current = TimedSample.sizeIndex;
                int common = current & 0x2b;
                int mixed = ~common & (current | 0x2b);
                int doubled = common << 1;
                int sampleStep = (mixed ^ doubled) + ((mixed & doubled) << 1);
                TimedSample.sizeQueue = sampleStep % 128;
                if (sampleStep % 2 != 0) {
                    message.getClass();
                    TimedSample.setT(message, time);
                    throw null;
                }
                message.getClass();
                TimedSample.setT(message, time);
                int current1 = TimedSample.sizeIndex;
                int sampleStep1 = (current1 ^ 0x7b) + ((current1 & 0x7b) << 1);
                TimedSample.sizeQueue = sampleStep1 % 128;
            }
            return builder;
        }
    }
}
