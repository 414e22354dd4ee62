/*
 * Converts between Android Rect, RectF and Point values and computes derived geometry: relative
 * rects, centers, angles, distances, centered squares, rect mapping between bounds, and
 * orientation angles from a rotation vector. Most operations run through dispatch, which picks a
 * branch from the sum of its two integer keys. insetSquareRect and fitRectInto can also be called
 * directly with a positional Object array. Most branches read and rewrite the shared static
 * counters, so some branch choices depend on the history of earlier calls and not only on the
 * arguments.
 */
package app.geometry;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorManager;

public final class GeometryUtil
{
    /**
     * Shared counters, each rewritten as (value + constant) % 128 on most calls, so from their
     * starting values 0 and 1 they stay within 0..127. Their parity selects branches in
     * fitRectInto and dispatch, which makes results depend on prior calls.
     */
    public static int sequenceIndex = 0;
    public static int sequenceOffset = 1;

    /**
     * The keys sum to 1303819053 + (-1303819045) = 8, so dispatch takes the branch that goes
     * through Double.toString and Float.parseFloat. The fourth argument plays no part in choosing
     * the branch.
     */
    public static float doubleToFloat(double doubleValue)
    {
        return ((Float) dispatch(new Object[]{Double.valueOf(doubleValue)}, 1303819053, -1303819045, (int) System.currentTimeMillis())).floatValue();
    }

    // Centers a square, sized as a fraction of the shorter side, inside the given rect
    public static Rect insetSquareRect(Object[] args)
    {
        Rect rectBounds = (Rect) args[0];
        float insetPercent = ((Number) args[1]).floatValue();
        // Example: bounds (0,0,200,100) with 0.5 give size 50, offsetY 25 and offsetX 75, so the
        // result is (75,25,125,75). Fractional sizes and offsets are truncated toward zero by the
        // int casts.
        int size = (int) (Math.min(rectBounds.width(), rectBounds.height()) * insetPercent);
        int offsetY = (int) ((rectBounds.height() - size) / 2.0F);
        int offsetX = (int) ((rectBounds.width() - size) / 2.0F);
        int left = rectBounds.left + offsetX;
        int top = rectBounds.top + offsetY;
        return new Rect(left, top, left + size, top + size);
    }

    // Maps rectToFit from the source bounds into the target bounds, scaled by the chosen mode
    public static Rect fitRectInto(Object[] args)
    {
        Rect rectToFit = (Rect) args[0];
        Rect srcBounds = (Rect) args[1];
        Rect targetBounds = (Rect) args[2];
        ScaleMode fillOrFitMode = (ScaleMode) args[3];
        int offset = sequenceOffset;
        int next = offset + 113;
        sequenceIndex = next % 128;
        if (rectToFit != null)
        {
            // Float division, so a zero-width or zero-height source yields Infinity or NaN instead
            // of throwing.
            float scaleX = (float) targetBounds.width() / srcBounds.width();
            float scaleY = (float) targetBounds.height() / srcBounds.height();
            float scale;
            // FILL takes the larger factor so the mapped source covers the target; FIT takes the
            // smaller so the whole source stays inside it. Example: source 100x100 and target
            // 200x400 give scaleX 2 and scaleY 4, so FIT uses 2 and FILL uses 4.
            if (fillOrFitMode != ScaleMode.FIT)
            {
                scale = Math.max(scaleX, scaleY);
                next = sequenceIndex + 27;
                sequenceOffset = next % 128;
            }
            else
            {
                next = sequenceIndex + 77;
                sequenceOffset = next % 128;
                scale = Math.min(scaleX, scaleY);
                if (next % 2 == 0)
                {
                    throw new ArithmeticException("/ by zero");
                }
                next = sequenceIndex + 113;
                sequenceOffset = next % 128;
            }
            // Halves use integer division before any widening, so an odd size such as 201 gives
            // 100. Points are shifted to be relative to the source center, scaled, and then
            // shifted onto the target center.
            int halfSrcWidth = srcBounds.width() / 2;
            int halfSrcHeight = srcBounds.height() / 2;
            float halfTargetWidth = targetBounds.width() / 2;
            float halfTargetHeight = targetBounds.height() / 2;
            // Example with source 100x100, target 200x400 and scale 2: rect (50,50,60,60) maps to
            // (100,200,120,220).
            Rect fitted = new Rect(
                    (int) ((rectToFit.left - halfSrcWidth) * scale + halfTargetWidth),
                    (int) ((rectToFit.top - halfSrcHeight) * scale + halfTargetHeight),
                    (int) ((rectToFit.right - halfSrcWidth) * scale + halfTargetWidth),
                    (int) ((rectToFit.bottom - halfSrcHeight) * scale + halfTargetHeight));
            next = sequenceOffset + 5;
            sequenceIndex = next % 128;
            return fitted;
        }
        next = offset + 17;
        sequenceIndex = next % 128;
        next = offset + 53;
        sequenceIndex = next % 128;
        if (next % 2 != 0)
        {
            throw new NullPointerException();
        }
        return null;
    }

