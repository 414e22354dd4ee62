/*
 * Holds fixed-length vectors of doubles and runs element-wise arithmetic on them through one
 * static dispatcher. The instance methods and toString put their operands in an Object array and
 * call dispatch. Dispatch works out a case number equal to m + methodIndex, and that number picks
 * scaling, minimum, formatting, multiply, difference, maximum, length, dot product, norm or a
 * three-vector combination. Binary operations first ask dispatch for each operand's length and
 * reject a mismatch. Every operation reads and rewrites the shared static counters, and the parity
 * of those sums decides whether a call finishes or throws, so outcomes depend on every earlier
 * call from any thread.
 */
package app.geometry;

public final class DoubleVector {
  // Branch counters, advanced on every operation
  public static int flowState = 0;
  /**
   * Each write takes a non-negative sum modulo 128, so both counters stay in 0..127, and nothing
   * synchronizes them.
   */
  public static int flowCounter = 1;

  /**
   * Fixed when the vector is built; the operations loop to first.length, so values must hold at
   * least that many entries, and values is public and can be replaced.
   */
  public final int length;
  public double[] values;

  /**
   * A zero n gives an empty vector, and a negative n makes the array allocation throw
   * NegativeArraySizeException.
   */
  public DoubleVector(int n) {
    this.length = n;
    this.values = new double[n];
  }

  /**
   * Copies into a new array, so later writes to the caller's array don't reach this vector; a null
   * array fails at values.length.
   */
  public DoubleVector(double... values) {
    this.length = values.length;
    this.values = new double[this.length];
    for (int i = 0; i < this.length;
        i = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.IndexMath.combine(i & 0x7e, i | 0x7e, 124, 1)) {
      this.values[i] = values[i];
    }
  }

  // Instance forms of the dispatch cases: sum (4), element-wise minimum (2), norm (9), scaling (1).
  public DoubleVector add(DoubleVector other) {
    // With m and index both 0, the dispatch key reduces to methodIndex, so 4 reaches case 4, which
    // calls multiply.
    return (DoubleVector) dispatch(new Object[]{this, other}, 0, 4, 0);
  }

  /**
   * Key 2 reaches case 2, which calls the static min with this vector first.
   */
  public DoubleVector min(DoubleVector other) {
    return (DoubleVector) dispatch(new Object[]{this, other}, 0, 2, 0);
  }

  /**
   * Key 9 returns a boxed Double from norm, which is unboxed here.
   */
  public double norm() {
    return (Double) dispatch(new Object[]{this}, 0, 9, 0);
  }

  /**
   * The factor is boxed as a Double, and case 1 reads it back through Number.doubleValue.
   */
  public DoubleVector times(double factor) {
    return (DoubleVector) dispatch(new Object[]{this, factor}, 0, 1, 0);
  }

