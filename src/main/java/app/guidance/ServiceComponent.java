package app.guidance;

import com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ServiceComponent extends GeneratedMessageLite<ServiceComponent, ServiceComponent.Builder>
        implements MessageLiteOrBuilder {
    // Counters mixed on every call; the parity of each result picks the normal path
    // or a deliberate failure.
    public static int guardA = 0;
    public static int guardB = 1;

    public static final ServiceComponent DEFAULT_INSTANCE;

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ServiceComponent> PARSER;

    // The fields its message info names; the five parts' own messages are not in the program, so
    // ComponentPart stands for them and they stay unset.
    private int bitField0_;
    private int version_;
    private int id_;
    private double to_;
    private ComponentPart s_;
    private ComponentPart a_;
    private ComponentPart ag_;
    private ComponentPart r_;
    private ComponentPart p_;

    static {
        ServiceComponent defaultInstance = new ServiceComponent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ServiceComponent.class, defaultInstance);
        int current = guardB;
        int shared = current & 0x77;
        int merged = current ^ 0x77 | shared;
        int next = ((shared | merged) << 1) - (shared ^ merged);
        guardA = next % 128;
        if (next % 2 != 0) {
            int trap = 49 / 0;
        }
    }

    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ServiceComponent();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{
                        "bitField0_",
                        "version_",
                        "id_",
                        "to_",
                        "s_",
                        "a_",
                        "ag_",
                        "r_",
                        "p_",
                };
                String info =
                        "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000" +
                                "\u0001\u000b\u0002\u000b\u0003\u0000\u0004\u1009\u0000\u0005\u1009\u0001" +
                                "\u0006\u1009\u0002\u0007" + "\u1009\u0003\b" + "\u1009\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                GeneratedMessageLite.DefaultInstanceBasedParser<ServiceComponent> parser = PARSER;
                if (parser == null) {
                    synchronized (ServiceComponent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<ServiceComponent>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public final void updateDetail() {
        int current = guardB;
        int first = ((current | 0xf) << 1) - (current ^ 0xf);
        guardA = first % 128;
        int second = (current ^ 0x6b) + ((current & 0x6b) << 1);
        guardA = second % 128;
    }

    public final void mergePartValue() {
        int current = guardB;
        int flipped = current & ~0x4b | ~current & 0x4b;
        int carry = -(-((current & 0x4b) << 1));
        int next = ((flipped | carry) << 1) - (flipped ^ carry);
        guardA = next % 128;
    }

    public final void setPartValue() {
        int current = guardA;
        int sum = ((current | 0x1e) << 1) - (current ^ 0x1e);
        int next = (sum & ~0) + (sum | 0xffffffff);
        guardB = next % 128;
    }

    public final void updatePart() {
        int current = guardA;
        int sum = (current & 0x4d) + (current | 0x4d);
        int reduced = sum % 128;
        guardB = reduced;
        int shared = reduced & 0x63;
        int next = shared - ~(reduced ^ 0x63 | shared) - 1;
        guardA = next % 128;
    }

    public static Builder newBuilder() {
        int current = guardA;
        int shared = current & 0x4b;
        int merged = -(-(current ^ 0x4b | shared));
        int next = (shared & merged) + (shared | merged);
        guardB = next % 128;
        if (next % 2 != 0) {
            return DEFAULT_INSTANCE.createBuilder();
        }
        DEFAULT_INSTANCE.createBuilder();
        throw null;
    }

    public static ServiceComponent getDefaultInstance() {
        int current = guardB;
        int sum = (current & ~0x61 | 0x61 & ~current) + ((current & 0x61) << 1);
        int reduced = sum % 128;
        guardA = reduced;
        ServiceComponent result = DEFAULT_INSTANCE;
        if (sum % 2 != 0) {
            int trap = 43 / 0;
        }
        int shared = reduced & 0xb;
        int next = ((reduced ^ 0xb | shared) << 1) - (~shared & (reduced | 0xb));
        guardB = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        throw null;
    }

    public static void setTo(ServiceComponent component, double value) {
        component.to_ = value;
        int current = guardA;
        int next = ((current | 0x19) << 1) - (current ^ 0x19);
        guardB = next % 128;
        if (next % 2 != 0) {
            onToChanged();
            int mixed = Difference.of(guardB, -63, 1, 1);
            guardA = mixed % 128;
            return;
        }
        onToChanged();
        throw null;
    }

    public static void onToChanged() {
        int current = guardA;
        int first = ((current | 0x49) << 1) - (current ^ 0x49);
        guardB = first % 128;
        int shifted = current - -66;
        int second = ~shifted + ((shifted & ~0) << 1);
        guardB = second % 128;
        if (second % 2 == 0) {
            int trap = 77 / 0;
        }
    }

    public static void clearValue(ServiceComponent component) {
        int current = guardB;
        int shared = current & 0x25;
        int merged = -(-(current | 0x25));
        int first = ((shared | merged) << 1) - (shared ^ merged);
        guardA = first % 128;
        int updated = guardA;
        int second = updated - -104 - 1;
        guardB = second % 128;
        int third = (updated & ~0x39 | ~updated & 0x39) + ((updated & 0x39) << 1);
        int reduced = third % 128;
        guardB = reduced;
        int common = reduced & 0x75;
        int next = common - ~(reduced ^ 0x75 | common) - 1;
        guardA = next % 128;
        if (next % 2 == 0) {
            return;
        }
        throw null;
    }

    public static void setNumber(ServiceComponent component) {
        int current = guardB;
        int flipped = current ^ 0x65;
        int doubled = (flipped | current & 0x65) << 1;
        int negated = -flipped;
        int first = (doubled & negated) + (doubled | negated);
        guardA = first % 128;
        int updated = guardB;
        int sum = (updated & 3) + (updated | 3);
        int reduced = sum % 128;
        guardA = reduced;
        int second = (reduced & ~0x33 | ~reduced & 0x33) + ((reduced & 0x33) << 1);
        int reducedAgain = second % 128;
        guardB = reducedAgain;
        int high = (reducedAgain ^ 1 | reducedAgain & 1) << 1;
        int low = -(reducedAgain & ~1 | ~reducedAgain & 1);
        int next = ((high | low) << 1) - (high ^ low);
        guardA = next % 128;
        if (next % 2 != 0) {
            int trap = 57 / 0;
        }
    }

    public static void mergePart(ServiceComponent component) {
        int current = guardA;
        int doubled = (current ^ 0x21 | current & 0x21) << 1;
        int negated = -(current & ~0x21 | ~current & 0x21);
        int next = (doubled & negated) + (doubled | negated);
        guardB = next % 128;
        if (next % 2 != 0) {
            component.mergePartValue();
            return;
        }
        component.mergePartValue();
        throw null;
    }

    public static void setPart(ServiceComponent component) {
        int current = guardA;
        int next = ((current | 0x57) << 1) - ~-(current & ~0x57 | ~current & 0x57) - 1;
        guardB = next % 128;
        if (next % 2 == 0) {
            component.setPartValue();
            int trap = 95 / 0;
        } else {
            component.setPartValue();
        }
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ServiceComponent, Builder> implements
            MessageLiteOrBuilder {
        private static int stateA = 0;
        private static int stateB = 1;

        public Builder() {
            super(ServiceComponent.getDefaultInstance());
        }

        public Builder(int tag) {
            this();
        }

        // Runs the builder operation chosen by x, y and z; args[0] is the builder,
        // args[1] the value for the operation.
        public static Builder dispatch(Object[] args, int x, int y, int z) {
            int base = y * -475 + x * 477;
            int maskX = ~(~x | y);
            int notY = ~y;
            int maskAll = ~(notY | x | z);
            Builder builder;
            switch (~(notY | ~z | x) * 476 + (maskAll * 952 + ((maskX | maskAll) * -476 + base))) {
                case 1: {
                    builder = (Builder) args[0];
                    ComponentPart part = (ComponentPart) args[1];
                    int state = stateB;
                    int flipped = state ^ 0x57;
                    int carry = (state & 0x57) << 1;
                    int next = (flipped ^ carry) + ((flipped & carry) << 1);
                    stateA = next % 128;
                    builder.copyOnWrite();
                    int current = guardB;
                    int first = current ^ 0x3d;
                    int firstCarry = -(-((current & 0x3d) << 1));
                    int mixed = ((first | firstCarry) << 1) - (first ^ firstCarry);
                    guardA = mixed % 128;
                    int updated = guardB;
                    int inverted = ~updated;
                    int second = (updated & ~0x79 | inverted & 0x79) - ~((updated & 0x79) << 1) - 1;
                    guardA = second % 128;
                    int low = updated & ~3 | inverted & 3;
                    int lowCarry = -(-((updated & 3) << 1));
                    int third = (low ^ lowCarry) + ((low & lowCarry) << 1);
                    guardA = third % 128;
                    if (third % 2 == 0) {
                        int shared = updated & 0x3f;
                        int merged = updated ^ 0x3f | shared;
                        int fourth = (shared ^ merged) + ((shared & merged) << 1);
                        guardA = fourth % 128;
                        int stateAgain = stateB;
                        int bit = stateAgain ^ 1;
                        int bitCarry = -(-((stateAgain & 1) << 1));
                        int last = (bit ^ bitCarry) + ((bit & bitCarry) << 1);
                        stateA = last % 128;
                        break;
                    }
                    throw null;
                }
                case 2: {
                    builder = (Builder) args[0];
                    ComponentDetail detail = (ComponentDetail) args[1];
                    int first = stateA + 99;
                    stateB = first % 128;
                    builder.copyOnWrite();
                    ServiceComponent instance = builder.instance;
                    int mixed = guardB - -90 - 1;
                    guardA = mixed % 128;
                    if (mixed % 2 != 0) {
                        instance.updateDetail();
                        int trap = 81 / 0;
                    } else {
                        instance.updateDetail();
                    }
                    int state = stateA;
                    int next = (state & ~0xf | ~state & 0xf) - ~-(-((state & 0xf) << 1)) - 1;
                    stateB = next % 128;
                    if (next % 2 != 0) {
                        break;
                    }
                    throw null;
                }
                case 3: {
                    builder = (Builder) args[0];
                    double value = ((Number) args[1]).doubleValue();
                    int state = stateB;
                    int doubled = (state ^ 0x49 | state & 0x49) << 1;
                    int negated = -(state & ~0x49 | ~state & 0x49);
                    int next = (doubled ^ negated) + ((doubled & negated) << 1);
                    stateA = next % 128;
                    if (next % 2 == 0) {
                        builder.copyOnWrite();
                        ServiceComponent.setTo(builder.instance, value);
                        int stateAgain = stateA;
                        int high = (stateAgain ^ 0x6f | stateAgain & 0x6f) << 1;
                        int low = -(stateAgain & ~0x6f | ~stateAgain & 0x6f);
                        int last = ((high | low) << 1) - (high ^ low);
                        stateB = last % 128;
                        if (last % 2 == 0) {
                            int trap = 98 / 0;
                        }
                        break;
                    }
                    builder.copyOnWrite();
                    ServiceComponent.setTo(builder.instance, value);
                    throw null;
                }
                case 4: {
                    builder = (Builder) args[0];
                    int state = stateA;
                    int first = (state & 0x6f) - ~(state | 0x6f) - 1;
                    stateB = first % 128;
                    builder.copyOnWrite();
                    ServiceComponent.clearValue(builder.instance);
                    int stateAgain = stateA;
                    int next = ((stateAgain ^ 0x65 | stateAgain & 0x65) << 1)
                            - ~-(stateAgain & ~0x65 | ~stateAgain & 0x65) - 1;
                    stateB = next % 128;
                    break;
                }
                case 5: {
                    builder = (Builder) args[0];
                    ComponentPart part = (ComponentPart) args[1];
                    int state = stateB;
                    int shared = state & 0x6b;
                    int next = shared - ~(state ^ 0x6b | shared) - 1;
                    stateA = next % 128;
                    if (next % 2 == 0) {
                        builder.copyOnWrite();
                        ServiceComponent.setPart(builder.instance);
                        break;
                    }
                    builder.copyOnWrite();
                    ServiceComponent.setPart(builder.instance);
                    throw null;
                }
                case 6: {
                    builder = (Builder) args[0];
                    ((Number) args[1]).intValue();
                    int state = stateB;
                    int shared = state & 0x3d;
                    int merged = -(-(state ^ 0x3d | shared));
                    int next = (shared & merged) + (shared | merged);
                    stateA = next % 128;
                    if (next % 2 == 0) {
                        builder.copyOnWrite();
                        ServiceComponent.setNumber(builder.instance);
                        break;
                    }
                    builder.copyOnWrite();
                    ServiceComponent.setNumber(builder.instance);
                    throw null;
                }
                case 7: {
                    builder = (Builder) args[0];
                    ComponentPart part = (ComponentPart) args[1];
                    int state = stateB;
                    int shared = state & 0x67;
                    int first = ((state ^ 0x67 | shared) << 1) - ~-(~shared & (state | 0x67)) - 1;
                    stateA = first % 128;
                    builder.copyOnWrite();
                    ServiceComponent instance = builder.instance;
                    int current = guardB;
                    int common = current & 0x6f;
                    int mixed = ((current ^ 0x6f | common) << 1) - (~common & (current | 0x6f));
                    guardA = mixed % 128;
                    if (mixed % 2 == 0) {
                        instance.updatePart();
                        int stateAgain = stateB;
                        int low = stateAgain & 0x1f;
                        int merged = stateAgain ^ 0x1f | low;
                        int next = ((low | merged) << 1) - (low ^ merged);
                        stateA = next % 128;
                        if (next % 2 == 0) {
                            break;
                        }
                        throw null;
                    }
                    instance.updatePart();
                    throw null;
                }
                default: {
                    builder = (Builder) args[0];
                    ComponentPart part = (ComponentPart) args[1];
                    int state = stateB;
                    int flipped = state & ~0x1f | ~state & 0x1f;
                    int carry = (state & 0x1f) << 1;
                    int next = (flipped ^ carry) + ((flipped & carry) << 1);
                    stateA = next % 128;
                    if (next % 2 == 0) {
                        builder.copyOnWrite();
                        ServiceComponent.mergePart(builder.instance);
                        break;
                    }
                    builder.copyOnWrite();
                    ServiceComponent.mergePart(builder.instance);
                    throw null;
                }
            }
            return builder;
        }
    }
}
