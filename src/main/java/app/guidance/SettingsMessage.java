package app.guidance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf-lite message of the capture's settings and guidance samples: platform, SDK version,
 * duration, the samples taken while no face was found, while the face was too far, while it was
 * positioned and while it was lit, and the timed status events.
 */
public final class SettingsMessage extends GeneratedMessageLite<SettingsMessage, SettingsMessage.Builder>
        implements MessageLiteOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<SettingsMessage> PARSER;

    static {
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, instance);
    }

    private int bitField0_;
    private String platform_ = "";
    private String version_ = "";
    private double duration_;
    private SampleList noFaceSamples_;
    private SampleList moveCloserSamples_;
    private SampleList positionSamples_;
    private SampleList illuminationSamples_;
    private TimedSampleList statusEvents_;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new SettingsMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "platform_", "version_", "duration_", "noFaceSamples_",
                        "moveCloserSamples_", "positionSamples_", "illuminationSamples_", "statusEvents_"};
                String info = "\u0000\u0008\u0000\u0001\u0001\u0008\u0008\u0000\u0000\u0000"
                        + "\u0001\u0208\u0002\u0208\u0003\u0000\u0004\u1009\u0000\u0005\u1009\u0001"
                        + "\u0006\u1009\u0002\u0007\u1009\u0003\u0008\u1009\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                GeneratedMessageLite.DefaultInstanceBasedParser<SettingsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<SettingsMessage, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setAndroidPlatform() {
            copyOnWrite();
            instance.platform_ = "android";
            return this;
        }

        public Builder setVersion(String value) {
            copyOnWrite();
            instance.version_ = value == null ? "" : value;
            return this;
        }

        public Builder setDuration(double value) {
            copyOnWrite();
            instance.duration_ = value;
            return this;
        }

        // A null list leaves the field unset.
        public Builder setNoFaceSamples(SampleList value) {
            copyOnWrite();
            instance.noFaceSamples_ = value;
            instance.bitField0_ = value == null ? instance.bitField0_ & ~1 : instance.bitField0_ | 1;
            return this;
        }

        public Builder setMoveCloserSamples(SampleList value) {
            copyOnWrite();
            instance.moveCloserSamples_ = value;
            instance.bitField0_ = value == null ? instance.bitField0_ & ~2 : instance.bitField0_ | 2;
            return this;
        }

        public Builder setPositionSamples(SampleList value) {
            copyOnWrite();
            instance.positionSamples_ = value;
            instance.bitField0_ = value == null ? instance.bitField0_ & ~4 : instance.bitField0_ | 4;
            return this;
        }

        public Builder setIlluminationSamples(SampleList value) {
            copyOnWrite();
            instance.illuminationSamples_ = value;
            instance.bitField0_ = value == null ? instance.bitField0_ & ~8 : instance.bitField0_ | 8;
            return this;
        }

        public Builder setStatusEvents(TimedSampleList value) {
            copyOnWrite();
            instance.statusEvents_ = value;
            instance.bitField0_ = value == null ? instance.bitField0_ & ~16 : instance.bitField0_ | 16;
            return this;
        }
    }
}
