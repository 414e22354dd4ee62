/*
 * Fills a caller-supplied JSONObject with lighting metrics, derived flags and face bounds taken
 * from a LightingSnapshot and an optional Face, with dispatch as the routed entry point.
 * writeMetrics puts the plain numeric fields directly and turns each boolean flag into 1.0 or 0.0.
 * It hands each optional double to dispatch's default branch, which leaves out null, NaN or
 * infinite values. Both methods read and rewrite the shared static counters position and offset,
 * and the parity of those counters decides some values and whether an ArithmeticException is
 * thrown, so the result of a call depends on every earlier call in the process.
 */
package app.net;

import android.graphics.RectF;

import app.image.LightingSnapshot;
import app.image.RenderEntry;
import face.Face;

import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportWriter {

    // rolling counters; whether a step is odd or even decides some branches below
    public static int position = 0;
    public static int offset = 1;

    /**
     * Expects params as {JSONObject, LightingSnapshot, Face}, and Face may be null. Flags are
     * written as 1.0 or 0.0.
     */
    public static void writeMetrics(Object[] params) throws JSONException {
        var json = ((JSONObject) params[0]);
        var metrics = ((LightingSnapshot) params[1]);
        var face = ((Face) params[2]);
        // First counter update: with the starting offset 1, step is 80 and position becomes 80.
        int step = offset + 79;
        position = step % 128;
        json.put("F", metrics.frontScore);
        json.put("A", metrics.angleScore);
        json.put("a", metrics.ambient);
        json.put("c", metrics.contrastLevel);
        json.put("e", metrics.exposureLevel);
        json.put("hMedian", metrics.hMedianValue);
        json.put("hoMedian", metrics.hoMedianValue);
        json.put("i", metrics.iso);
        double qi;
        if (metrics.qualityFlag) {
            step = offset + 123;
            position = step % 128;
            // The value here follows counter parity, not only the flag, so a true qualityFlag can
            // still give 0.0; with offset 1, step is 124, which is even, so qi is 1.0, while
            // offset 2 gives step 125 and qi 0.0.
            qi = step % 2 == 0 ? 1.0 : 0.0;
            offset = (position + 95) % 128;
        } else {
            qi = 0.0;
            position = (offset + 55) % 128;
        }
        json.put("qi", qi);
        json.put("n", metrics.noise);
        double qn;
        if (!metrics.nFlag) {
            qn = 0.0;
            offset = (position + 95) % 128;
        } else {
            offset = (position + 101) % 128;
            qn = 1.0;
        }
        json.put("qn", qn);
        json.put("s", metrics.shadow);
        json.put("so", metrics.shadowOffset);
        json.put("t", metrics.tilt);
        double qt;
        if (!metrics.tiltFlag) {
            qt = 0.0;
            position = (offset + 101) % 128;
        } else {
            position = (offset + 57) % 128;
            // position is rewritten from offset before SumDifference.of reads it, and offset keeps
            // only that result modulo 128.
            step = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(position ^ 0x3c,
                    (position & 0x3c) << 1, 0, 1);
            offset = step % 128;
            qt = 1.0;
        }
        json.put("qt", qt);
        json.put("v", metrics.brightness);
        json.put("z", metrics.zoom);
        json.put("vo", metrics.vignette);
        double tb;
        if (!metrics.topFlag) {
            tb = 0.0;
            offset = (position + 21) % 128;
        } else {
            offset = (position + 29) % 128;
            tb = 1.0;
        }
        json.put("tb", tb);
        double tc;
        if (!metrics.tcFlag) {
            tc = 0.0;
            offset = (position + 101) % 128;
        } else {
            System.currentTimeMillis();
            System.currentTimeMillis();
            tc = 1.0;
            position = (offset + 23) % 128;
        }
        json.put("tc", tc);
        double tf;
        if (metrics.tfFlag) {
            offset = (position + 79) % 128;
            tf = 1.0;
        } else {
            tf = 0.0;
            position = (offset + 105) % 128;
        }
        json.put("tf", tf);
        json.put("sd", metrics.stdDev);
        double su;
        if (metrics.suFlag) {
            position = (offset + 83) % 128;
            su = 1.0;
            position = (offset + 101) % 128;
        } else {
            su = 0.0;
            position = (offset + 113) % 128;
        }
        json.put("su", su);
        double sl;
        if (!metrics.slFlag) {
            sl = 0.0;
            offset = (position + 117) % 128;
        } else {
            step = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(position, -17, 1, 1);
            offset = step % 128;
            sl = 1.0;
            offset = (position + 95) % 128;
        }
        json.put("sl", sl);
        json.put("p", metrics.pitch);
        // Each key and delta pair sums to 0, so every call lands in dispatch's default branch,
        // which puts the value only when it is non-null and finite. The stamp argument is never
        // read there. Because that branch can throw, a failure part way through leaves the earlier
        // keys already stored in json.
        dispatch(new Object[]{json, "sa", metrics.saValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "sb", metrics.sbValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "eb", metrics.ebValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "mm", metrics.mmValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "cs", metrics.csValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "sm", metrics.smValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "cc", metrics.ccValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "st", metrics.stValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "ct", metrics.ctValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "gc", metrics.gcValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "wb", metrics.wbValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "dr", metrics.drValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "ma", metrics.maValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        dispatch(new Object[]{json, "sf", metrics.sfValue}, 884480761, -884480761, (int) System.currentTimeMillis());
        // A null Face yields a zero rectangle, so bx, by, bw and bh are all written as 0 instead
        // of being omitted.
        RectF r = Optional.ofNullable(face).map(Face::getBounds).orElse(new RectF(0, 0, 0, 0));
        json.put("bx", r.left);
        json.put("by", r.top);
        json.put("bw", r.width());
        json.put("bh", r.height());
        // When offset is even, step is odd and an ArithmeticException is thrown after every key
        // has already been put into the caller's JSONObject. For example, offset 4 gives step 15
        // and throws, while offset 1 gives step 12 and returns normally.
        step = offset + 11;
        position = step % 128;
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Routes on key + delta: 1 writes a RenderEntry, 2 forwards params straight to writeMetrics,
     * and any other sum puts one optional double. stamp is never read.
     */
    public static void dispatch(Object[] params, int key, int delta, int stamp) throws JSONException {
        // only key + delta picks the branch
        switch (key + delta) {
            // Expects {JSONObject, RenderEntry}; entry.source and entry.options are passed on as
            // the LightingSnapshot and Face.
            case 1 -> {
                var json = (JSONObject) params[0];
                var entry = (RenderEntry) params[1];
                int step = position + 37;
                offset = step % 128;
                // Recurses into writeMetrics, which in turn calls back into this method's default
                // branch for each optional double.
                writeMetrics(new Object[]{json, entry.source, entry.options});
                json.put("time", entry.timestamp);
                json.put("state", entry.key);
                // sLux is added only when scale is non-null, while time and state are put on every
                // call through this branch.
                if (entry.scale != null) {
                    step = offset + 37;
                    position = step % 128;
                    json.put("sLux", entry.scale);
                    step = offset + 15;
                    position = step % 128;
                }
                step = offset + 89;
                position = step % 128;
            }

            // params must already have the {JSONObject, LightingSnapshot, Face} layout that
            // writeMetrics documents.
            case 2 -> writeMetrics(params);

            default -> {
                var json = (JSONObject) params[0];
                var k = (String) params[1];
                var v = (Double) params[2];
                // Any odd position makes step even, so the branch throws before writing anything.
                // With position 0, step is 123 and execution continues.
                int step = position + 123;
                offset = step % 128;
                if (step % 2 == 0) {
                    throw new ArithmeticException("/ by zero");
                }
                // null and NaN are skipped here and infinity just below, because JSONObject
                // rejects non-finite numbers with a JSONException; in all three cases the key is
                // simply absent from the output.
                if (v != null && !v.isNaN()) {
                    step = position + 31;
                    offset = step % 128;
                    if (!v.isInfinite()) {
                        step = offset + 123;
                        position = step % 128;
                        json.put(k, v);
                        // The value is already stored in json when this throws, which happens
                        // whenever offset is even.
                        if (step % 2 != 0) {
                            throw new ArithmeticException("/ by zero");
                        }
                        step = offset + 7;
                        position = step % 128;
                    }
                }
                step = position + 19;
                offset = step % 128;
            }
        }
    }
}
