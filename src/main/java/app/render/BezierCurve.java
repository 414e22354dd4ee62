/*
 * Samples two cubic Bezier curves, each given as x and y control values, into float tables at
 * construction, and uploads those tables and the point count as shader uniforms. The constructor
 * feeds each four-value control array through invoke with keys summing to 1, which evaluates the
 * curve at evenly spaced t. invoke with any other key sum takes a program id and sets totalPoints,
 * ht_x, ht_y, hb_x and hb_y through GlUniforms. Static count and hash are counters rewritten by
 * invoke.
 */
package app.render;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class BezierCurve extends GlUniforms {
    public static int count = 0;
    public static int hash = 1;

    /**
     * The four sampled tables, each pointCount long when pointCount is positive, filled once in
     * the constructor.
     */
    @NotNull
    public float[] handleBottomX;

    @NotNull
    public float[] handleBottomY;

    @NotNull
    public float[] handleTopX;

    @NotNull
    public float[] handleTopY;
    /**
     * Sample count per table and the value sent as totalPoints.
     */
    public final int pointCount;

    static {
        int next = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(0 & 62, 0 | 62, 0, 1);
        hash = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public BezierCurve() {
        // x3/y3 run from (0.5, 1.0) to (0, 0.525) and x4/y4 from (0, 0.525) to (0.5, 0), so the
        // two curves meet at (0, 0.525).
        float[] x3 = {0.5f, 0.08667f, 0.0f, 0.0f};
        float[] y3 = {1.0f, 1.0f, 0.7925f, 0.525f};
        float[] x4 = {0.0f, 0.0f, 0.18f, 0.5f};
        float[] y4 = {0.525f, 0.2575f, 0.0f, 0.0f};
        // pointCount has to be set before the invoke calls below, because sampling reads it to
        // size the tables.
        this.pointCount = 99;
        // Keys sum to 1, so each call samples the given controls rather than uploading.
        this.handleTopX = (float[]) invoke(new Object[]{this, x3}, -2044718886, 2044718887, System.identityHashCode(this));
        this.handleTopY = (float[]) invoke(new Object[]{this, y3}, -2044718886, 2044718887, System.identityHashCode(this));
        this.handleBottomX = (float[]) invoke(new Object[]{this, x4}, -2044718886, 2044718887, System.identityHashCode(this));
        this.handleBottomY = (float[]) invoke(new Object[]{this, y4}, -2044718886, 2044718887, System.identityHashCode(this));
    }

    // key + keyOffset picks the operation: 1 samples a cubic Bezier curve over pointCount steps,
    // anything else uploads the sampled tables to the given shader program
    public static Object invoke(Object[] args, int key, int keyOffset, int identity) {
        float[] result;
        if (key + keyOffset != 1) {
            BezierCurve curve = (BezierCurve) args[0];
            // args[1] must be a Number holding the program id; totalPoints receives pointCount,
            // the length of each table uploaded after it.
            int program = ((Number) args[1]).intValue();
            count = (hash + 123) % 128;
            GlUniforms.setUniform1i(GlUniforms.getUniformLocation(program, "totalPoints"), curve.pointCount);
            GlUniforms.setUniform1fv(GlUniforms.getUniformLocation(program, "ht_x"), curve.handleTopX);
            GlUniforms.setUniform1fv(GlUniforms.getUniformLocation(program, "ht_y"), curve.handleTopY);
            GlUniforms.setUniform1fv(GlUniforms.getUniformLocation(program, "hb_x"), curve.handleBottomX);
            GlUniforms.setUniform1fv(GlUniforms.getUniformLocation(program, "hb_y"), curve.handleBottomY);
            hash = (count + 13) % 128;
            result = null;
        } else {
            BezierCurve curve = (BezierCurve) args[0];
            float[] controls = (float[]) args[1];
            ArrayList points = new ArrayList();
            // A pointCount of zero or less leaves points empty, giving a zero-length array.
            if (curve.pointCount > 0) {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    // t runs from 0 to (n-1)/n, so with 99 points the last t is 98/99 and
                    // controls[3] itself is never sampled.
                    float t = (float) i / curve.pointCount;
                    float inverse = 1.0f - t;
                    // Cubic Bernstein form; at t = 0.5 the top x controls would give 0.125·0.5 +
                    // 0.375·0.08667 = 0.095.
                    points.add(Float.valueOf((controls[0] * ((float) Math.pow(inverse, 3.0d))) + (controls[1] * ((float) Math.pow(inverse, 2.0d)) * 3 * t) + (controls[2] * 3 * inverse * ((float) Math.pow(t, 2.0d))) + (controls[3] * ((float) Math.pow(t, 3.0d)))));
                    if (next >= curve.pointCount) {
                        break;
                    }
                    i = next;
                }
            }
            // Unboxes the samples in order, so index i holds the value at t = i/pointCount.
            result = CollectionsKt.toFloatArray(points);
            int step = hash + 43;
            count = step % 128;
            if (step % 2 != 0) {
                int crash = 46 / 0;
            }
        }
        return result;
    }
}