    // The operation is selected by keyA + keyB; the noise argument cancels out
    public static Object dispatch(Object[] args, int keyA, int keyB, int noise)
    {
        int next;
        Object result;
        // The branch is chosen by the int sum of both keys, which wraps on overflow; any sum that
        // matches no case falls through to the default branch.
        switch (keyA + keyB)
        {
            case 1:
            {
                RectF rectF = (RectF) args[0];
                // Int casts truncate toward zero, so 1.7 becomes 1 and -1.7 becomes -1.
                result = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                next = sequenceOffset + 83;
                sequenceIndex = next % 128;
                if (next % 2 != 0)
                {
                    throw new ArithmeticException("/ by zero");
                }
                break;
            }
            case 2:
            {
                Rect rect = (Rect) args[0];
                Rect bounds = (Rect) args[1];
                // Each edge is divided by the bounds' size alone, ignoring the bounds' own left
                // and top. Example: rect (50,25,100,50) in 200x100 bounds gives
                // (0.25,0.25,0.5,0.5).
                float left = (float) rect.left / bounds.width();
                float top = (float) rect.top / bounds.height();
                float right = (float) rect.right / bounds.width();
                float bottom = (float) rect.bottom / bounds.height();
                RectF relative = new RectF(left, top, right, bottom);
                next = sequenceOffset + 91;
                sequenceIndex = next % 128;
                if (next % 2 != 0)
                {
                    throw new NullPointerException();
                }
                return relative;
            }
            case 3:
            {
                Point point = (Point) args[0];
                Point origin = (Point) args[1];
                next = sequenceOffset + 39;
                sequenceIndex = next % 128;
                // Example: a point directly right of the origin gives atan2 0, so the angle is PI;
                // a point directly left gives PI + PI, which the modulo turns into 0.
                double dy = point.y - origin.y;
                // angle of point around origin, shifted into [0, 2*PI)
                double angle = (Math.atan2(dy, point.x - origin.x) + 3.141592653589793) % 6.283185307179586;
                next = sequenceIndex + 103;
                sequenceOffset = next % 128;
                return angle;
            }
            case 4:
            {
                float floatValue = ((Number) args[0]).floatValue();
                next = sequenceOffset + 95;
                sequenceIndex = next % 128;
                // Going through the decimal string keeps the shortest float text, so 0.1f becomes
                // the double 0.1 instead of the 0.10000000149011612 that a widening cast would
                // give.
                double parsed = Double.parseDouble(Float.toString(floatValue));
                next = sequenceOffset + 21;
                sequenceIndex = next % 128;
                if (next % 2 != 0)
                {
                    throw new ArithmeticException("/ by zero");
                }
                return parsed;
            }
            case 5:
            {
                Rect rect = (Rect) args[0];
                // Rect.centerX and centerY are integer midpoints, so odd spans round down.
                result = new Point(rect.centerX(), rect.centerY());
                next = sequenceOffset + 91;
                sequenceIndex = next % 128;
                if (next % 2 != 0)
                {
                    throw new ArithmeticException("/ by zero");
                }
                break;
            }
            case 6:
                return insetSquareRect(args);
            case 7:
                return fitRectInto(args);
            case 8:
            {
                double doubleValue = ((Number) args[0]).doubleValue();
                next = sequenceIndex + 27;
                sequenceOffset = next % 128;
                // Float.parseFloat rounds the decimal text of the double to the nearest float, the
                // same value a narrowing cast gives.
                float parsed = Float.parseFloat(Double.toString(doubleValue));
                if (next % 2 == 0)
                {
                    throw new ArithmeticException("/ by zero");
                }
                next = sequenceOffset + 53;
                sequenceIndex = next % 128;
                return parsed;
            }
            case 9:
            {
                Point from = (Point) args[0];
                Point to = (Point) args[1];
                next = sequenceOffset + 67;
                sequenceIndex = next % 128;
                // Euclidean distance; example: from (0,0) to (3,4) gives sqrt(9 + 16) = 5.
                double dySquared = Math.pow(to.y - from.y, 2.0);
                double distance = Math.sqrt(Math.pow(to.x - from.x, 2.0) + dySquared);
                next = sequenceOffset + 43;
                sequenceIndex = next % 128;
                return distance;
            }
            case 10:
            {
                float[] rotationVector = (float[]) args[0];
                next = sequenceIndex + 69;
                sequenceOffset = next % 128;
                if (next % 2 != 0)
                {
                    // SensorManager.getOrientation fills azimuth, pitch and roll in that order;
                    // the swap returns negated pitch first, then negated azimuth, with roll
                    // unchanged.
                    float[] rotationMatrix = new float[9];
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(rotationMatrix, orientation);
                    float pitch = orientation[1];
                    orientation[1] = -orientation[0];
                    orientation[0] = -pitch;
                    return orientation;
                }
                float[] rotationMatrix = new float[44];
                SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
                float[] orientation = new float[2];
                SensorManager.getOrientation(rotationMatrix, orientation);
                float pitch = -orientation[1];
                orientation[0] = pitch;
                orientation[0] = pitch;
                return orientation;
            }
            default:
            {
                Rect rect = (Rect) args[0];
                // Holds the exact center and the width, in that order; example: Rect(0,0,3,4)
                // gives 1.5, 2.0 and 3.0. Height is not included.
                double[] values = new double[3];
                values[0] = rect.exactCenterX();
                values[1] = rect.exactCenterY();
                values[2] = rect.width();
                DoubleVector vector = new DoubleVector(values);
                next = sequenceIndex + 41;
                sequenceOffset = next % 128;
                return vector;
            }
        }
        return result;
    }

    /**
     * Chooses between the larger (FILL) and smaller (FIT) of the two axis scale factors in
     * fitRectInto.
     */
    public enum ScaleMode
    {
        FILL,
        FIT;

        public static int valueZero = 0;
        public static int valueThirteen = 13;
    }
}
