/*
 * Resolves a protobuf enum number to a FaceStatus by going through guard twice:
 * findValueByNumber's seeds send it to resolveValue, whose seeds send it to the switch that picks
 * the constant. The cycle counters here and FaceStatus's lookup counters are shared static state
 * advanced on each lookup, and some cases throw depending on a counter's parity. Numbers outside 0
 * to 17 give null.
 */
package app.guidance;

import com.google.protobuf.Internal;

// Протобафовый enum-маппинг: находит FaceStatus по числовому значению.
// Счётчики меняются при каждом вызове; по их чётности некоторые ветки намеренно бросают исключения.
public final class GuidanceStateMap implements Internal.EnumLiteMap<FaceStatus> {

  public static int cycleState = 0;
  public static int cycleStep = 1;

  @Override
  public final FaceStatus findValueByNumber(int id) {
    // The two seeds sum to 1, so guard passes the array straight to resolveValue; id also goes in
    // as token but cannot change the branch.
    return (FaceStatus) guard(new Object[]{this, Integer.valueOf(id)}, -1762523826, 1762523827, id);
  }

  public static FaceStatus resolveValue(Object[] args) {
    GuidanceStateMap map = (GuidanceStateMap) args[0];
    int id = ((Number) args[1]).intValue();
    // step uses cycleStep from before guard moves it; cycleStep is only ever set to an even
    // cycleState plus 93, so it stays odd, step stays even and the throw below is skipped (first
    // call: 1 + 115 = 116).
    int step = cycleStep + 115;
    cycleState = step % 128;
    // These seeds sum to 0, so guard takes its lookup path.
    FaceStatus status = (FaceStatus) guard(new Object[]{Integer.valueOf(id)}, 1347416925, -1347416925, id);
    if (step % 2 != 0) {
      // на нечётном шаге намеренно бросает ArithmeticException
      int fault = 85 / 0;
    }
    return status;
  }

  // Диспетчер: по seed-значениям либо разбирает аргументы вызова, либо ищет значение по номеру.
  public static Object guard(Object[] args, int seedA, int seedB, int token) {
    // v1 to v5 reduce bit by bit to seedA + seedB, with the token terms cancelling, so only that
    // sum, compared with 1, picks the path.
    int v1 = seedA * 934 + seedB * -932;
    int v2 = (~seedB | ~(~seedA | ~token)) * -933;
    int v3 = v1 + v2;
    int v4 = (~(~seedB | ~token) | ~(~seedB | seedA)) * 933;
    int v5 = ~(seedA | seedB) * 933;

    if (v3 + v4 + v5 == 1) {
      return resolveValue(args);
    }

    // The lookup path reads the number from args[0], not from token, and needs it to be a Number.
    int chunkId = ((Number) args[0]).intValue();
    int step = cycleState + 93;
    cycleStep = step % 128;

    // Each case advances FaceStatus.lookupState or lookupStep from this base; cases 2, 3, 4, 5, 9,
    // 11, 13 and 16 test the new value's parity and may throw NullPointerException or
    // ArithmeticException instead of returning.
    int base = FaceStatus.lookupState;
    int current = (base + 5) % 128;
    FaceStatus.lookupStep = current;

    FaceStatus r;
    switch (chunkId) {
      case 0: {
        r = FaceStatus.INITIALIZED;
        FaceStatus.lookupState = (current + 117) % 128;
        break;
      }
      case 1: {
        r = FaceStatus.NO_FACE_FOUND;
        FaceStatus.lookupState = (current + 51) % 128;
        break;
      }
      case 2: {
        r = FaceStatus.MOVE_CLOSER;
        int next = base + 69;
        FaceStatus.lookupStep = next % 128;
        if (next % 2 == 0) {
          throw null;
        }
        break;
      }
      case 3: {
        r = FaceStatus.MOVE_FURTHER;
        int next = base + 25;
        FaceStatus.lookupStep = next % 128;
        if (next % 2 == 0) {
          throw null;
        }
        break;
      }
      case 4: {
        r = FaceStatus.TOO_BRIGHT;
        int next = current + 87;
        FaceStatus.lookupState = next % 128;
        if (next % 2 != 0) {
          int fault = 89 / 0;
        }
        break;
      }
      case 5: {
        r = FaceStatus.TOO_DARK;
        int next = base + 25;
        FaceStatus.lookupStep = next % 128;
        if (next % 2 == 0) {
          throw null;
        }
        break;
      }
      case 6: {
        r = FaceStatus.FLASHING;
        FaceStatus.lookupStep = (base + 99) % 128;
        break;
      }
      case 7: {
        r = FaceStatus.MOVE_LEFT;
        FaceStatus.lookupState = (current + 87) % 128;
        break;
      }
      case 8: {
        r = FaceStatus.MOVE_RIGHT;
        FaceStatus.lookupStep = (base + 39) % 128;
        break;
      }
      case 9: {
        r = FaceStatus.MOVE_UP;
        int next = current + 3;
        FaceStatus.lookupState = next % 128;
        if (next % 2 != 0) {
          throw null;
        }
        break;
      }
      case 10: {
        r = FaceStatus.MOVE_DOWN;
        FaceStatus.lookupState = (current + 51) % 128;
        break;
      }
      case 11: {
        r = FaceStatus.READY;
        int next = base + 53;
        FaceStatus.lookupStep = next % 128;
        if (next % 2 == 0) {
          int fault = 45 / 0;
        }
        break;
      }
      case 12: {
        r = FaceStatus.ROTATE_PORTRAIT;
        FaceStatus.lookupState = (current + 101) % 128;
        break;
      }
      case 13: {
        r = FaceStatus.ROTATE_UPSIDE_DOWN;
        int next = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(current ^ 0x48,
            (current & 0x48) << 1, 0, 1);
        FaceStatus.lookupState = next % 128;
        if (next % 2 != 0) {
          throw null;
        }
        break;
      }
      case 14: {
        r = FaceStatus.UI_LOADING;
        FaceStatus.lookupStep = (base + 79) % 128;
        break;
      }
      case 15: {
        r = FaceStatus.CLOSE_MULTITASKING;
        FaceStatus.lookupStep = (base + 51) % 128;
        break;
      }
      case 16: {
        r = FaceStatus.ROTATE_FROM_LANDSCAPE_LEFT;
        int next = base + 81;
        FaceStatus.lookupStep = next % 128;
        if (next % 2 == 0) {
          throw null;
        }
        break;
      }
      case 17: {
        r = FaceStatus.ROTATE_FROM_LANDSCAPE_RIGHT;
        FaceStatus.lookupState = (current + 87) % 128;
        break;
      }
      // Any number outside 0 to 17, negatives included, maps to null, the usual EnumLiteMap result
      // for an unknown number.
      default: {
        r = null;
        FaceStatus.lookupStep = (base + 105) % 128;
        break;
      }
    }

    // First call: cycleState 116 made cycleStep 81, so tail is 82, even, and r is returned; tail
    // is even whenever cycleStep is odd.
    int tail = cycleStep + 1;
    cycleState = tail % 128;
    if (tail % 2 != 0) {
      throw null;
    }
    return r;
  }
}
