/*
 * Builds, once at class load, the switch table that FrameMessage.dynamicMethod indexes by
 * MethodToInvoke ordinal, giving the seven constants cases 1 to 7; any other ordinal keeps 0 and
 * falls to that switch's default, which throws UnsupportedOperationException.
 */
package app.guidance;

import com.google.protobuf.GeneratedMessageLite;

// Maps each MethodToInvoke constant to the case number used by FrameMessage.dynamicMethod.
// A constant missing from the protobuf runtime leaves its slot at 0.
public final class FrameMethodMap {
  public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
  public static int mapState = 0;
  public static int mapStep = 1;

  static {
    // Sized from values().length so every ordinal of the runtime's enum has a slot; each store
    // sits in its own try, so a NoSuchFieldError skips only that entry.
    int[] map = $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
        new int[GeneratedMessageLite.MethodToInvoke.values().length];
    try {
      map[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
      // With all seven stores done, the counters alternate from mapState 0: mapStep 13, mapState
      // 116, mapStep 107, mapState 122, mapStep 55, mapState 124, mapStep 79.
      mapStep = (mapState + 13) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
      mapState = (mapStep + 103) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
      mapStep = (mapState + 119) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
      mapState = (mapStep + 15) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
      mapStep = (mapState + 61) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
      mapState = (mapStep + 69) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
      mapStep = (mapState + 83) % 128;
    } catch (NoSuchFieldError e) {
    }
  }
}
