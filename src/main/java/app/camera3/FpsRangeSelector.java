/*
 * Chooses a camera2 target frame-rate range through one entry point whose selectors route to three
 * behaviours. The full path reads CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES and turns the first
 * range's lower bound into a target of 30 or 30000 through the first behaviour. It then passes the
 * ranges and that target to the second behaviour, which scans for the range whose upper bound fits
 * the target best. Steps throughout rewrite the shared counters rotorIndex and rotorOffset by
 * adding a constant and taking the remainder by 128. The parity of those values picks between
 * sibling branches, and some parities end in a NullPointerException from throw null.
 */
package app.camera3;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public final class FpsRangeSelector {
  public static int rotorIndex = 0;
  public static int rotorOffset = 1;

  // The three selector values pick one of: fps scale lookup, range search, or the full selection from camera characteristics.
  public static Object selectFpsRange(Object[] args, int selectorA, int selectorB, int selectorC) {
    // The bitwise terms cancel bit by bit, so dispatchA equals selectorA + selectorB whatever
    // selectorC is. For example, 1723449545 + -1723449544 gives 1 and -1303879906 + 1303879908
    // gives 2, while any other sum falls through to the characteristics path.
    int dispatchA = (selectorA | ~(~selectorC | selectorB)) * 56 + (~(selectorA | selectorB) * -56 + ((selectorB | ~(selectorA | selectorC)) * 56 + (selectorB * -55 + selectorA * -55)));
    if (dispatchA == 1) {
      int lowerFps = ((Number) args[0]).intValue();
      ((Number) args[1]).intValue();
      int state;
      int low;
      int mixed;
      int carry;
      // next works out to rotorOffset + 0x2d, so from the initial rotorOffset of 1 it is 46, and
      // its parity chooses the threshold below.
      int next = (((mixed = ~(low = (state = rotorOffset) & 0x2d) & (state | 0x2d)) | (carry = -(-(low << 1)))) << 1) - (mixed ^ carry);
      int index;
      rotorIndex = index = next % 128;
      int minAccepted;
      // An odd counter compares against 23427 and an even one against 1000. lowerFps 15000 yields
      // 30000 on the even path but 30 on the odd path, and lowerFps 15 yields 30 on both.
      if (next % 2 != 0 ? lowerFps > 23427 : lowerFps > 1000) {
        minAccepted = 30000;
        int overlap = index & 0x2b;
        int nextOffset = overlap - ~(index ^ 0x2b | overlap) - 1;
        rotorOffset = nextOffset % 128;
      } else {
        minAccepted = 30;
        int nextOffset = (index ^ 0x23) + ((index & 0x23) << 1);
        rotorOffset = nextOffset % 128;
      }
      return minAccepted;
    } else if (dispatchA == 2) {
      Range[] availableFpsRanges = (Range[]) args[0];
      int targetUpperFps = ((Number) args[1]).intValue();
      int offset;
      int offsetCopy = offset = rotorOffset;
      int zero = 0;
      int minusOne = -1;
      int offsetSum;
      // startNext is rotorOffset + 0x61, and both parity branches read the same length.
      int startNext = ((offsetSum = ((offsetCopy | 0x62) << 1) - (offset ^ 0x62)) & ~0) + (offsetSum | minusOne);
      rotorIndex = startNext % 128;
      int length;
      if (startNext % 2 != 0) {
        length = availableFpsRanges.length;
      } else {
        length = availableFpsRanges.length;
      }
      // With an empty array the loop exits at once and returns null on the odd exit path.
      Range selectedRange = null;
      int index = 0;
      while (true) {
        if (index >= length) {
          int exitState;
          // exitNext equals rotorIndex + 11. An odd value returns the best range found and an even
          // one throws NullPointerException.
          int exitNext = (((exitState = rotorIndex) ^ 0xb | exitState & 0xb) << 1) - ~-(exitState & ~0xb | ~exitState & 0xb) - 1;
          rotorOffset = exitNext % 128;
          if (exitNext % 2 != 0) {
            return selectedRange;
          }
          throw null;
        }
        int loopState;
        int loopNext = ((loopState = rotorIndex) ^ 0x39) + ((loopState & 0x39) << 1);
        rotorOffset = loopNext % 128;
        Range currentRange = availableFpsRanges[index];
        // An exact match of the upper bound wins immediately.
        if (((Integer) currentRange.getUpper()).intValue() == targetUpperFps) {
          int matchSum = rotorIndex + 23;
          int matchState;
          rotorOffset = matchState = matchSum % 128;
          // The match is returned only when rotorIndex + 23 is odd and the next derived value is
          // even. Other parities throw NullPointerException instead.
          if (matchSum % 2 != 0) {
            int flipped;
            int carry;
            int matchNext = ((flipped = matchState & ~0x75 | ~matchState & 0x75) ^ (carry = -(-((matchState & 0x75) << 1)))) + ((flipped & carry) << 1);
            rotorIndex = matchNext % 128;
            if (matchNext % 2 == 0) {
              return currentRange;
            }
            throw null;
          }
          throw null;
        }
        choose: {
          // The first range without an exact match seeds the selection unconditionally.
          if (selectedRange == null) {
            int firstState;
            int firstSum;
            int firstIndex;
            int firstIndexCopy = firstIndex = (((firstSum = (((firstState = rotorOffset) | 0x6c) << 1) - (firstState ^ 0x6c)) ^ minusOne) + ((firstSum & minusOne) << 1)) % 128;
            rotorIndex = firstIndex;
            int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(firstIndexCopy ^ 0x7e,
                (firstIndex & 0x7e) << 1, 0, 1);
            rotorOffset = mixed % 128;
            selectedRange = currentRange;
          } else {
            // A range above the target never replaces a selection that is already below it, and
            // the odd-parity path here throws before that comparison.
            if (((Integer) currentRange.getUpper()).intValue() > targetUpperFps) {
              int aboveState;
              int aboveShift;
              int aboveNeg;
              int aboveNext = ((aboveShift = ((aboveState = rotorOffset) ^ 0x37 | aboveState & 0x37) << 1) & (aboveNeg = -(aboveState & ~0x37 | ~aboveState & 0x37))) + (aboveShift | aboveNeg);
              rotorIndex = aboveNext % 128;
              if (aboveNext % 2 != 0) {
                ((Integer) selectedRange.getUpper()).intValue();
                throw null;
              }
              if (((Integer) selectedRange.getUpper()).intValue() < targetUpperFps) {
                break choose;
              }
            }
            // A range below the target replaces a selection that overshoots it, so ranges under
            // the target win over ones above it before distance is considered.
            if (((Integer) currentRange.getUpper()).intValue() < targetUpperFps) {
              int belowState;
              int belowOr;
              int belowShift;
              int belowNeg;
              int belowNext = ((belowShift = (belowOr = (belowState = rotorOffset) | 0x15) << 1) & (belowNeg = -(~(belowState & 0x15) & belowOr))) + (belowShift | belowNeg);
              rotorIndex = belowNext % 128;
              if (((Integer) selectedRange.getUpper()).intValue() > targetUpperFps) {
                int swapState;
                int swapFlip;
                int swapCarry;
                int swapSum = ((swapFlip = (swapState = rotorOffset) & ~0x27 | ~swapState & 0x27) & (swapCarry = -(-((swapState & 0x27) << 1)))) + (swapFlip | swapCarry);
                int swapIndex;
                rotorIndex = swapIndex = swapSum % 128;
                if (swapSum % 2 == 0) {
                  int swapAnd;
                  int swapOr;
                  int swapNext = ((swapAnd = swapIndex & 0x5b) & (swapOr = -(-(swapIndex | 0x5b)))) + (swapAnd | swapOr);
                  rotorOffset = swapNext % 128;
                  selectedRange = currentRange;
                  break choose;
                }
                throw null;
              }
            }
            // Keep whichever range has its upper bound closer to the target.
            int negCurrentUpper;
            int overlap;
            // currentDistance reduces to targetUpperFps minus the current upper bound. For
            // example, target 30 and upper 24 give 6, which is then compared by absolute value.
            int currentDistance = (~(overlap = targetUpperFps & (negCurrentUpper = -((Integer) currentRange.getUpper()).intValue())) & (targetUpperFps | negCurrentUpper)) + (overlap << 1);
            int negBestUpper = -((Integer) selectedRange.getUpper()).intValue();
            int scaledBest = negBestUpper * -1335;
            int scaledTarget = -(-(targetUpperFps * -667));
            int orTwice = (scaledBest ^ scaledTarget | scaledBest & scaledTarget) << 1;
            int negXor = -(scaledBest & ~scaledTarget | scaledTarget & ~scaledBest);
            // weightedSum equals scaledBest + scaledTarget, which is 1335 times the selection's
            // upper bound minus 667 times the target.
            int weightedSum = (orTwice ^ negXor) + ((orTwice & negXor) << 1);
            int targetAndZero = targetUpperFps & 0;
            int notTarget = ~targetUpperFps;
            int notTargetMasked = notTarget & ~0;
            int maskUnion = targetAndZero ^ notTargetMasked | targetAndZero & notTargetMasked;
            int bestAndTarget = negBestUpper & targetUpperFps;
            int bestXorTarget = ~bestAndTarget & (negBestUpper | targetUpperFps);
            int bestOrTarget = bestXorTarget ^ bestAndTarget | bestXorTarget & bestAndTarget;
            int invertedOr = bestOrTarget & zero | ~bestOrTarget & ~0;
            int unionXor = maskUnion ^ invertedOr;
            int unionAnd = maskUnion & invertedOr;
            // maskUnion is ~targetUpperFps and invertedOr adds no bits to it, so correction is
            // -668 times ~targetUpperFps.
            int correction = -(-((unionXor ^ unionAnd | unionXor & unionAnd) * -668));
            int weightedCarry = weightedSum & correction;
            int maskOr = targetAndZero | notTargetMasked;
            int maskAndTarget = maskOr & targetUpperFps;
            // maskOrTarget has every bit set, which makes invertedUnion 0 and scaledUnion 1336
            // times negBestUpper.
            int maskOrTarget = ~maskAndTarget & (maskOr | targetUpperFps) | maskAndTarget;
            int maskedZero = maskOrTarget & zero;
            int invertedMask = ~maskOrTarget & ~0;
            int invertedUnion = maskedZero ^ invertedMask | maskedZero & invertedMask;
            int bestXorInverted = negBestUpper ^ invertedUnion;
            int bestAndInverted = negBestUpper & invertedUnion;
            int scaledUnion = (bestXorInverted ^ bestAndInverted | bestXorInverted & bestAndInverted) * 1336;
            // The first argument equals weightedSum + correction and the second equals
            // -scaledUnion - 2, and both go to the Difference.of helper.
            int combined = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(
                (~weightedCarry & (weightedSum | correction)) + (weightedCarry << 1),
                ~-(~(scaledUnion & ~0) & (scaledUnion | 0xffffffff)), 1, 1);
            int diffBits = negBestUpper & notTarget | targetUpperFps & ~negBestUpper;
            int diffUnion = diffBits ^ bestAndTarget | diffBits & bestAndTarget;
            int targetComplement = ~(targetUpperFps & ~0) & (targetUpperFps | 0xffffffff);
            int diffXor = diffUnion & ~targetComplement | targetComplement & ~diffUnion;
            int diffAnd = diffUnion & targetComplement;
            int adjustment = -(-((diffXor ^ diffAnd | diffXor & diffAnd) * 668));
            // bestDistance is combined + adjustment. adjustment is fixed at -668 because diffUnion
            // ORed with ~targetUpperFps sets every bit.
            int bestDistance = (combined & ~adjustment | adjustment & ~combined) + ((combined & adjustment) << 1);
            // Ties keep the earlier selection, since only a strictly smaller distance replaces it.
            if (Math.abs(currentDistance) < Math.abs(bestDistance)) {
              int closerState;
              int closerFlip;
              int closerCarry;
              int closerIndex;
              int closerIndexCopy = closerIndex = (((closerFlip = (closerState = rotorOffset) & ~0xf | ~closerState & 0xf) ^ (closerCarry = (closerState & 0xf) << 1)) + ((closerFlip & closerCarry) << 1)) % 128;
              rotorIndex = closerIndex;
              int closerNext = (closerIndexCopy & 0x49) + (closerIndex | 0x49);
              rotorOffset = closerNext % 128;
              selectedRange = currentRange;
            }
          }
        }
        int lowBit;
        int rest;
        int shiftedBit;
        // index advances by exactly one, because (index ^ 1) plus twice its low bit equals index +
        // 1.
        index = ((rest = ~(lowBit = index & 1) & (index | 1)) ^ (shiftedBit = lowBit << 1)) + ((rest & shiftedBit) << 1);
        int stepState;
        int stepAnd;
        // stepNext is rotorOffset + 0x3b.
        int stepNext = (~(stepAnd = (stepState = rotorOffset) & 0x3b) & (stepState | 0x3b)) + (stepAnd << 1);
        rotorIndex = stepNext % 128;
      }
    } else {
      CameraCharacteristics characteristics = (CameraCharacteristics) args[0];
      int state;
      int sum;
      // next is rotorIndex + 0x4f. An odd value passes 30 as the second argument to the
      // lower-bound step and an even value passes 68.
      int next = (((sum = (((state = rotorIndex) | 0x50) << 1) - (state ^ 0x50)) | 0xffffffff) << 1) - ~sum;
      rotorOffset = next % 128;
      Range rangeVar;
      if (next % 2 != 0) {
        // The array must be non-empty, since the first range's lower bound feeds the target.
        Range[] ranges = (Range[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        int nativeMin = ((Integer) ranges[0].getLower()).intValue();
        // The selectors sum to 1, so this returns 30 or 30000 from nativeMin, and that value
        // becomes the upper bound the scan aims for.
        int candidateResult30 = ((Integer) selectFpsRange(
            new Object[]{nativeMin, 30},
            1723449545,
            -1723449544,
            nativeMin)).intValue();
        // The selectors sum to 2, which routes to the range scan.
        rangeVar = (Range) selectFpsRange(
            new Object[]{ranges, candidateResult30},
            -1303879906,
            1303879908,
            candidateResult30);
      } else {
        Range[] ranges = (Range[]) characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        int nativeMin = ((Integer) ranges[0].getLower()).intValue();
        int candidateResult30 = ((Integer) selectFpsRange(
            new Object[]{nativeMin, 68},
            1723449545,
            -1723449544,
            nativeMin)).intValue();
        rangeVar = (Range) selectFpsRange(
            new Object[]{ranges, candidateResult30},
            -1303879906,
            1303879908,
            candidateResult30);
      }
      int endState;
      int endFlip;
      int endCarry;
      // endNext is rotorOffset + 0x41. An odd value throws NullPointerException instead of
      // returning the chosen range.
      int endNext = ((endFlip = (endState = rotorOffset) & ~0x41 | ~endState & 0x41) & (endCarry = -(-((endState & 0x41) << 1)))) + (endFlip | endCarry);
      rotorIndex = endNext % 128;
      if (endNext % 2 != 0) {
        throw null;
      }
      return rangeVar;
    }
  }
}
