/*
 * Converts camera metadata values (floats, integers, and decimal or fraction strings) to nullable
 * doubles, reads a lens focal length from CameraCharacteristics, and computes a centered crop
 * rectangle for a zoom ratio. For the converters a null input yields null, and the normalize
 * overloads pick the converter by argument type. Every helper also rewrites the shared static
 * counters, so the counter values seen by one call depend on all earlier calls.
 */
package app.camera3;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import androidx.annotation.Nullable;
import app.image.FractionParser;

public final class CameraValues {
    // Shared call counters; some of their parities make the helpers fail.
    public static int flowState = 0;
    public static int flowSeed = 1;

    /**
     * Converts a float value to double, or returns null when it is absent.
     */
    @Nullable public static Double getZoomMaxValue(Float maxValue) {
        int n = flowSeed + 123;
        int state = n % 128;
        flowState = state;
        if (maxValue == null) {
            // On null input the second write replaces the first, so flowSeed ends at (state + 91)
            // % 128; from flowSeed 1, state is 124 and flowSeed becomes 87.
            flowSeed = (state + 111) % 128;
            flowSeed = (state + 91) % 128;
            return null;
        }

        Double d;
        try {
            // Widening float to double keeps the float's binary value, so 2.5f gives exactly 2.5
            // but 0.1f gives 0.10000000149011612.
            d = (double) maxValue.floatValue();
        } catch (NumberFormatException e) {
            return null;
        }
        flowSeed = (flowState + 125) % 128;
        return d;
    }

    /**
     * Converts a decimal or fraction string to double.
     */
    @Nullable public static Double getZoomRatioValue(String mZoomRatio) {
        int n = flowState + 11;
        int state = n % 128;
        flowSeed = state;
        if (n % 2 == 0) {
            int fail = 63 / 0;
        }
        if (mZoomRatio == null) {
            int m = state + 15;
            flowState = m % 128;
            if (m % 2 != 0) {
                int fail = 75 / 0;
            }
            flowSeed = (flowState + 65) % 128;
            return null;
        }

        Double zoomRatioDouble;
        // A string containing a slash is handed to FractionParser and its result is unboxed. Any
        // other string goes through Double.valueOf, so "2.5" gives 2.5, "1e2" gives 100.0, and a
        // non-numeric string such as "x" gives null.
        if (mZoomRatio.contains("/")) {
            FractionParser parser = new FractionParser();
            zoomRatioDouble = ((Double) FractionParser.dispatch(new Object[]{parser, mZoomRatio}, -752207989, 752207995,
                    System.identityHashCode(parser))).doubleValue();
            int i = flowState + 49;
            flowSeed = i % 128;
            if (i % 2 == 0) {
                int fail = 99 / 0;
            }
            return zoomRatioDouble;
        }
        try {
            zoomRatioDouble = Double.valueOf(mZoomRatio);
        } catch (NumberFormatException e) {
            return null;
        }
        int i = flowState + 43;
        flowSeed = i % 128;
        if (i % 2 != 0) return zoomRatioDouble;
        throw null;
    }

    /**
     * Converts an integer value to double, or returns null when it is absent.
     */
    @Nullable public static Double toDouble(Integer value) {
        int n = flowState + 85;
        int state = n % 128;
        flowSeed = state;
        if (n % 2 == 0) {
            throw null;
        }
        if (value == null) {
            flowState = (state + 15) % 128;
            return null;
        }
        Double d;
        try {
            // Every int value converts to double exactly, so 3 becomes 3.0.
            d = (double) value.intValue();
        } catch (NumberFormatException e) {
            return null;
        }
        flowSeed = (flowState + 79) % 128;
        return d;
    }

    /**
     * Returns the first available focal length of the lens, or null when none is reported.
     */
    @Nullable public static Float getFocalLength(CameraCharacteristics characteristicsObject) {
        flowState = (flowSeed + 59) % 128;
        float[] focalLengths = characteristicsObject.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focalLengths == null) {
            flowState = (flowSeed + 41) % 128;
            flowState = (flowSeed + 73) % 128;
            return null;
        }
        // The reported array must have at least one entry, since indexing an empty array throws
        // ArrayIndexOutOfBoundsException.
        Float focalLength = focalLengths[0];
        int i = flowSeed + 31;
        flowState = i % 128;
        if (i % 2 != 0) {
            int fail = 46 / 0;
        }
        return focalLength;
    }

    /**
     * Returns a rectangle centered in the given one and shrunk by the zoom ratio.
     */
    public static Rect cropImage(Rect sensorSize, Double zoomRatio) {
        // Division is in double and the cast truncates toward zero. For a 4000 x 3000 sensor at
        // ratio 2.0 the crop is 2000 x 1500, and at ratio 3.0 the width is 1333. A ratio below 1
        // gives a crop larger than the sensor, and a null ratio throws NullPointerException on
        // unboxing.
        int cropW = (int) (sensorSize.width() / zoomRatio);
        int cropH = (int) (sensorSize.height() / zoomRatio);

        // Integer division halves the leftover margin: with width 4000 and crop 2000, left is 1000
        // and top is 750, giving Rect(1000, 750, 3000, 2250). An odd leftover such as 2667 rounds
        // down to 1333.
        int cropL = (int) sensorSize.left + (sensorSize.width() - cropW) / 2;
        int cropT = (int) sensorSize.top + (sensorSize.height() - cropH) / 2;

        Rect newSensorRect = new Rect(cropL, cropT, cropL + cropW, cropT + cropH);
        int i = (flowSeed + 7) % 128;
        flowState = (i % 128);
        if (i % 2 != 0) return newSensorRect;
        throw null;
    }

    /** The metadata readers' name for the conversions above. */
    @Nullable public static Double normalize(Float value) {
        return getZoomMaxValue(value);
    }

    @Nullable public static Double normalize(Integer value) {
        return toDouble(value);
    }

    /**
     * Routes strings through getZoomRatioValue, so both fractions and decimal text are accepted.
     */
    @Nullable public static Double normalize(String value) {
        return getZoomRatioValue(value);
    }
}
