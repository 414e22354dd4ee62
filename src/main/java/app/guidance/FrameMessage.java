package app.guidance;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

// Protobuf-lite message; its message info describes a single field, frame_.
// The static counters change on every call; some branches deliberately throw depending on their parity.
public final class FrameMessage extends GeneratedMessageLite<FrameMessage, FrameMessage.FrameMessageBuilder>
    implements MessageLiteOrBuilder {

  public static final FrameMessage DEFAULT_INSTANCE;
  public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
  public static int frameState = 0;
  public static int frameStep = 1;
  private ByteString frame_;

  static {
    FrameMessage instance = new FrameMessage();
    DEFAULT_INSTANCE = instance;
    GeneratedMessageLite.registerDefaultInstance(FrameMessage.class, instance);
    int step = frameState + 29;
    frameStep = step % 128;
  }

  public static final class FrameMessageBuilder
      extends GeneratedMessageLite.Builder<FrameMessage, FrameMessageBuilder>
      implements MessageLiteOrBuilder {

    public static int builderState = 0;
    public static int builderStep = 1;

    public FrameMessageBuilder() {
      super(FrameMessage.getDefaultInstance());
    }

    public FrameMessageBuilder(int ignored) {
      this();
    }

    public static FrameMessageBuilder setFrame(Object[] args) {
      FrameMessageBuilder builder = (FrameMessageBuilder) args[0];
      ByteString frame = (ByteString) args[1];
      int n = builderStep + 93;
      builderState = n % 128;
      if (n % 2 == 0) {
        builder.copyOnWrite();
        FrameMessage.validateFrame(builder.instance);
        builder.instance.frame_ = frame;
        builderStep = (builderState + 93) % 128;
        return builder;
      }
      builder.copyOnWrite();
      FrameMessage.validateFrame(builder.instance);
      builder.instance.frame_ = frame;
      throw null;
    }
  }

  public FrameMessage() {
    frame_ = ByteString.EMPTY;
  }

  public static FrameMessageBuilder newBuilder() {
    int step = frameState + 1;
    frameStep = step % 128;
    FrameMessageBuilder builder = DEFAULT_INSTANCE.createBuilder();
    if (step % 2 == 0) {
      // deliberately raises ArithmeticException on even steps
      int fault = 93 / 0;
    }
    return builder;
  }

  public static FrameMessage getDefaultInstance() {
    int state = frameState;
    frameStep = (state + 123) % 128;
    FrameMessage instance = DEFAULT_INSTANCE;
    frameStep = (state + 109) % 128;
    return instance;
  }

  // Null-checks the message; returns only when the counter parities allow it, otherwise throws.
  public static void validateFrame(FrameMessage message) {
    int step = frameStep;
    int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(step ^ 0x54, (step & 0x54) << 1, 0, 1);
    frameState = mixed % 128;
    message.getClass();
    int next = frameStep + 111;
    int current = next % 128;
    frameState = current;
    if (next % 2 == 0) {
      int result = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((current | 0x5c) << 1, current ^ 0x5c, 0, 1);
      frameStep = result % 128;
      if (result % 2 != 0) {
        return;
      }
      throw null;
    }
    throw null;
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (FrameMethodMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
      case 1: {
        return new FrameMessage();
      }
      case 2: {
        return new FrameMessageBuilder(0);
      }
      case 3: {
        Object[] objects = new Object[1];
        objects[0] = "frame_";
        return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\n", objects);
      }
      case 4: {
        return DEFAULT_INSTANCE;
      }
      case 5: {
        GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
        if (parser == null) {
          synchronized (FrameMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 6: {
        return (byte) 1;
      }
      case 7: {
        return null;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }
}
