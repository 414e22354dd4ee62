/*
 * Holds one fixed set of liveness tuning values and hands them out through a single dispatcher.
 * Each public getter wraps the instance in a one-element array and calls resolve with two keys
 * whose sum picks the field, plus its identity hash as a third argument. resolve returns the value
 * boxed, so every getter must cast back to the wrapper type that its case produces. Each call to
 * resolve also rewrites the static resolveCursor and resolveParity counters, which all instances
 * share.
 */
package app.capture;

import app.geometry.DoubleVector;

import app.text.TextHelper;

import java.util.Arrays;

public final class LivenessParameters {
   public static final double[] defaultWeights = new double[]{1.0, 1.0, 1.3};
   /**
    * Each resolve call overwrites one or both of these counters with a value reduced mod 128. The
    * value resolve returns comes only from the instance fields, not from these counters.
    */
   public static int resolveCursor = 0;
   public static int resolveParity = 1;
   public final double locoUpdateInterval;
   public final int frameCount;
   public final double finalDistanceFromTarget;
   public final double finalSizeRatio;
   /**
    * The reference is final but the elements are not. The constructor stores the caller's own
    * array without copying it.
    */
   public final double[] weightsVector;
   public final double vectorProgressScale;
   public final double finalSizeErrorFromTarget;
   public final double largeFaceThreshold;
   public final int frameSelectionWindow;
   public final int maximumMotionUpdatesPerCheckpoint;
   public final double faceOffset;
   public final double minLargerTarget;
   public final double maxSmallerTarget;
   public final double cropRectScale;
   public final boolean enableLongerLAPause;
   public final int durationOfPause;

