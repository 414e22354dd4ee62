package app.guidance;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Sample extends GeneratedMessageLite<Sample, Sample.SampleBuilder> implements MessageLiteOrBuilder {
    public static final Sample DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    // Counters rewritten by the integrity checks in every method
    public static int lastIndex = 0;
    public static int nextIndex = 1;
    // The sample: t_ its time, x_, y_ and z_ its point.
    private int t_;
    private float x_;
    private float y_;
    private float z_;

    static {
        Sample defaultInstance = new Sample();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Sample.class, defaultInstance);
        int next;
        int i;
        int i1;
        int i2;
        int i3 = (((i1 = ((i = (next = nextIndex) ^ 0x13) | next & 0x13) << 1) | (i2 = -i)) << 1) - (i1 ^ i2);
        lastIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 1) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        GeneratedMessageLite.MethodToInvoke methodToInvoke = method;
        switch (MessageMethodMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new Sample();
            case 2:
                return new SampleBuilder(0);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u000f\u0002\u0001\u0003\u0001\u0004\u0001", new Object[]{"t_", "x_", "y_", "z_"});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (Sample.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static SampleBuilder newBuilder() {
        int next;
        int i;
        int i1;
        int i2 = (((i = ((next = nextIndex) | 0x4f) << 1) | (i1 = -(next ^ 0x4f))) << 1) - (i ^ i1);
        lastIndex = i2 % 128;
        if ((i2 % 2 != 0 ? 1 : 0) == 0) {
            return DEFAULT_INSTANCE.createBuilder();
        }
        SampleBuilder sampleBuilder = DEFAULT_INSTANCE.createBuilder();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static Sample getDefaultInstance() {
        int last;
        int i = last = lastIndex;
        int i1 = 45;
        int i2;
        int i3;
        int i4 = ((i2 = i & 0x2d) ^ (i3 = last ^ i1 | i2)) + ((i2 & i3) << 1);
        nextIndex = i4 % 128;
        int i5 = i4 % 2;
        Sample defaultInstance = DEFAULT_INSTANCE;
        int i6 = (last & i1) + (last | i1);
        nextIndex = i6 % 128;
        if ((i6 % 2 == 0 ? 74 : 72) == 72) {
            return defaultInstance;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void updateIndices() {
        int next;
        int i = ((next = nextIndex) & 0x23) + (next | 0x23);
        lastIndex = i % 128;
        if ((i % 2 != 0 ? 73 : 47) != 73) {
            int i1;
            int i2;
            int i3 = (((i1 = next & 0x51) | (i2 = -(-(next ^ 0x51 | i1)))) << 1) - (i1 ^ i2);
            lastIndex = i3 % 128;
            if ((i3 % 2 != 0 ? 70 : 96) == 96) {
                return;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static final class SampleBuilder extends GeneratedMessageLite.Builder<Sample, SampleBuilder> implements MessageLiteOrBuilder {
        public static int cursor = 0;
        public static int mark = 1;

        public SampleBuilder() {
            super(Sample.getDefaultInstance());
        }

        public SampleBuilder(int i) {
            this();
        }

        public SampleBuilder setX(float value) {
            return dispatch(new Object[]{this, value}, 1, 0, System.identityHashCode(this));
        }

        public SampleBuilder setY(float value) {
            return dispatch(new Object[]{this, value}, 2, 0, System.identityHashCode(this));
        }

        public SampleBuilder setTimestamp(int value) {
            return dispatch(new Object[]{this, value}, 3, 0, System.identityHashCode(this));
        }

        public SampleBuilder setZ(float value) {
            return dispatch(new Object[]{this, value}, 4, 0, System.identityHashCode(this));
        }

        // The keys select a branch (1: x, 2: y, 3: time, any other: z); each stores the value in
        // args[1] on the builder's instance.
        public static SampleBuilder dispatch(Object[] args, int i, int i1, int i2) {
            int i3;
            int i4;
            int i5;
            int i6 = (~((i3 = ~i1) | i2) | ~((i4 = ~i2) | i) | (i5 = ~(i4 | i1))) * -516 + (i1 * 517 + i * -515);
            int i7;
            int i8;
            SampleBuilder result;
            if ((i8 = (~((i7 = ~i) | i1) | i5) * 516 + ((~(i7 | i3 | i2) | ~(i7 | i4 | i1)) * 516 + i6)) != 1) {
                if (i8 != 2) {
                    if (i8 != 3) {
                        SampleBuilder sampleBuilder = (SampleBuilder) args[0];
                        result = sampleBuilder;
                        ((Number) args[1]).floatValue();
                        int cur;
                        int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of((cur = cursor) ^ 0x60,
                                (cur & 0x60) << 1, 0, 1);
                        mark = mixed % 128;
                        int i9 = mixed % 2;
                        sampleBuilder.copyOnWrite();
                        Sample instance = sampleBuilder.instance;
                        int next;
                        int i10;
                        int i11 = (((i10 = ((next = Sample.nextIndex) & 0x36) + (next | 0x36)) | 0xffffffff) << 1) - ~i10;
                        Sample.lastIndex = i11 % 128;
                        int i12 = i11 % 2;
                        instance.getClass();
                        instance.z_ = ((Number) args[1]).floatValue();
                        int last;
                        int i13 = ((last = Sample.lastIndex) & ~0x5b | ~last & 0x5b) - ~-(-((last & 0x5b) << 1)) - 1;
                        int i14;
                        Sample.nextIndex = i14 = i13 % 128;
                        if ((i13 % 2 == 0 ? 46 : 85) == 46) {
                            try {
                                throw null;
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                        int i15 = (i14 & ~0x2d | ~i14 & 0x2d) + ((i14 & 0x2d) << 1);
                        Sample.lastIndex = i15 % 128;
                        int i16 = i15 % 2;
                        int i17;
                        int i18;
                        int i19 = ((i17 = i14 ^ 0x73) & (i18 = (i14 & 0x73) << 1)) + (i17 | i18);
                        Sample.lastIndex = i19 % 128;
                        if ((i19 % 2 != 0 ? 57 : 10) != 10) {
                            try {
                                int i20 = 15 / 0;
                            } catch (Throwable th) {
                                throw th;
                            }
                        }
                        int cur1;
                        int i20 = ((cur1 = cursor) & 0x36) + (cur1 | 0x36) - 1;
                        mark = i20 % 128;
                        int i21 = i20 % 2;
                    } else {
                        SampleBuilder sampleBuilder = (SampleBuilder) args[0];
                        result = sampleBuilder;
                        ((Number) args[1]).intValue();
                        int cur;
                        int i9;
                        int i10 = ((i9 = ((cur = cursor) ^ 0x40) + ((cur & 0x40) << 1)) & ~0) + (i9 | 0xffffffff);
                        mark = i10 % 128;
                        int i11 = i10 % 2;
                        sampleBuilder.copyOnWrite();
                        Sample instance = sampleBuilder.instance;
                        int last;
                        int i12 = ((last = Sample.lastIndex) ^ 0x69) + ((last & 0x69) << 1);
                        Sample.nextIndex = i12 % 128;
                        if ((i12 % 2 == 0 ? 79 : 58) != 58) {
                            instance.getClass();
                            instance.t_ = ((Number) args[1]).intValue();
                            Sample.updateIndices();
                            try {
                                int i13 = 10 / 0;
                            } catch (Throwable th) {
                                throw th;
                            }
                        } else {
                            instance.getClass();
                            instance.t_ = ((Number) args[1]).intValue();
                            Sample.updateIndices();
                        }
                        int currentMark;
                        int i13;
                        int i14;
                        int i15;
                        int i16 = ((i14 = ~(i13 = (currentMark = mark) & 0x6b) & (currentMark | 0x6b)) & (i15 = -(-(i13 << 1))))
                                + (i14 | i15);
                        cursor = i16 % 128;
                        int i17 = i16 % 2;
                    }
                } else {
                    SampleBuilder sampleBuilder = (SampleBuilder) args[0];
                    result = sampleBuilder;
                    ((Number) args[1]).floatValue();
                    int currentMark;
                    int i9 = (((currentMark = mark) | 0x45) << 1) - (currentMark ^ 0x45);
                    cursor = i9 % 128;
                    int i10 = i9 % 2;
                    sampleBuilder.copyOnWrite();
                    Sample instance = sampleBuilder.instance;
                    int next;
                    int i11;
                    int i12;
                    int i13 = ((i11 = (next = Sample.nextIndex) & 7) ^ (i12 = -(-(next ^ 7 | i11)))) + ((i11 & i12) << 1);
                    Sample.lastIndex = i13 % 128;
                    int i14 = i13 % 2;
                    instance.getClass();
                    instance.y_ = ((Number) args[1]).floatValue();
                    int last;
                    int i15;
                    int i16;
                    int i17;
                    int i18 = ((i16 = ~(i15 = (last = Sample.lastIndex) & 0x3f) & (last | 0x3f)) & (i17 = i15 << 1)) + (i16 | i17);
                    int i19;
                    Sample.nextIndex = i19 = i18 % 128;
                    if ((i18 % 2 == 0 ? 0 : 1) == 0) {
                        try {
                            int i20 = 28 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    int i20;
                    int i21;
                    int i22 = ((i20 = i19 & 0x13) ^ (i21 = -(-(i19 ^ 0x13 | i20)))) + ((i20 & i21) << 1);
                    Sample.lastIndex = i22 % 128;
                    int i23 = i22 % 2;
                    int currentMark1;
                    int i24;
                    int i25 = (((i24 = (currentMark1 = mark) ^ 0x71) | currentMark1 & 0x71) << 1) - i24;
                    cursor = i25 % 128;
                    if ((i25 % 2 != 0 ? 59 : 73) == 59) {
                        try {
                            int i26 = 67 / 0;
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                }
            } else {
                SampleBuilder sampleBuilder = (SampleBuilder) args[0];
                result = sampleBuilder;
                ((Number) args[1]).floatValue();
                int i9 = cursor + 15;
                mark = i9 % 128;
                int i10 = i9 % 2;
                sampleBuilder.copyOnWrite();
                Sample instance = sampleBuilder.instance;
                int i11;
                int i12 = ~(i11 = Sample.nextIndex - -41 - 1) + ((i11 & ~0) << 1);
                Sample.lastIndex = i12 % 128;
                int i13 = i12 % 2;
                instance.getClass();
                instance.x_ = ((Number) args[1]).floatValue();
                int last = Sample.lastIndex;
                int i14 = last;
                int i15 = ((last ^ 0x5b | i14 & 0x5b) << 1) - (i14 & ~0x5b | ~i14 & 0x5b);
                Sample.nextIndex = i15 % 128;
                int i16 = i15 % 2;
                int i17;
                int i18;
                int i19 = ((i17 = last & 9) & (i18 = -(-(i14 ^ 9 | i17)))) + (i17 | i18);
                Sample.nextIndex = i19 % 128;
                if ((i19 % 2 == 0 ? 0 : 1) != 1) {
                    try {
                        int i20 = 74 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                int i20;
                int i21;
                int i22;
                int i23 = ((i21 = (i14 ^ 0x61 | (i20 = i14 & 0x61)) << 1) & (i22 = -(~i20 & (i14 | 0x61))))
                        + (i21 | i22);
                Sample.nextIndex = i23 % 128;
                if ((i23 % 2 == 0 ? 0 : 1) == 0) {
                    try {
                        int i24 = 73 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                int cur;
                int i24 = (((cur = cursor) | 0x3d) << 1) - (cur ^ 0x3d);
                mark = i24 % 128;
                if ((i24 % 2 == 0 ? 1 : 0) == 1) {
                    try {
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            }
            return result;
        }
    }
}
