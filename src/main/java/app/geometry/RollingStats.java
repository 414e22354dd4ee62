/*
 * Stores values in a fixed-size ring buffer and keeps the count, minimum and maximum over every
 * value added. The average covers only the values still in the buffer. All methods synchronize on
 * the instance.
 */
package app.geometry;

public final class RollingStats {
    public final double[] values;
    public int index = 0;
    public double min = 0;
    public double max = 0;

    public RollingStats(int bufferSize) {
        values = new double[bufferSize];
    }

    public final synchronized void add(double value) {
        // a min of 0 counts as not yet set
        if (value < min || min == 0.0) {
            min = value;
        }

        // the first value sets the maximum, whatever its sign
        if (value > max || index == 0) {
            max = value;
        }
        index++;
        // index is incremented first, so with a 3-slot buffer the fourth value lands at (4-1)%3 =
        // 0 and overwrites the oldest.
        values[(index - 1) % values.length] = value;
    }

    public final synchronized int getCount() {
        return index;
    }

    public final synchronized double getMin() {
        return min;
    }

    public final synchronized double getMax() {
        return max;
    }

    public final synchronized double getAverage() {
        return computeAverage();
    }

    public final synchronized float computeAverage() {
        float sum = 0;
        var innerVals = values;
        var innerValsLength = innerVals.length;
        var i = 0;
        while (i < innerValsLength) {
            sum += innerVals[i];
            ++i;
        }

        // Divides by the number of filled slots, since empty slots add 0: two values in a 5-slot
        // buffer are divided by 2. With no values this is 0/0, which gives NaN.
        var finalAvg = sum / Math.min(index, values.length);

        return finalAvg;
    }
}