   static {
      // Sets resolveParity to 67 at class load. 67 is odd, so the check below does not fire.
      int step = 67;
      resolveParity = step % 128;
      if (step % 2 == 0) {
         try {
            throw null;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   /**
    * Stores every argument as given, with no range, sign or null checks, so any validation is left
    * to the caller. Later writes to the weightsVector array passed in here are seen by copies made
    * afterwards.
    */
   public LivenessParameters(double locoUpdateInterval, int frameCount, double finalDistanceFromTarget, double finalSizeRatio, double[] weightsVector, double vectorProgressScale, double finalSizeErrorFromTarget, double largeFaceThreshold, int frameSelectionWindow, int maximumMotionUpdatesPerCheckpoint, double faceOffset, double minLargerTarget, double maxSmallerTarget, double cropRectScale, boolean enableLongerLAPause, int durationOfPause) {
      this.locoUpdateInterval = locoUpdateInterval;
      this.frameCount = frameCount;
      this.finalDistanceFromTarget = finalDistanceFromTarget;
      this.finalSizeRatio = finalSizeRatio;
      this.weightsVector = weightsVector;
      this.vectorProgressScale = vectorProgressScale;
      this.finalSizeErrorFromTarget = finalSizeErrorFromTarget;
      this.largeFaceThreshold = largeFaceThreshold;
      this.frameSelectionWindow = frameSelectionWindow;
      this.maximumMotionUpdatesPerCheckpoint = maximumMotionUpdatesPerCheckpoint;
      this.faceOffset = faceOffset;
      this.minLargerTarget = minLargerTarget;
      this.maxSmallerTarget = maxSmallerTarget;
      this.cropRectScale = cropRectScale;
      this.enableLongerLAPause = enableLongerLAPause;
      this.durationOfPause = durationOfPause;
   }

   // The branch is chosen by the sum of the first two keys; every branch also advances the shared counters.
   public static Object resolve(Object[] args, int selA, int selB, int selC) {
      LivenessParameters self = (LivenessParameters) args[0];
      int step;
      // Sums 1 to 17 each map to one field. Any other sum, including 0 and negative sums, falls to
      // the default branch, which returns durationOfPause.
      switch (selA + selB) {
         case 1: {
            step = resolveCursor + 15;
            resolveParity = step % 128;
            double value = self.cropRectScale;
            resolveCursor = (resolveParity + 121) % 128;
            return value;
         }
         case 2: {
            step = resolveParity + 65;
            resolveCursor = step % 128;
            // Narrows the value to float before boxing, so the result is a Float and loses
            // precision. For example, 0.1 comes back as about 0.10000000149.
            float value = (float) self.locoUpdateInterval;
            resolveParity = (resolveCursor + 103) % 128;
            return value;
         }
         case 3: {
            // Builds a new DoubleVector on every call, passing it the stored array itself rather
            // than a copy.
            DoubleVector weights = new DoubleVector(self.weightsVector);
            resolveParity = (resolveCursor + 117) % 128;
            return weights;
         }
         case 4: {
            int parity = resolveParity;
            resolveCursor = (parity + 105) % 128;
            double value = self.faceOffset;
            resolveCursor = (parity + 23) % 128;
            return value;
         }
         case 5: {
            // Produces text such as "LivenessParameters{locoUpdateInterval=0.5, ...,
            // weightsVector=[1.0, 1.0, 1.3], ..." and formats the weights with Arrays.toString.
            // The builder, durationOfPause and the closing brace are passed to
            // TextHelper.appendAndClose, and its result is the returned text.
            Object text = TextHelper.appendAndClose(new StringBuilder("LivenessParameters{locoUpdateInterval=").append(self.locoUpdateInterval)
                  .append(", frameCount=").append(self.frameCount).append(", finalDistanceFromTarget=").append(self.finalDistanceFromTarget)
                  .append(", finalSizeRatio=").append(self.finalSizeRatio).append(", weightsVector=")
                  .append(Arrays.toString(self.weightsVector)).append(", vectorProgressScale=").append(self.vectorProgressScale)
                  .append(", finalSizeErrorFromTarget=").append(self.finalSizeErrorFromTarget).append(", largeFaceThreshold=")
                  .append(self.largeFaceThreshold).append(", frameSelectionWindow=").append(self.frameSelectionWindow)
                  .append(", maximumMotionUpdatesPerCheckpoint=").append(self.maximumMotionUpdatesPerCheckpoint).append(", faceOffset=")
                  .append(self.faceOffset).append(", minLargerTarget=").append(self.minLargerTarget).append(", maxSmallerTarget=")
                  .append(self.maxSmallerTarget).append(", cropRectScale=").append(self.cropRectScale).append(", enableLongerLAPause=")
                  .append(self.enableLongerLAPause).append(", durationOfPause="), self.durationOfPause, '}');
            resolveParity = (resolveCursor + 101) % 128;
            return text;
         }
         case 6: {
            resolveParity = (resolveCursor + 67) % 128;
            // Boxed as an Integer, which is the type getFrameCount casts back to.
            int value = self.frameCount;
            step = resolveParity + 35;
            resolveCursor = step % 128;
            if (step % 2 != 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return value;
         }
         case 7: {
            resolveParity = (resolveCursor + 33) % 128;
            boolean value = self.enableLongerLAPause;
            step = resolveParity + 43;
            resolveCursor = step % 128;
            if (step % 2 != 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return value;
         }
         case 8: {
            resolveCursor = (resolveParity + 93) % 128;
            double[] weights = self.weightsVector;
            // Returns a fresh copy, so a caller can change it without touching weightsVector. An
            // empty array gives an empty copy, and a null array fails at weights.length.
            double[] copy = new double[weights.length];
            System.arraycopy(weights, 0, copy, 0, weights.length);
            step = resolveCursor + 67;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return copy;
         }
         case 9: {
            int cursor = resolveCursor;
            resolveParity = (cursor + 43) % 128;
            double value = self.finalSizeRatio;
            step = cursor + 45;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return value;
         }
         case 10: {
            int cursor = resolveCursor;
            resolveParity = (cursor + 17) % 128;
            int value = self.maximumMotionUpdatesPerCheckpoint;
            step = cursor + 121;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return value;
         }
         case 11: {
            resolveParity = (resolveCursor + 59) % 128;
            double value = self.maxSmallerTarget;
            step = resolveParity + 3;
            resolveCursor = step % 128;
            if (step % 2 != 0) {
               step = 15 / 0;
            }
            return value;
         }
         case 12: {
            int cursor = resolveCursor;
            resolveParity = (cursor + 3) % 128;
            double value = self.largeFaceThreshold;
            step = cursor + 67;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return value;
         }
         case 13: {
            step = resolveCursor + 77;
            resolveParity = step % 128;
            double value = self.finalDistanceFromTarget;
            if (step % 2 == 0) {
               step = 95 / 0;
            }
            step = resolveParity + 47;
            resolveCursor = step % 128;
            if (step % 2 != 0) {
               step = 17 / 0;
            }
            return value;
         }
         case 14: {
            int cursor = resolveCursor;
            resolveParity = (cursor + 45) % 128;
            double value = self.minLargerTarget;
            resolveParity = (cursor + 57) % 128;
            return value;
         }
         case 15: {
            int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(resolveParity, -82, 0, 1);
            resolveCursor = mixed % 128;
            double value = self.finalSizeErrorFromTarget;
            step = resolveCursor + 47;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            return value;
         }
         case 16: {
            step = resolveParity + 79;
            resolveCursor = step % 128;
            int value = self.frameSelectionWindow;
            resolveParity = (resolveCursor + 115) % 128;
            return value;
         }
         case 17: {
            step = resolveParity + 77;
            resolveCursor = step % 128;
            if (step % 2 != 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            double value = self.vectorProgressScale;
            resolveParity = (resolveCursor + 123) % 128;
            return value;
         }
         default: {
            int cursor = resolveCursor;
            step = cursor + 71;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               try {
                  throw null;
               } catch (Throwable e) {
                  throw e;
               }
            }
            // Reached by getDurationOfPause, whose keys cancel to 0, and by any other sum no case
            // matches.
            int value = self.durationOfPause;
            step = cursor + 103;
            resolveParity = step % 128;
            if (step % 2 == 0) {
               step = 42 / 0;
            }
            return value;
         }
      }
   }

   public final float getLocoUpdateInterval() {
      // 65266679 + (-65266677) = 2 selects the narrowing case, so the result must be cast to
      // Float. A cast to Double here would throw ClassCastException.
      return ((Float) resolve(new Object[]{this}, 65266679, -65266677, System.identityHashCode(this))).floatValue();
   }

   public final int getFrameSelectionWindow() {
      // -1085668469 + 1085668485 = 16 selects the frameSelectionWindow case, which boxes an int.
      return ((Integer) resolve(new Object[]{this}, -1085668469, 1085668485, System.identityHashCode(this))).intValue();
   }

   public final double getCropRectScale() {
      // -1616677880 + 1616677881 = 1 selects the cropRectScale case.
      return ((Double) resolve(new Object[]{this}, -1616677880, 1616677881, System.identityHashCode(this))).doubleValue();
   }

   public final double getFinalSizeRatio() {
      // -1220988370 + 1220988379 = 9 selects the finalSizeRatio case.
      return ((Double) resolve(new Object[]{this}, -1220988370, 1220988379, System.identityHashCode(this))).doubleValue();
   }

   public final double[] getWeightsVector() {
      // 77273991 + (-77273983) = 8 selects the case that returns a copy rather than the stored
      // array.
      return (double[]) resolve(new Object[]{this}, 77273991, -77273983, System.identityHashCode(this));
   }

   public final DoubleVector getWeights() {
      // -209576038 + 209576041 = 3, so every call returns a distinct DoubleVector object.
      return (DoubleVector) resolve(new Object[]{this}, -209576038, 209576041, System.identityHashCode(this));
   }

   public final double getMinLargerTarget() {
      // -669387033 + 669387047 = 14 selects the minLargerTarget case.
      return ((Double) resolve(new Object[]{this}, -669387033, 669387047, System.identityHashCode(this))).doubleValue();
   }

   public final double getVectorProgressScale() {
      // 323276322 + (-323276305) = 17 selects the vectorProgressScale case.
      return ((Double) resolve(new Object[]{this}, 323276322, -323276305, System.identityHashCode(this))).doubleValue();
   }

   public final double getMaxSmallerTarget() {
      // 807666498 + (-807666487) = 11 selects the maxSmallerTarget case.
      return ((Double) resolve(new Object[]{this}, 807666498, -807666487, System.identityHashCode(this))).doubleValue();
   }

   public final int getFrameCount() {
      // 1709672330 + (-1709672324) = 6 selects the frameCount case.
      return ((Integer) resolve(new Object[]{this}, 1709672330, -1709672324, System.identityHashCode(this))).intValue();
   }

   public final int getMaximumMotionUpdatesPerCheckpoint() {
      // -986998325 + 986998335 = 10 selects the maximumMotionUpdatesPerCheckpoint case, which
      // boxes an int.
      return ((Integer) resolve(new Object[]{this}, -986998325, 986998335, System.identityHashCode(this))).intValue();
   }

   public final double getFinalDistanceFromTarget() {
      // 1440828012 + (-1440827999) = 13 selects the finalDistanceFromTarget case.
      return ((Double) resolve(new Object[]{this}, 1440828012, -1440827999, System.identityHashCode(this))).doubleValue();
   }

   public final double getFinalSizeErrorFromTarget() {
      // -1590664854 + 1590664869 = 15 selects the finalSizeErrorFromTarget case.
      return ((Double) resolve(new Object[]{this}, -1590664854, 1590664869, System.identityHashCode(this))).doubleValue();
   }

   public final double getFaceOffset() {
      // -1963794378 + 1963794382 = 4 selects the faceOffset case.
      return ((Double) resolve(new Object[]{this}, -1963794378, 1963794382, System.identityHashCode(this))).doubleValue();
   }

   public final double getLargeFaceThreshold() {
      // -812988698 + 812988710 = 12 selects the largeFaceThreshold case.
      return ((Double) resolve(new Object[]{this}, -812988698, 812988710, System.identityHashCode(this))).doubleValue();
   }

   public final boolean isEnableLongerLAPause() {
      // -369666430 + 369666437 = 7 selects the Boolean case, which is unboxed on return.
      return (Boolean) resolve(new Object[]{this}, -369666430, 369666437, System.identityHashCode(this));
   }

   public final int getDurationOfPause() {
      // The two keys cancel to 0, which no case matches, so the default branch supplies the value.
      return ((Integer) resolve(new Object[]{this}, 1494572362, -1494572362, System.identityHashCode(this))).intValue();
   }

   @Override
   public final String toString() {
      // 2038820156 + (-2038820151) = 5 selects the case that lists every field.
      return (String) resolve(new Object[]{this}, 2038820156, -2038820151, System.identityHashCode(this));
   }
}
