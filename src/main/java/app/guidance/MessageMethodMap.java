/*
 * Fills, at class load, a table from MethodToInvoke ordinal to case numbers 1 to 7 for a message's
 * dynamicMethod, in the same order as FrameMethodMap; ordinals left unset keep 0. methodState and
 * methodStep are advanced alternately as each entry is stored.
 */
package app.guidance;

import com.google.protobuf.GeneratedMessageLite;

// Maps each MethodToInvoke constant to a case number for a message's dynamicMethod.
// A constant missing from the protobuf runtime leaves its slot at 0.
public final class MessageMethodMap {
  public static final int[] $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke;
  public static int methodState = 0;
  public static int methodStep = 1;

  static {
    // One slot per runtime enum constant, so indexing by any ordinal stays in bounds.
    int[] map = $SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke =
        new int[GeneratedMessageLite.MethodToInvoke.values().length];
    try {
      map[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
      methodStep = (methodState + 45) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
      methodState = (methodStep + 67) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
      methodStep = (methodState + 15) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
      methodState = (methodStep + 125) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
      methodStep = (methodState + 97) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
      methodState = (methodStep + 65) % 128;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
      // From the starting values with every entry stored, methodState is 30 here, so step is 135,
      // odd, the throw is skipped and methodStep ends at 7; a NullPointerException from it would
      // not be caught by the NoSuchFieldError handler.
      int step = methodState + 105;
      methodStep = step % 128;
      if (step % 2 == 0) {
        throw null;
      }
    } catch (NoSuchFieldError e) {
    }
  }
}
