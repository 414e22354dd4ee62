package app.guidance;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TimedSampleList extends GeneratedMessageLite<TimedSampleList, TimedSampleList.Builder> implements MessageLiteOrBuilder {

    public static final TimedSampleList defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    public static int counter = 0;
    public static int index = 1;
    public Internal.ProtobufList<TimedSample> samples_ = emptyProtobufList();

    static {
        TimedSampleList instance = new TimedSampleList();
        defaultInstance = instance;
        registerDefaultInstance(TimedSampleList.class, instance);

        int current = index;
        int x = (((current ^ 0x63) | current & 0x63) << 1) - (current & ~0x63 | 0x63 & ~current);
        counter = x % 128;
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimedSampleList();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"samples_", TimedSample.class};
                return newMessageInfo(
                        defaultInstance, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects
                );
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (TimedSampleList.class) {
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
        int current = counter;
        int sampleListFields4 = (current ^ 0x43) + ((current & 0x43) << 1);
        index = sampleListFields4 % 128;
        Builder builder = defaultInstance.createBuilder();

        int sampleListFields5 = counter - -16 - 1;
        index = sampleListFields5 % 128;
        if (sampleListFields5 % 2 != 0) {
            return builder;
        }
        throw null;
    }

    public static TimedSampleList getDefaultInstance() {
        int current = counter;
        int common = current & 0xb;
        int doubled = ((current ^ 0xb) | common) << 1;
        int negated = -(~common & (current | 0xb));
        int sampleListFields = (doubled ^ negated) + ((doubled & negated) << 1);
        index = sampleListFields % 128;
        if (sampleListFields % 2 != 0) {
            return defaultInstance;
        }
        throw null;
    }

    public static void addAllSamples(TimedSampleList list, Iterable values) {
        int raised = counter - -71 - 1;
        int sampleListFields = (raised & ~0) + (raised | 0xffffffff);
        index = sampleListFields % 128;
        list.getClass();

        int current = counter;
        int common = current & 0x7b;
        int sampleListFields1 = common - ~-(-(current ^ 0x7b | common)) - 1;
        int reduced = sampleListFields1 % 128;
        index = reduced;
        int diff = reduced ^ 0x35;
        int sampleListFields2 = ((diff | reduced & 0x35) << 1) - diff;
        counter = sampleListFields2 % 128;

        Internal.ProtobufList<TimedSample> samples = list.samples_;
        if (!samples.isModifiable()) {
            int current1 = counter;
            int mixed = current1 & ~0x13 | ~current1 & 0x13;
            int shifted = (current1 & 0x13) << 1;
            int sampleListFields3 = (mixed & shifted) + (mixed | shifted);
            index = sampleListFields3 % 128;
            if (sampleListFields3 % 2 == 0) {
                list.samples_ = mutableCopy(samples);
                throw null;
            }
            list.samples_ = mutableCopy(samples);
            int own = index;
            int ownStep = (own ^ 0x33) + ((own & 0x33) << 1);
            counter = ownStep % 128;
        }

        int current2 = index;
        int sampleListFields4 = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(current2 & 0x10, current2 | 0x10, 0, 1);
        counter = sampleListFields4 % 128;

        AbstractMessageLite.addAll(values, list.samples_);

        int current3 = counter;
        int sampleListFields5 = current3 - -48 - 1;
        index = sampleListFields5 % 128;
        if (sampleListFields5 % 2 != 0) {
            int sampleListFields6 = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(current3, -79, 1, 1);
            index = sampleListFields6 % 128;
            if (sampleListFields6 % 2 == 0) {
                int overflow = 7 / 0;
            }
            return;
        }
        throw null;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TimedSampleList, Builder> implements MessageLiteOrBuilder {

        public Builder() {
            super(TimedSampleList.getDefaultInstance());
        }

        public Builder(int unused) {
            this();
        }

        public Builder addAllSamples(Iterable<? extends TimedSample> values) {
            return addAllSamples(new Object[]{this, values});
        }

        // Expects the builder and the samples to add, in that order.
        public static Builder addAllSamples(Object[] args) {
            Builder builder = (Builder) args[0];
            Iterable values = (Iterable) args[1];
            builder.copyOnWrite();
            TimedSampleList.addAllSamples(builder.instance, values);
            return builder;
        }
    }
}
