/*
 * Measures the intervals between start() calls in seconds, keeps them in a 500-sample rolling
 * window, and reports them through a keyed dispatcher. pause() and resume() add up paused
 * nanoseconds, which the next start() subtracts and then clears.
 */
package app.imaging;

import app.geometry.Point3D;
import app.geometry.RollingStats;

public final class FrameTimer {

  public final RollingStats samples = new RollingStats(500);
  /**
   * -1 means no start() has run yet, so the first call records no sample.
   */
  public long lastNanos = -1L;
  public volatile long pausedAt = -1L;
  public long pausedTotal = 0L;

  /**
   * Shared entry point; the operation is chosen by {@code key + offset}.
   */
  public static Object dispatch(Object[] args, int key, int offset, int hash) {
    FrameTimer timer = (FrameTimer) args[0];
    switch (key + offset) {
      case 1:
        return new Point3D(timer.samples.computeAverage(), timer.samples.getMin(), timer.samples.getMax(),
            timer.samples.getCount());
      case 2:
        return timer.isPaused();
      case 3:
        if (timer.samples.getMax() != 0.0) {
          // The reciprocal of the shortest interval is the highest rate.
          return 1.0 / timer.samples.getMin();
        }
        return 0.0;
      case 4: {
        float fps = 1.0F / timer.samples.computeAverage();
        // A NaN average gives 0 instead of NaN.
        if (Float.isNaN(fps)) {
          fps = 0.0F;
        }
        return fps;
      }
      case 5:
        if (timer.samples.getMin() == 0.0) {
          return 0.0;
        }
        return 1.0 / timer.samples.getMax();
      // For example, -606186240 + 606186244 = 4.
      default:
        // keys select cases 4, 5 and 3
        return new Point3D(
            ((Float) dispatch(new Object[]{timer}, -606186240, 606186244, System.identityHashCode(timer)))
                .floatValue(),
            ((Double) dispatch(new Object[]{timer}, -1596422661, 1596422666, System.identityHashCode(timer)))
                .doubleValue(),
            ((Double) dispatch(new Object[]{timer}, 44731087, -44731084, System.identityHashCode(timer)))
                .doubleValue(),
            timer.samples.getCount());
    }
  }

  public final synchronized void start() {
    if (isPaused()) {
      return;
    }

    long nanos = System.nanoTime();
    if (lastNanos != -1L) {
      // Example: 50 ms since the last start with 10 ms paused records 0.04 s.
      samples.add((nanos - this.lastNanos - this.pausedTotal) / 1E09);
    }
    this.lastNanos = nanos;
    // Clearing here stops a pause from being subtracted from a later interval.
    this.pausedTotal = 0L;
  }

  public final synchronized void pause() {
    if (isPaused()) {
      return;
    }
    this.pausedAt = System.nanoTime();
  }

  public final synchronized void resume() {
    if (!isPaused()) {
      return;
    }
    // Adds this pause's length to the total.
    this.pausedTotal += System.nanoTime() - this.pausedAt;
    this.pausedAt = -1L;
  }

  private boolean isPaused() {
    return pausedAt != -1L;
  }
}
