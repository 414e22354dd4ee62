/*
 * Each update feeds the rectangle's four edges to their own smoothers, all built with the same 0.2
 * setting; getRect puts a RectF back together from their values, and reset clears all four
 * together.
 */
package app.geometry;

import android.graphics.RectF;

/**
 * Smooths a rectangle across frames, each edge through its own ExponentialSmoother.
 */
public final class RectSpring {
    public final ExponentialSmoother left = new ExponentialSmoother(0.2);
    public final ExponentialSmoother top = new ExponentialSmoother(0.2);
    public final ExponentialSmoother right = new ExponentialSmoother(0.2);
    public final ExponentialSmoother bottom = new ExponentialSmoother(0.2);

    public void update(RectF rect) {
        left.update(rect.left);
        top.update(rect.top);
        right.update(rect.right);
        bottom.update(rect.bottom);
    }

    /**
     * Null before the first update or after a reset.
     */
    public RectF getRect() {
        // Only left is checked, on the rule that update and reset always move all four edges
        // together.
        if (left.getValue() == null) {
            return null;
        }
        return new RectF(left.getValue().floatValue(), top.getValue().floatValue(),
                right.getValue().floatValue(), bottom.getValue().floatValue());
    }

    public void reset() {
        left.reset();
        top.reset();
        right.reset();
        bottom.reset();
    }
}