  /**
   * Builds a new vector from element-wise minimums of two equal-length vectors, leaving both
   * inputs unchanged, but only when flowCounter + 51 is even.
   */
  public static DoubleVector min(Object[] args) {
    DoubleVector first = (DoubleVector) args[0];
    DoubleVector second = (DoubleVector) args[1];
    int seed = flowCounter + 51;
    flowState = seed % 128;
    if (seed % 2 == 0) {
      // The keys sum to 7, so each call reaches case 7 and returns the vector's length; the
      // identity hash passed as index doesn't affect the case.
      if (((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue()
          == ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second))).intValue()) {
        DoubleVector result = new DoubleVector(first.length);
        int index = 0;
        int step = flowCounter + 0x77;
        flowState = step % 128;
        int parity = step % 2;
        while (index < first.length) {
          int loopStep = flowCounter + 0x6d;
          flowState = loopStep % 128;
          if (loopStep % 2 == 0) {
            // Math.min picks the smaller value at each index; for example, 2.0 and -1.0 give -1.0.
            result.values[index] = Math.min(second.values[index], first.values[index]);
            index++;
            continue;
          }
          result.values[index] = Math.min(second.values[index], first.values[index]);
          index += 21;
        }
        int exitStep = flowState + 79;
        flowCounter = exitStep % 128;
        if (exitStep % 2 == 0) {
          int trap = 86 / 0;
          return result;
        }
        return result;
      }
      // Lengths that differ, such as 2 and 3, end here before any result is allocated.
      throw new IllegalArgumentException("dimensions disagree");
    }
    ((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue();
    ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second))).intValue();
    // When the seed is odd, both lengths are still read through dispatch, and then a
    // NullPointerException is thrown.
    throw null;
  }

  /**
   * Writes the elements inside parentheses with ", " between them, so (1.0, 2.5) becomes "(1.0,
   * 2.5)" and an empty vector becomes "()"; StringBuilder.append(double) supplies the number text.
   */
  public static String format(Object[] args) {
    DoubleVector vector = (DoubleVector) args[0];
    StringBuilder builder = new StringBuilder();
    builder.append('(');
    int i = 0;
    int step = flowState + 79;
    flowCounter = step % 128;
    int parity = step % 2;
    while (true) {
      // The closing parenthesis is added only once every element is written, and the text is
      // returned only if flowState + 0x1b is odd.
      if (i >= vector.length) {
        builder.append(')');
        String text = builder.toString();
        int exitStep = flowState + 0x1b;
        flowCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
          return text;
        }
        throw null;
      }
      int loopStep = flowCounter + 0x6d;
      flowState = loopStep % 128;
      int loopParity = loopStep % 2;
      builder.append(vector.values[i]);
      // Separators go only between elements, so the last element is followed directly by the
      // closing parenthesis.
      if (i < vector.length - 1) {
        int separatorStep = flowCounter + 0x23;
        flowState = separatorStep % 128;
        // An odd separatorStep appends the separator and then throws, so the call gives no string.
        if (separatorStep % 2 != 0) {
          builder.append(", ");
          throw null;
        }
        builder.append(", ");
        int afterStep = flowState + 0x37;
        flowCounter = afterStep % 128;
        int afterParity = afterStep % 2;
      }
      i++;
      int nextStep = flowCounter + 0x13;
      flowState = nextStep % 128;
      int nextParity = nextStep % 2;
    }
  }

  /**
   * Checks both lengths the same way min does and builds a new result vector; how each element is
   * filled depends on the parity of loopStep.
   */
  public static DoubleVector multiply(Object[] args) {
    DoubleVector first = (DoubleVector) args[0];
    DoubleVector second = (DoubleVector) args[1];
    int seed = flowCounter + 0x13;
    flowState = seed % 128;
    if (seed % 2 == 0) {
      if (((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue()
          == ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second))).intValue()) {
        DoubleVector result = new DoubleVector(first.length);
        int index = 0;
        int step = flowCounter + 0x7d;
        flowState = step % 128;
        int parity = step % 2;
        while (index < first.length) {
          int zero = 0;
          // The loop step comes from Subtractor.subtract on flowState, and its parity picks the
          // branch below.
          int loopStep = app.util.Subtractor.subtract(flowState, -15, 1, zero, 1);
          flowCounter = loopStep % 128;
          if (loopStep % 2 == 0) {
            result.values[index] = second.values[index] + first.values[index];
            int shifted = index + 0xb9;
            index = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.StepMath.combine(
                (shifted | 0xffffffbf) << 1, shifted ^ 0xffffffbf, zero, 1);
            continue;
          }
          // On an odd step the element is the product of the two inputs and the index advances by
          // one.
          result.values[index] = second.values[index] * first.values[index];
          index++;
        }
        int exitStep = flowCounter + 0x3d;
        flowState = exitStep % 128;
        int exitParity = exitStep % 2;
        return result;
      }
      throw new IllegalArgumentException("dimensions disagree");
    }
    ((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue();
    ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second))).intValue();
    throw null;
  }

  /**
   * Builds element-wise maximums of two equal-length vectors once flowCounter + 0x6b is even, and
   * throws NullPointerException otherwise.
   */
  public static DoubleVector max(Object[] args) {
    DoubleVector first = (DoubleVector) args[0];
    DoubleVector second = (DoubleVector) args[1];
    int seed = flowCounter + 0x6b;
    flowState = seed % 128;
    if (seed % 2 == 0) {
      if (((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue()
          == ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second))).intValue()) {
        DoubleVector result = new DoubleVector(first.length);
        int index = 0;
        int step = flowState + 0x61;
        flowCounter = step % 128;
        int parity = step % 2;
        while (true) {
          // After the last element the result is returned only when flowCounter + 0x2f is even.
          if (index >= first.length) {
            int exitStep = flowCounter + 0x2f;
            flowState = exitStep % 128;
            if (exitStep % 2 == 0) {
              return result;
            }
            throw null;
          }
          // These identity hashes are discarded and affect neither the result nor the counters.
          System.identityHashCode(first);
          System.identityHashCode(first);
          // For example, 2.0 and -1.0 give 2.0.
          result.values[index] = Math.max(second.values[index], first.values[index]);
          index++;
          System.identityHashCode(first);
          System.identityHashCode(first);
        }
      }
      throw new IllegalArgumentException("dimensions disagree");
    }
    ((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue();
    ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second))).intValue();
    throw null;
  }

  /**
   * Returns the vector's length, which the binary operations use as their length check; an odd
   * flowCounter + 0x6d makes it throw NullPointerException instead.
   */
  public static Integer dimension(Object[] args) {
    DoubleVector vector = (DoubleVector) args[0];
    int step = flowCounter + 0x6d;
    int state;
    flowState = state = step % 128;
    if (step % 2 == 0) {
      int length = vector.length;
      int exitStep = state + 0x23;
      flowCounter = exitStep % 128;
      int parity = exitStep % 2;
      return length;
    }
    int length = vector.length;
    throw null;
  }

  /**
   * Returns the Euclidean length of the vector, the square root of the sum of squared elements,
   * and updates both counters on the way.
   */
  public static Double norm(Object[] args) {
    DoubleVector vector = (DoubleVector) args[0];
    int step = flowState + 0x59;
    flowCounter = step % 128;
    double sum;
    // When flowState + 0x59 is odd the sum starts at 0.0, so (3, 4) sums to 25 and gives 5.
    if (step % 2 != 0) {
      sum = 0.0;
    } else {
      sum = 1.0;
    }
    int i = 0;
    while (i < vector.length) {
      int loopStep = flowCounter + 0x73;
      int state = loopStep % 128;
      flowState = state;
      int loopParity = loopStep % 2;
      double value = vector.values[i];
      sum = value * value + sum;
      i++;
      int nextStep = state + 0x73;
      flowCounter = nextStep % 128;
      int nextParity = nextStep % 2;
    }
    // An empty vector gives the square root of the starting sum.
    double sqrt = Math.sqrt(sum);
    int exitStep = flowCounter + 0x45;
    flowState = exitStep % 128;
    // The root is returned only for an even exitStep; an odd one throws NullPointerException.
    if (exitStep % 2 == 0) {
      return sqrt;
    }
    throw null;
  }

  // Selects the vector operation from the three key arguments
  public static Object dispatch(Object[] args, int m, int methodIndex, int index) {
    Object ret;
    // The bitwise terms cancel out to m + methodIndex, with index having no effect; for example,
    // toString's keys 1849963610 and -1849963607 give 3, which is format.
    switch ((m | ~(~index | methodIndex)) * 56 + (~(m | methodIndex) * -56
        + ((methodIndex | ~(m | index)) * 56 + (methodIndex * -55 + m * -55)))) {
      // Scales each element by the factor into a new vector, so (1, 2) times 3 gives (3, 6); this
      // case returns directly instead of falling through to ret.
      case 1:
        {
          DoubleVector source = (DoubleVector) args[0];
          double factor = ((Number) args[1]).doubleValue();
          DoubleVector scaled = new DoubleVector(source.length);
          int i = 0;
          int step = flowState + 0x33;
          flowCounter = step % 128;
          int parity = step % 2;
          while (true) {
            if (i >= source.length) {
              int exitStep = flowState + 0x7d;
              flowCounter = exitStep % 128;
              int exitParity = exitStep % 2;
              return scaled;
            }
            int state = flowState;
            int loopStep = state + 0x37;
            flowCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            scaled.values[i] = factor * source.values[i];
            i++;
            int nextStep = state + 107;
            flowCounter = nextStep % 128;
            int nextParity = nextStep % 2;
          }
        }
      case 2:
        ret = min(args);
        break;
      case 3:
        ret = format(args);
        break;
      case 4:
        ret = multiply(args);
        break;
      case 5:
        {
          DoubleVector first = (DoubleVector) args[0];
          DoubleVector second = (DoubleVector) args[1];
          int step = flowCounter + 0x39;
          flowState = step % 128;
          int parity = step % 2;
          // Subtraction needs equal lengths, checked through case 7 as in the other binary
          // operations.
          if (((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue()
              == ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second)))
              .intValue()) {
            DoubleVector difference = new DoubleVector(first.length);
            int i = 0;
            int startStep = flowState + 109;
            flowCounter = startStep % 128;
            int startParity = startStep % 2;
            while (i < first.length) {
              int loopStep = flowState + 15;
              int state = loopStep % 128;
              flowCounter = state;
              int loopParity = loopStep % 2;
              // Subtracts the second operand from the first, so (5, 1) minus (2, 3) gives (3, -2).
              difference.values[i] = first.values[i] - second.values[i];
              i++;
              int nextStep = state + 125;
              flowState = nextStep % 128;
              int nextParity = nextStep % 2;
            }
            int exitStep = flowState + 55;
            flowCounter = exitStep % 128;
            int exitParity = exitStep % 2;
            ret = difference;
            break;
          }
          throw new IllegalArgumentException("dimensions disagree");
        }
      case 6:
        ret = max(args);
        break;
      case 7:
        ret = dimension(args);
        break;
      case 8:
        {
          DoubleVector first = (DoubleVector) args[0];
          DoubleVector second = (DoubleVector) args[1];
          int step = flowState + 0x15;
          flowCounter = step % 128;
          int parity = step % 2;
          // The dot product also needs equal lengths; (1, 2) with (3, 4) gives 1*3 + 2*4 = 11,
          // returned as a boxed Double.
          if (((Integer) dispatch(new Object[]{first}, -954230161, 954230168, System.identityHashCode(first))).intValue()
              == ((Integer) dispatch(new Object[]{second}, -954230161, 954230168, System.identityHashCode(second)))
              .intValue()) {
            double sum = 0.0;
            int i = 0;
            int startStep = flowCounter + 0x51;
            flowState = startStep % 128;
            int startParity = startStep % 2;
            while (i < first.length) {
              int state = flowCounter;
              int loopStep = state + 0x33;
              flowState = loopStep % 128;
              int loopParity = loopStep % 2;
              // The sum starts at 0.0, so empty vectors give 0.0.
              sum = first.values[i] * second.values[i] + sum;
              i++;
              int nextStep = state + 0x13;
              flowState = nextStep % 128;
              int nextParity = nextStep % 2;
            }
            System.identityHashCode(first);
            System.identityHashCode(first);
            ret = sum;
            break;
          }
          throw new IllegalArgumentException("dimensions disagree");
        }
      case 9:
        ret = norm(args);
        break;
      // Any other key expects three vectors in args; all three lengths must match first's, checked
      // in two steps.
      default:
        {
          DoubleVector first = (DoubleVector) args[0];
          DoubleVector second = (DoubleVector) args[1];
          DoubleVector third = (DoubleVector) args[2];
          int step = flowCounter + 0x7d;
          flowState = step % 128;
          int parity = step % 2;
          int dimensionCode = -954230161;
          int dimensionMask = 954230168;
          int firstLength = ((Integer) dispatch(new Object[]{first}, -954230161, 954230168,
              System.identityHashCode(first))).intValue();
          if (firstLength == ((Integer) dispatch(new Object[]{second}, dimensionCode, dimensionMask,
              System.identityHashCode(second))).intValue()) {
            int checkStep = flowCounter + 0x2d;
            flowState = checkStep % 128;
            int checkParity = checkStep % 2;
            int firstLengthAgain = ((Integer) dispatch(new Object[]{first}, dimensionCode, dimensionMask,
                System.identityHashCode(first))).intValue();
            if (firstLengthAgain == ((Integer) dispatch(new Object[]{third}, dimensionCode, dimensionMask,
                System.identityHashCode(third))).intValue()) {
              DoubleVector result = new DoubleVector(first.length);
              int i = 0;
              int startStep = flowState + 25;
              flowCounter = startStep % 128;
              int startParity = startStep % 2;
              while (true) {
                if (i >= first.length) {
                  int exitStep = flowState + 0x5b;
                  flowCounter = exitStep % 128;
                  int exitParity = exitStep % 2;
                  return result;
                }
                int loopStep = flowState + 19;
                flowCounter = loopStep % 128;
                if (loopStep % 2 != 0) {
                  double[] target = result.values;
                  double firstValue = first.values[i];
                  double secondValue = second.values[i];
                  double thirdValue = third.values[i];
                  // Each element comes from AppHelper.dispatch applied to the three components at
                  // that index, with the current time as the index argument.
                  target[i] = ((Double) AppHelper.dispatch(new Object[]{firstValue, secondValue, thirdValue},
                      266111107, -266111103, (int) System.currentTimeMillis())).doubleValue();
                  i++;
                  continue;
                }
                double[] target = result.values;
                double firstValue = first.values[i];
                double secondValue = second.values[i];
                double thirdValue = third.values[i];
                target[i] = ((Double) AppHelper.dispatch(new Object[]{firstValue, secondValue, thirdValue},
                    266111107, -266111103, (int) System.currentTimeMillis())).doubleValue();
                i += 0x53;
              }
            }
          }
          // Reached when either the second or the third length differs from the first.
          throw new IllegalArgumentException("dimensions disagree");
        }
    }
    // Only cases that break land here; case 1 and the three-vector case return from inside their
    // own loops.
    return ret;
  }

  @Override
  public final String toString() {
    // The keys sum to 3, so this formats the vector through format and can throw under the same
    // parity rules.
    return (String) dispatch(new Object[]{this}, 1849963610, -1849963607, System.identityHashCode(this));
  }
}
