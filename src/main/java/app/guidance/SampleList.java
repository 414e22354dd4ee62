package app.guidance;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SampleList extends GeneratedMessageLite<SampleList, SampleList.SampleListBuilder> implements MessageLiteOrBuilder {

    public static final SampleList DEFAULT_INSTANCE;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    // Counters rewritten by the integrity checks in every method
    public static int lastIndex = 0;
    public static int nextIndex = 1;
    public Internal.ProtobufList<Sample> samples_ = GeneratedMessageLite.emptyProtobufList();

    static {
        SampleList sampleList2 = new SampleList();
        DEFAULT_INSTANCE = sampleList2;
        GeneratedMessageLite.registerDefaultInstance(SampleList.class, sampleList2);
        int next;
        int i = ((next = nextIndex) & 0xd) + (next | 0xd);
        lastIndex = i % 128;
        if ((i % 2 != 0 ? 19 : 70) == 19) {
            try {
                int i1 = 40 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        GeneratedMessageLite.MethodToInvoke methodToInvoke = method;
        switch (MethodToInvokeSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[methodToInvoke.ordinal()]) {
            case 1:
                return new SampleList();
            case 2:
                return new SampleListBuilder(0);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"samples_", Sample.class});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (SampleList.class) {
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

    public static SampleListBuilder newBuilder() {
        int next;
        int i;
        int i1;
        int i2 = (((i = ((next = nextIndex) ^ 0x29 | next & 0x29) << 1) | (i1 = -(next & ~0x29 | ~next & 0x29))) << 1) - (i ^ i1);
        lastIndex = i2 % 128;
        SampleListBuilder sampleListBuilder;
        if ((i2 % 2 != 0 ? 1 : 0) != 1) {
            sampleListBuilder = DEFAULT_INSTANCE.createBuilder();
        } else {
            sampleListBuilder = DEFAULT_INSTANCE.createBuilder();
            try {
                int i3 = 29 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int next1;
        int i3;
        int i4;
        int i5 = ((i3 = ((next1 = nextIndex) ^ 0x2d | next1 & 0x2d) << 1) & (i4 = -(next1 & ~0x2d | ~next1 & 0x2d))) + (i3 | i4);
        lastIndex = i5 % 128;
        int i6 = i5 % 2;
        return sampleListBuilder;
    }

    public static SampleList getDefaultInstance() {
        int next;
        int i;
        int i1;
        int i2 = ((i = (next = nextIndex) & 0x3f) & (i1 = next | 0x3f)) + (i | i1);
        int i3;
        lastIndex = i3 = i2 % 128;
        int i4 = i2 % 2;
        SampleList defaultInstance = DEFAULT_INSTANCE;
        int i5;
        int i6;
        int i7 = ((i5 = i3 & 0x49) ^ (i6 = i3 | 0x49)) + ((i5 & i6) << 1);
        nextIndex = i7 % 128;
        int i8 = i7 % 2;
        return defaultInstance;
    }

    public static void addAllSamples(SampleList sampleList, Iterable values) {
        int next;
        int i;
        int i1;
        int i2 = (((i = ((next = nextIndex) | 0x71) << 1) | (i1 = -(next ^ 0x71))) << 1) - (i ^ i1);
        lastIndex = i2 % 128;
        int i3 = i2 % 2;
        sampleList.getClass();
        int last = lastIndex;
        int i4 = last;
        int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(last, -109, 1, 1);
        nextIndex = mixed % 128;
        int i5 = mixed % 2;
        int i6;
        int i7 = (((i6 = (last ^ 0x64) + ((i4 & 0x64) << 1)) | 0xffffffff) << 1) - ~i6;
        nextIndex = i7 % 128;
        int i8 = i7 % 2;
        Internal.ProtobufList<Sample> samples;
        if (!(samples = sampleList.samples_).isModifiable()) {
            int last1;
            int i9 = ((last1 = lastIndex) & 0x1b) + (last1 | 0x1b);
            nextIndex = i9 % 128;
            if ((i9 % 2 == 0 ? 48 : 87) != 48) {
                sampleList.samples_ = GeneratedMessageLite.mutableCopy(samples);
            } else {
                sampleList.samples_ = GeneratedMessageLite.mutableCopy(samples);
                try {
                    int i10 = 36 / 0;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        int identityHashCode;
        int i9;
        int i10 = i9 = (identityHashCode = System.identityHashCode(sampleList)) ^ 0x8c4ab0cd;
        int i11 = ~identityHashCode;
        int i12;
        int i13;
        int i14;
        int i15;
        int i16;
        int i17;
        int i18;
        int i19;
        int i20;
        int i21;
        int i22;
        int i23;
        int i24;
        int i25;
        int i26;
        int i27;
        int i28;
        int i29;
        int i30;
        int i31;
        int hashMix;
        int i32 = hashMix = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(((i21 = ((i19 = (i18 = ((i16 = (i15 = ((i14 = (i13 = i10
                ^ (i12 = identityHashCode & 0x8c4ab0cd) | i9 & i12) & ~0) & 0 | ~i14 & ~0) & (~i13 | i14)) ^ 0x53b40b12)
                ^ (i17 = i15 & 0x53b40b12) | i16 & i17) * 345) ^ 0xb0e708a0) & (i20 = -(-((i18 & 0xb0e708a0) << 1))))
                + (i19 | i20)) | (i31 = -((i30 = ((i29 = ~((i28 = (i27 = (i26 = ~(i25 = (i24 = (i22 = identityHashCode
                & 0) ^ (i23 = ~(identityHashCode & ~0) & (identityHashCode | 0xffffffff) & ~0) | i22 & i23) & 0x8c4ab0cd)
                & (i24 | 0x8c4ab0cd)) ^ i25 | i26 & i25) & ~0) & ~0) & (i28 | 0xffffffff) & (~i27 | i28)) ^ 0x8042a080
                | i29 & 0x8042a080) * 345) & 0 | ~i30 & ~0))) << 1, i21 ^ i31, 0, 1);
        int i33;
        int i34 = (i33 = i11 & 0xac4bf4ed | identityHashCode & 0x53b40b12 | identityHashCode & 0xac4bf4ed) & 0;
        int i35;
        int i36 = (i32 ^ (i35 = (i34 | (i34 | ~i33 & ~0) & ~0) * 345)) + ((hashMix & i35) << 1);
        int identityHashCode1 = System.identityHashCode(sampleList);
        int i37 = identityHashCode1;
        int i38;
        int i39 = ~(i38 = identityHashCode1 & ~0);
        int i40 = ~identityHashCode1;
        int i41;
        int i42;
        int i43;
        int i44;
        int i45;
        int i46;
        int i47 = ((i46 = (i44 = 252279472 - ~-(-(((i43 = ~((i42 = (i41 = i39 & (i40 | i38)) | 0x52dd67b1) & ~0)
                & (i42 | 0xffffffff)) ^ 0xc169536c | i43 & 0xc169536c) * -1042)) - 1)
                | (i45 = (i37 ^ 0x52dd67b1 | i37 & 0x52dd67b1) * 521)) << 1) - (~(i44 & i45) & i46);
        int i48;
        int i49 = (i48 = i40 & 0x3e96ac93 | i37 & 0xc169536c | i37 & 0x3e96ac93) & 0;
        int i50;
        int i51;
        int i52;
        int i53;
        int i54;
        int i55;
        int i56;
        int i57;
        int i58;
        int i59;
        int i60;
        int i61;
        int i62;
        int i63;
        if ((i36 <= (~(i63 = (i54 = (i52 = ~(i51 = i49 ^ (i50 = (i49 | ~i48 & ~0) & ~0) | i49 & i50) & 0x40494320
                | i51 & 0xbfb6bcdf) ^ (i53 = i51 & 0x40494320) | i52 & i53)
                & (i62 = ~((i61 = (i60 = (i58 = (i57 = (i55 = i41 & 0x3e96ac93 | ~i41 & 0xc169536c)
                ^ (i56 = i41 & 0xc169536c) | i55 & i56) & 0xad22984e | ~i57 & 0x52dd67b1) ^ (i59 = i57 & 0x52dd67b1)
                | i58 & i59) & ~0) & ~0) & (i61 | 0xffffffff) & (~i60 | i61))) & (i54 | i62) | i63) * 521 + i47 ? 0 : 1)
                != 1) {
            try {
                int i64 = 69 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        AbstractMessageLite.addAll(values, sampleList.samples_);
        int next2;
        int i64;
        int i65;
        int i66 = (((i64 = ((next2 = nextIndex) ^ 0x13 | next2 & 0x13) << 1) | (i65 = -(next2 & ~0x13 | ~next2 & 0x13))) << 1)
                - (i64 ^ i65);
        int i67;
        lastIndex = i67 = i66 % 128;
        if ((i66 % 2 != 0 ? 0 : 1) == 1) {
            int i68;
            int i69;
            int i70 = ((i68 = i67 ^ 0x6d) ^ (i69 = (i67 & 0x6d) << 1)) + ((i68 & i69) << 1);
            nextIndex = i70 % 128;
            if ((i70 % 2 == 0 ? 1 : 0) == 0) {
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

    public static final class SampleListBuilder extends GeneratedMessageLite.Builder<SampleList, SampleListBuilder> implements MessageLiteOrBuilder {
        public SampleListBuilder() {
            super(SampleList.getDefaultInstance());
        }

        public SampleListBuilder(int i) {
            this();
        }

        public SampleListBuilder addAllSamples(Iterable<? extends Sample> values) {
            return dispatch(new Object[]{this, values});
        }

        public static SampleListBuilder dispatch(Object[] data) {
            SampleListBuilder sampleListBuilder = (SampleListBuilder) data[0];
            Iterable values = (Iterable) data[1];
            sampleListBuilder.copyOnWrite();
            SampleList.addAllSamples(sampleListBuilder.instance, values);
            return sampleListBuilder;
        }
    }
}
