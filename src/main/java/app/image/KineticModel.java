/*
 * Keeps one capture session's measurements and a set of tunable expression terms, evaluates those
 * terms, and records each result in a LightingSnapshot. loadSample, setFloatValue, setTarget,
 * addCorrection and reset write the inputs, and recompute, advanceTime and advanceFlag evaluate
 * terms and set the flags and scale that the getters return. Every helper is reached through the
 * static dispatch switch, whose case number is keyA + keyB, so a call's key pair names its
 * handler. The constructor builds each term once with operators, the h, ho and clamp functions and
 * the A and F constants. buildRecord binds the current measurements as variables on a term just
 * before it evaluates the name that config supplies.
 */
package app.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.capture.ScoreEvaluator;

import app.camera3.ExifData;
import app.camera3.ZoomCapabilities;
import app.geometry.AppHelper;
import app.geometry.ExponentialSmoother;
import app.util.Subtractor;

import java.util.Locale;

/**
 * Holds the tunable terms and the latest measurements of one capture session, evaluates the terms
 * against them, and keeps the last result in lastSnapshot. Public methods that change state are
 * synchronized on the instance. The static fields below are shared by every instance.
 */
public final class KineticModel {
    // Shared counters mixed into the control flow of every method.
    public static int stateCounter = 0;
    public static int stateIndex = 1;
    /**
     * Smoothed series that checkLimit adds its samples to, taken from cl term results between 0
     * and 100000. Its current value becomes the rate through logRatio when rateB is 0.0, and
     * becomes variable c through case 17, which passes -1.0 as the default when the filter holds
     * no value.
     */
    public final ExponentialSmoother filterA = new ExponentialSmoother(0.4);
    /**
     * Smoothed series that addCorrection feeds. Its current value is variable s through case 10,
     * gates the h curve in computeCurve, stands in for lastValue in case 1 while lastValue is
     * null, and is copied into lastValue by reset.
     */
    public final ExponentialSmoother filterB = new ExponentialSmoother(0.4);
    @NonNull
    public final ZoomCapabilities source;
    @NonNull
    public final ExtraParams config;
    /**
     * filterB's value as captured by the last reset, and null until the first one. computeRatio
     * hands it to AppHelper together with the current filterB value, and case 1 checks it first
     * when deciding whether a reference exists.
     */
    public Double lastValue = null;
    /**
     * Latest histogram from setTarget. computeCurve measures against it for h, and case 1 falls
     * back to it whenever targetI is null.
     */
    public ColorHistogram targetH;
    /**
     * Copy of targetH taken by reset, so ho measures against the histogram held at the last reset
     * rather than the newest one.
     */
    public ColorHistogram targetI;
    /**
     * Written by recompute alone. describe returns an empty string while this is still null.
     */
    public LightingSnapshot lastSnapshot = null;
    /**
     * Variable t. Both this initializer and loadSample default it to 0.01. Case 5 divides by it,
     * and checkLimit stops feeding filterA once it exceeds 10.
     */
    public double stepSize = 0.01;
    /**
     * Variable a, read from each sample in loadSample with a default of 0.0.
     */
    public double elapsedTime = 0;
    /**
     * Rate taken from the sample, 0.0 by default. recompute treats exactly 0.0 as absent and
     * derives the rate from filterA instead, so a sample whose real rate is 0.0 behaves like one
     * without a rate.
     */
    public double rateB = 0.0;
    /**
     * Variable n, default 1.8 both here and in loadSample. Case 5 squares it and requires it to be
     * positive.
     */
    public double volumeRatio = 1.8;
    /**
     * Variable i, default 100 both here and in loadSample.
     */
    public double maxValue = 100;
    /**
     * Written by setFloatValue and loadSample, and copied into each snapshot. The F constant
     * inside the terms takes the value held when the constructor builds them, which is the
     * initializer's 0.0.
     */
    public double offset = 0.0;
    /**
     * Last ExifData handed to loadSample. snapshot reads fourteen entries from it and leaves all
     * fourteen null while it is null.
     */
    public ExifData sampleData = null;
    /**
     * True when the latest sample carried the entry stored in maxValue, false when maxValue fell
     * back to its default.
     */
    public boolean flagM = false;
    /**
     * Written by loadSample. It is false whenever the volume entry is missing from the sample.
     */
    public boolean flagN = false;
    /**
     * True when the latest sample carried a step size, false when stepSize fell back to 0.01.
     */
    public boolean flagO = false;
    /**
     * Term environments, one per configured test, all created by case 8 in the constructor. tf, tc
     * and tb set flagA, flagB and flagC, sd sets scaleD, and ev replaces valueY in raw mode. su
     * and sl set flagE and flagF, and cl feeds filterA.
     */
    public ExpressionEnvironment termTc;
    public ExpressionEnvironment termTf;
    public ExpressionEnvironment termTb;
    public ExpressionEnvironment termSd;
    public ExpressionEnvironment termEv;
    public ExpressionEnvironment termSu;
    public ExpressionEnvironment termSl;
    public ExpressionEnvironment termCl;
    /**
     * Variable e: the case 5 result that recompute stores before it evaluates any term.
     */
    public double valueX = 0.0;
    /**
     * Variable v: the rate, or the ev term's result when recompute runs in raw mode.
     */
    public double valueY = 0.0;
    /**
     * Variable vo: valueY as it stood at the last reset, so comparing v with vo shows the change
     * since that reset.
     */
    public double valueZ = 0.0;
    /**
     * Results of the tf, tc and tb terms, in that order. Each flag is true only when its term
     * evaluates to exactly 1.0.
     */
    public boolean flagA = false;
    public boolean flagB = false;
    public boolean flagC = false;
    /**
     * Result of the sd term, and 1.0 until the first recompute stores one.
     */
    public double scaleD = 1.0;
    /**
     * Results of the su and sl terms, written by advanceTime and advanceFlag.
     */
    public boolean flagE = false;
    public boolean flagF = false;
    /**
     * Seconds passed to the latest advanceTime or advanceFlag call. Both methods write it, so
     * whichever ran last decides the snapshot's value.
     */
    public double timeSeconds = 0.0;

    public KineticModel(@NonNull ExtraParams config, @NonNull ScoreEvaluator evaluator) {
        this.source = evaluator;
        this.config = config;
        // Keys sum to 8, so case 8 fills all eight term fields before any other method can reach
        // them. Field initializers have already run at this point, so case 20 sees offset as 0.0
        // when it binds F.
        dispatch(new Object[]{this}, 706102811, -706102803, System.identityHashCode(this));
    }

    /**
     * Case 2, variable so and the snapshot's ratio. It passes lastValue, null before the first
     * reset, and the current filterB value or -1.0 to the same AppHelper call that loadSample uses
     * to apply its defaults.
     */
    public static Double computeRatio(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1 = (t0 = stateCounter) & 7;
        int t2 = t1 + (t0 ^ 7 | t1);
        stateIndex = t2 % 128;
        Double last = model.lastValue;
        // Keys sum to 10, which selects the fallback method: filterB's current value, with -1.0 as
        // the default.
        Double fallback = ((Double) dispatch(new Object[]{model}, -156938838, 156938848, System.identityHashCode(model))).doubleValue();
        double ratio = ((Double) AppHelper.dispatch(new Object[]{last, fallback}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        if (t2 % 2 == 0) {
            int trap = 93 / 0;
        }
        int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(stateCounter, -44, 0, 1);
        stateIndex = mixed % 128;
        if (mixed % 2 != 0) {
            return ratio;
        }
        throw null;
    }

    /**
     * Case 3, the single path through which recompute, advanceTime, advanceFlag and checkLimit
     * evaluate a term. It binds the current measurements as variables and then evaluates the
     * configured name, so a variable added here becomes visible to every term. Values are read at
     * call time; for example, recompute stores valueX before it evaluates any term, so e is always
     * current.
     */
    public static Double buildRecord(Object[] args) {
        try {
            KineticModel model = (KineticModel) args[0];
            ExpressionEnvironment expression = (ExpressionEnvironment) args[1];
            String name = (String) args[2];
            int t0 = stateIndex + 1;
            stateCounter = t0 % 128;
            double value;
            try {
                // Each combine takes the environment from the step before, and the last one,
                // withZ, is the one evaluated. Along the way it picks up a, c, e, i, n, s, so, t,
                // v, vo and z.
                ExpressionEnvironment withA = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{expression, "a", model.elapsedTime},
                        -591633672, 591633684, System.identityHashCode(expression));
                // Key sum 17 selects computeChecked: filterA's value or -1.0, which is bound as c.
                double checked = ((Double) dispatch(new Object[]{model}, 674519521, -674519504,
                        System.identityHashCode(model))).doubleValue();
                ExpressionEnvironment withC = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withA, "c", checked},
                        -591633672, 591633684, System.identityHashCode(withA));
                ExpressionEnvironment withE = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withC, "e", model.valueX},
                        -591633672, 591633684, System.identityHashCode(withC));
                ExpressionEnvironment withI = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withE, "i", model.maxValue},
                        -591633672, 591633684, System.identityHashCode(withE));
                ExpressionEnvironment withN = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withI, "n", model.volumeRatio},
                        -591633672, 591633684, System.identityHashCode(withI));
                // Key sum 10: filterB's value or -1.0, which is bound as s.
                double fallbackValue = ((Double) dispatch(new Object[]{model}, -156938838, 156938848,
                        System.identityHashCode(model))).doubleValue();
                ExpressionEnvironment withS = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withN, "s", fallbackValue},
                        -591633672, 591633684, System.identityHashCode(withN));
                // Key sum 2 selects computeRatio, whose result is bound as so.
                double ratio = ((Double) dispatch(new Object[]{model}, -723302657, 723302659,
                        System.identityHashCode(model))).doubleValue();
                ExpressionEnvironment withSo = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withS, "so", ratio},
                        -591633672, 591633684, System.identityHashCode(withS));
                ExpressionEnvironment withT = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withSo, "t", model.stepSize},
                        -591633672, 591633684, System.identityHashCode(withSo));
                ExpressionEnvironment withV = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withT, "v", model.valueY},
                        -591633672, 591633684, System.identityHashCode(withT));
                ExpressionEnvironment withVo = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withV, "vo", model.valueZ},
                        -591633672, 591633684, System.identityHashCode(withV));
                // Key sum 6 selects valueOrOne: the source's maximum zoom, or 1.0 when it reports
                // none, bound as z.
                double maxZoom = ((Double) dispatch(new Object[]{model}, 696770804, -696770798,
                        System.identityHashCode(model))).doubleValue();
                ExpressionEnvironment withZ = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withVo, "z", maxZoom},
                        -591633672, 591633684, System.identityHashCode(withVo));
                // This combine call has a different key sum (6) from the bindings above. It
                // evaluates the named variable or expression on the fully bound ExpressionEnvironment.
                value = ((Double) ExpressionEnvironment.combine(new Object[]{withZ, name}, -752207989, 752207995,
                        System.identityHashCode(withZ))).doubleValue();
            } catch (EvaluationException e) {
                // An evaluation failure leaves as the unchecked EvaluationError. The outer catch
                // then rethrows it, and any other Throwable, unchanged through sneakyThrow, so
                // callers need no throws clause.
                throw new EvaluationError(e);
            }
            double d1 = value;
            int t2;
            int t3 = ((t2 = stateIndex) ^ 0x2d) - ~-(-((t2 & 0x2d) << 1)) - 1;
            stateCounter = t3 % 128;
            if (t3 % 2 == 0) {
                return d1;
            }
            int trap = 95 / 0;
            return d1;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Case 4, used by recompute as the rate whenever rateB is 0.0. It returns -1.0 when filterA
     * holds no value.
     */
    public static Double logRatio(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1 = ((t0 = stateIndex) ^ 0x1f) + ((t0 & 0x1f) << 1);
        stateCounter = t1 % 128;
        ExponentialSmoother filter = model.filterA;
        Number number;
        if ((number = ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                System.identityHashCode(filter))) == null) {
            int t3;
            int t4;
            int t5;
            int t6 = ((t4 = (t3 = stateCounter) ^ 0x21) ^ (t5 = (t3 & 0x21) << 1)) + ((t4 & t5) << 1);
            stateIndex = t6 % 128;
            double d1 = -1.0;
            int t8 = t3 + 71;
            stateIndex = t8 % 128;
            if (t8 % 2 != 0) {
                return d1;
            }
            throw null;
        }
        // Base-2 logarithm as a ratio of natural logs: 8 gives 3.0 and 0.5 gives -1.0. An input of
        // 0 gives negative infinity and a negative input gives NaN, as Math.log does.
        double d1 = Math.log(number.doubleValue()) / Math.log(2.0);
        int t3;
        int t4 = (t3 = stateIndex) & 0x5f;
        int t5 = t4 - ~-(-(t3 ^ 0x5f | t4)) - 1;
        stateCounter = t5 % 128;
        if (t5 % 2 == 0) {
            return d1;
        }
        throw null;
    }

    /**
     * Case 6, variable z and the snapshot's zoom: getMaxZoom from the source as a double, or 1.0
     * when it returns null.
     */
    public static Double valueOrOne(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1 = (t0 = stateCounter) & 0x49;
        int t2 = t1 + (t0 ^ 0x49 | t1);
        stateIndex = t2 % 128;
        if (t2 % 2 != 0) {
            Number number;
            if ((number = model.source.getMaxZoom()) == null) {
                int t3;
                int t4;
                int t5;
                int t6;
                int t7 = (t6 = ((t4 = (t3 = stateCounter) & ~0x71 | ~t3 & 0x71) ^ (t5 = -(-((t3 & 0x71) << 1))))
                        + ((t4 & t5) << 1)) % 128;
                stateIndex = t7;
                int t10 = ((t7 | 0x4b) << 1) - (t7 ^ 0x4b);
                stateCounter = t10 % 128;
                return 1.0;
            }
            double d1 = number.doubleValue();
            int t3;
            int t4 = ((t3 = stateCounter) & 0x13) + (t3 | 0x13);
            stateIndex = t4 % 128;
            return d1;
        }
        model.source.getMaxZoom();
        throw null;
    }

    /**
     * Case 7, behind the h function and the snapshot's curve value. It needs both a current
     * filterB value and a non-null targetH. With both, it returns findCutoffIndex(targetH, point)
     * divided by 255, so an index of 51 gives 0.2. Otherwise the result is -1.0.
     */
    public static Double computeCurve(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        double doubleValue = ((Number) args[1]).doubleValue();
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = (t0 = stateCounter) & 0x45) & (t2 = -(-(t0 ^ 0x45 | t1)))) + (t1 | t2);
        stateIndex = t3 % 128;
        if (t3 % 2 != 0) {
            ExponentialSmoother filter = model.filterB;
            if (ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                    System.identityHashCode(filter)) != null) {
                int t4;
                int t5;
                int t6;
                int t7 = ((t5 = ((t4 = stateIndex) | 0x1f) << 1) ^ (t6 = -(t4 ^ 0x1f))) + ((t5 & t6) << 1);
                stateCounter = t7 % 128;
                if (t7 % 2 != 0) {
                    throw null;
                }
                ColorHistogram target;
                // filterB only gates this branch; the number it holds never enters the returned
                // level.
                if ((target = model.targetH) != null) {
                    double d2 = ColorHistogram.findCutoffIndex(new Object[]{target, doubleValue}).intValue() / 255.0;
                    int t8 = stateIndex + 83;
                    stateCounter = t8 % 128;
                    return d2;
                }
            }
            double d2 = -1.0;
            int t4;
            int t5;
            int t6;
            int t7 = (((t5 = (t4 = stateCounter) ^ 0x67) | (t6 = -(-((t4 & 0x67) << 1)))) << 1) - (t5 ^ t6);
            stateIndex = t7 % 128;
            if (t7 % 2 != 0) {
                return d2;
            }
            throw null;
        }
        ExponentialSmoother filter = model.filterB;
        ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371, System.identityHashCode(filter));
        throw null;
    }

    /**
     * Case 9, the & operator that case 20 registers. It returns 1.0 only when the right operand is
     * exactly 1.0 and the left operand matches the value tested below; every other input gives
     * 0.0. The char argument is the operator symbol, read and discarded.
     */
    public static Double gate(Object[] args) {
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue2 = ((Number) args[2]).doubleValue();
        int t0;
        int t1;
        int t2;
        int t3;
        int t4 = ((t2 = ~(t1 = (t0 = stateCounter) & 0x53) & (t0 | 0x53)) ^ (t3 = t1 << 1)) + ((t2 & t3) << 1);
        stateIndex = t4 % 128;
        if (t4 % 2 == 0 ? 0.0 == doubleValue : 1.0 == doubleValue) {
            int t5;
            int t6;
            int t7;
            int t8 = ((t6 = ((t5 = t0 ^ 0xb) | t0 & 0xb) << 1) & (t7 = -t5)) + (t6 | t7);
            stateIndex = t8 % 128;
            if (1.0 == doubleValue2) {
                int t10;
                int t11;
                int t12 = (t11 = ((t10 = ((t0 | 0x46) << 1) - (t0 ^ 0x46)) & ~0) + (t10 | 0xffffffff)) % 128;
                stateIndex = t12;
                double d1 = 1.0;
                int t15;
                int t16 = (~(t15 = t12 & 0x2d) & (t12 | 0x2d)) + (t15 << 1);
                stateCounter = t16 % 128;
                if (t16 % 2 == 0) {
                    return d1;
                }
                throw null;
            }
        }
        double d1 = 0.0;
        int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(stateIndex, -99, 1, 1);
        stateCounter = mixed % 128;
        if (mixed % 2 == 0) {
            return d1;
        }
        throw null;
    }

    /**
     * Case 10, variable s and the snapshot's fallback value: filterB's current value, with -1.0
     * passed to AppHelper as the default when the filter has none.
     */
    public static Double fallback(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1;
        int t2;
        int t3 = (((t1 = (t0 = stateCounter) & 0x59) | (t2 = -(-(t0 ^ 0x59 | t1)))) << 1) - (t1 ^ t2);
        stateIndex = t3 % 128;
        ExponentialSmoother filter = model.filterB;
        Double smoothed = ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                System.identityHashCode(filter));
        double d1 = ((Double) AppHelper.dispatch(new Object[]{smoothed, -1.0}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        if (t3 % 2 != 0) {
            int t4;
            int t5 = ((t4 = stateCounter) ^ 0x19) + ((t4 & 0x19) << 1);
            stateIndex = t5 % 128;
            return d1;
        }
        throw null;
    }

    /**
     * Case 12, the > operator: 1.0 when left > right, otherwise 0.0. The test is written as a
     * negation, so NaN on either side, which fails every comparison, lands in the 0.0 branch.
     */
    public static Double stepFunction(Object[] args) {
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue2 = ((Number) args[2]).doubleValue();
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = (t0 = stateIndex) & 0x77) ^ (t2 = -(-(t0 | 0x77)))) + ((t1 & t2) << 1);
        stateCounter = t3 % 128;
        if (!(doubleValue > doubleValue2)) {
            double d1 = 0.0;
            int t5 = t0 & 0x15;
            int t6 = t5 + (t0 ^ 0x15 | t5);
            stateCounter = t6 % 128;
            if (t6 % 2 == 0) {
                return d1;
            }
            throw null;
        }
        int t5;
        int t6;
        int t7 = ((t5 = t0 & 0x59) & (t6 = -(-(t0 ^ 0x59 | t5)))) + (t5 | t6);
        int t8;
        stateCounter = t8 = t7 % 128;
        double d1 = 1.0;
        int t10 = t8 + 5;
        stateIndex = t10 % 128;
        if (t10 % 2 != 0) {
            return d1;
        }
        int trap = 0 / 0;
        return d1;
    }

    /**
     * Case 13, the < operator. It returns 0.0 whenever left < right fails, NaN included; when the
     * test holds, the result comes from the branch that follows.
     */
    public static Double stepValue(Object[] args) {
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue2 = ((Number) args[2]).doubleValue();
        int t0;
        int t1;
        int t2;
        int t3 = (((t1 = (t0 = stateCounter) & ~0x61 | ~t0 & 0x61) | (t2 = -(-((t0 & 0x61) << 1)))) << 1) - (t1 ^ t2);
        int t4;
        stateIndex = t4 = t3 % 128;
        if (!(doubleValue < doubleValue2)) {
            int t6 = t0 & 0xd;
            int t7 = t6 - ~-(-(t0 ^ 0xd | t6)) - 1;
            stateIndex = t7 % 128;
            return 0.0;
        }
        int t6 = (t4 ^ 0x48) + ((t4 & 0x48) << 1) - 1;
        int t7;
        stateCounter = t7 = t6 % 128;
        double d1;
        if (t6 % 2 != 0) {
            d1 = 0.0;
        } else {
            d1 = 1.0;
        }
        int t8 = (t7 ^ 0x16) + ((t7 & 0x16) << 1) - 1;
        stateIndex = t8 % 128;
        if (t8 % 2 != 0) {
            return d1;
        }
        throw null;
    }

    /**
     * Case 14: a 22-line text report of the configured term strings and the latest snapshot,
     * joined with newlines. Array entries 0 to 7 echo the config strings for tc, tf, tb, sd, ev,
     * su, sl and cl. Entries 8 to 19 show snapshot values through DoubleFormatter, entry 20 is ld,
     * and entry 21 lists the term results. The report is an empty string until recompute stores a
     * snapshot.
     */
    public static String describe(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1;
        int t2 = (((t1 = (((t0 = stateIndex) | 6) << 1) - (t0 ^ 6)) | 0xffffffff) << 1) - ~t1;
        int t3;
        stateCounter = t3 = t2 % 128;
        if (model.lastSnapshot != null) {
            // Slots are filled by index, so adding a line means growing the array as well. An
            // unfilled slot would reach TextUtils.join as null and print as the text null.
            String[] lines = new String[22];
            lines[0] = "<- tc: " + (String) ExtraParams.read(new Object[]{model.config}, -663734340, 663734340,
                    System.identityHashCode(model.config));
            lines[1] = "<- tf: " + (String) ExtraParams.read(new Object[]{model.config}, -1699719648, 1699719658,
                    System.identityHashCode(model.config));
            lines[2] = "<- tb: " + (String) ExtraParams.read(new Object[]{model.config}, -791549047, 791549052,
                    System.identityHashCode(model.config));
            lines[3] = "<- sd: " + (String) ExtraParams.read(new Object[]{model.config}, -1191795408, 1191795427,
                    System.identityHashCode(model.config));
            lines[4] = "<- ev: " + (String) ExtraParams.read(new Object[]{model.config}, 1630954598, -1630954596,
                    System.identityHashCode(model.config));
            lines[5] = "<- su: " + (String) ExtraParams.read(new Object[]{model.config}, 1110012118, -1110012117,
                    System.identityHashCode(model.config));
            lines[6] = "<- sl: " + (String) ExtraParams.read(new Object[]{model.config}, -880634180, 880634188,
                    System.identityHashCode(model.config));
            lines[7] = "<- cl: " + (String) ExtraParams.read(new Object[]{model.config}, -432349398, 432349411,
                    System.identityHashCode(model.config));
            lines[8] = "A = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.angleScore}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[9] = "F = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.frontScore}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis()) + " z = "
                    + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.zoom}, 1595928118, -1595928117,
                    (int) System.currentTimeMillis());
            lines[10] = "a = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.ambient}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[11] = "c = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.contrastLevel}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[12] = "e = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.exposureLevel}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[13] = "h[o](0.5) = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.hMedianValue}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis()) + " ["
                    + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.hoMedianValue}, 1595928118, -1595928117,
                    (int) System.currentTimeMillis()) + "]";
            lines[14] = "i = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.iso}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[15] = "n = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.noise}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[16] = "s[o] = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.shadow}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis()) + " ["
                    + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.shadowOffset}, 1595928118, -1595928117,
                    (int) System.currentTimeMillis()) + "]";
            lines[17] = "t = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.tilt}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            lines[18] = "v[o] = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.brightness}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis()) + " ["
                    + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.vignette}, 1595928118, -1595928117,
                    (int) System.currentTimeMillis()) + "]";
            lines[19] = "p = " + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.pitch}, 1595928118,
                    -1595928117, (int) System.currentTimeMillis());
            int ldValue;
            // ld prints as 1 when lastSnapshot.qualityFlag is false and as 2 when it is true.
            if (!model.lastSnapshot.qualityFlag) {
                ldValue = 1;
                int t7;
                int t8;
                int t9;
                int t10 = ((t8 = (t7 = stateIndex) ^ 0x3f) & (t9 = (t7 & 0x3f) << 1)) + (t8 | t9);
                stateCounter = t10 % 128;
            } else {
                int t7 = stateIndex;
                int t9;
                int t10;
                int t11 = ((t9 = t7 & 0x47) & (t10 = -(-(t7 ^ 0x47 | t9)))) + (t9 | t10);
                stateCounter = t11 % 128;
                int t14;
                int t15;
                int t16 = (((t14 = t7 & 0x63) | (t15 = t7 ^ 0x63 | t14)) << 1) - (t14 ^ t15);
                stateCounter = t16 % 128;
                ldValue = 2;
            }
            lines[20] = "ld = " + ldValue;
            // The sd value on this line uses a different DoubleFormatter key pair from the one the
            // earlier entries use.
            lines[21] = "-> tc = " + model.lastSnapshot.tcFlag + " tf = " + model.lastSnapshot.tfFlag + " tb = "
                    + model.lastSnapshot.topFlag + " sd = "
                    + app.capture.DoubleFormatter.formatValue(new Object[]{model.lastSnapshot.stdDev}, 2136439254, -2136439254,
                    (int) System.currentTimeMillis())
                    + " su = " + model.lastSnapshot.suFlag + " sl = " + model.lastSnapshot.slFlag;
            String s1 = TextUtils.join("\n", lines);
            int t7;
            int t8;
            int t9;
            int t10 = ((t8 = (t7 = stateCounter) ^ 0x5d) ^ (t9 = -(-((t7 & 0x5d) << 1)))) + ((t8 & t9) << 1);
            stateIndex = t10 % 128;
            if (t10 % 2 != 0) {
                return s1;
            }
            throw null;
        }
        int t5 = (t3 & 0x57) + (t3 | 0x57);
        stateIndex = t5 % 128;
        if (t5 % 2 != 0) {
            return "";
        }
        throw null;
    }

    /**
     * Case 15, called by recompute once valueY is set. It evaluates the cl term and feeds the
     * result into filterA only when the result lies between 0 and 100000 inclusive and stepSize is
     * at most 10. A result of 250 with the default stepSize of 0.01 is fed; -3, NaN or 200000 are
     * dropped, and filterA keeps its state.
     */
    public static void checkLimit(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = ((t0 = stateIndex) ^ 0x57 | t0 & 0x57) << 1) & (t2 = -(t0 & ~0x57 | ~t0 & 0x57))) + (t1 | t2);
        stateCounter = t3 % 128;
        limit: {
            ExpressionEnvironment term = model.termCl;
            String name = (String) ExtraParams.read(new Object[]{model.config}, 523137802, -523137785,
                    System.identityHashCode(model.config));
            // Key sum 3 selects buildRecord, which evaluates cl with all current variables bound.
            double doubleValue = ((Double) dispatch(new Object[]{model, term, name}, 2045016260, -2045016257,
                    System.identityHashCode(model))).doubleValue();
            // A negative result skips the filter, and so does NaN, which fails every comparison.
            if (!(doubleValue >= 0.0)) {
                break limit;
            }
            // The bound is inclusive, so 100000.0 itself is still fed.
            if (!(doubleValue > 100000.0)) {
                int t4;
                int t5 = (t4 = stateIndex) & 0x7b;
                int t6 = t5 + (t4 ^ 0x7b | t5);
                stateCounter = t6 % 128;
                if (t6 % 2 != 0) {
                    double step = model.stepSize;
                    throw null;
                }
                if (!(model.stepSize > 10.0)) {
                    ExponentialSmoother filter = model.filterA;
                    Double sample = doubleValue;
                    ExponentialSmoother.dispatch(new Object[]{filter, sample}, 1302537881, -1302537878,
                            System.identityHashCode(filter));
                    int t7;
                    int t8;
                    int t9;
                    int t10;
                    int t11 = ((t9 = ~(t8 = (t7 = stateCounter) & 0x6b) & (t7 | 0x6b)) ^ (t10 = t8 << 1)) + ((t9 & t10) << 1);
                    stateIndex = t11 % 128;
                    if (t11 % 2 != 0) {
                        return;
                    }
                    throw null;
                }
            }
        }
        Locale.getDefault();
        int t4;
        int t5 = (((t4 = stateIndex) | 5) << 1) - (t4 ^ 5);
        stateCounter = t5 % 128;
    }

    /**
     * Case 16, behind the ho function. It reads one call argument as the point and returns case 1
     * for it. For example, ho(0.5) gives the cutoff level of targetI, or of targetH when targetI
     * is null.
     */
    public static Double computeRelative(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        String s1 = (String) args[1];
        ExpressionEnvironment.CallArguments option = (ExpressionEnvironment.CallArguments) args[2];
        int t0;
        int t1;
        int t2;
        int t3 = (((t1 = (t0 = stateCounter) ^ 0x31) | (t2 = -(-((t0 & 0x31) << 1)))) << 1) - (t1 ^ t2);
        stateIndex = t3 % 128;
        // The argument is read through CallArguments.value, the same call the default case and
        // case 18 use to read function arguments.
        double point = ((Double) ExpressionEnvironment.CallArguments.value(new Object[]{option}, -1245266370, 1245266372,
                System.identityHashCode(option))).doubleValue();
        double d1 = ((Double) dispatch(new Object[]{model, point}, -1766972974, 1766972975,
                System.identityHashCode(model))).doubleValue();
        if (t3 % 2 == 0) {
            int trap = 66 / 0;
        }
        int t4;
        int t5 = (t4 = stateIndex) & 0x7b;
        int t6 = t5 - ~(t4 ^ 0x7b | t5) - 1;
        stateCounter = t6 % 128;
        if (t6 % 2 == 0) {
            return d1;
        }
        throw null;
    }

    /**
     * Case 17, variable c and the snapshot's checked value: filterA's current value, with -1.0
     * passed to AppHelper as the default when the filter holds none.
     */
    public static Double computeChecked(Object[] args) {
        KineticModel model = (KineticModel) args[0];
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = (t0 = stateCounter) & 0x6f) ^ (t2 = t0 ^ 0x6f | t1)) + ((t1 & t2) << 1);
        stateIndex = t3 % 128;
        ExponentialSmoother filter = model.filterA;
        Double smoothed = ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                System.identityHashCode(filter));
        double doubleValue = ((Double) AppHelper.dispatch(new Object[]{smoothed, -1.0}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        int hash;
        int t5;
        int t6;
        int t7;
        int t8;
        int t9;
        int t10;
        int t11 = (t10 = -(-((((t9 = (t8 = ~(t7 = ((t5 = (hash = System.identityHashCode(model)) & ~0) & 0
                | ~t5 & ~0) & ((t6 = ~hash) | t5)) & 0x74c7fbf | t7 & 0xf8b38040 | t7 & 0x74c7fbf) & ~0) & 0
                | ~t9 & ~0) & (~t8 | t9)) * 979))) & ~0xefd523;
        int t12 = t6 ^ 0xb5d7761b;
        int t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31;
        int hash1;
        int t32, t33, t34, t35, t36, t37, t38, t39, t40, t41, t42, t43, t44, t45, t46, t47, t48;
        int t49, t50, t51, t52, t53, t54, t55, t56;
        if (((((t30 = (t18 = ((t16 = (t13 = t11 - ~(t10 ^ 0xff102adc | t11) - 1) & (t15 = -(-(((t14 = t6 & 0xb5d7761b)
                | hash & 0x4a2889e4 | hash & 0xb5d7761b) * -979))))
                ^ (t17 = -(-(t13 ^ t15 | t16)))) + ((t16 & t17) << 1))
                & ~(t29 = -(-((~(t28 = (t23 = ((t22 = (t21 = (t19 = t6 & 0x74c7fbf | hash & 0xf8b38040)
                ^ (t20 = hash & 0x74c7fbf) | t19 & t20) & ~0) & 0 | ~t22 & ~0) & (~t21 | t22))
                & (t27 = (t25 = (t24 = t12 ^ t14 | t12 & t14) & 0) ^ (t26 = ~(t24 & ~0) & (t24 | 0xffffffff) & ~0)
                | t25 & t26)) & (t23 | t27) | t28) * 979))) | t29 & ~t18) | (t31 = -(-((t18 & t29) << 1)))) << 1)
                - (t30 ^ t31)
                > Subtractor.subtract(((t47 = (t46 = (((t44 = (t43 = (t42 = ((t40 = ~(t39 = ~(t38 = (t37 = (t36 = ~(t35 = (t34 = ((t32 = (hash1 = System.identityHashCode(model))
                & ~0) & 0 | ~t32 & ~0) & ((t33 = ~hash1) | t32)) & 0x736b23e2) & (t34 | 0x736b23e2)) ^ t35
                | t36 & t35) & ~0) & (~t37 | t38)) & 0x692322 | t39 & ~0x692322) ^ (t41 = t39 & 0x692322) | t40 & t41)
                * -970) | 0x7bf38a17) << 1) | (t45 = -(~(t42 & 0x7bf38a17) & t43))) << 1) - (t44 ^ t45)) & 0x48294a1b
                | ~t46 & 0xb7d6b5e4) & (t48 = -(-((t46 & 0xb7d6b5e4) << 1)))) + (t47 | t48),
                ~-(~((t56 = ((t55 = ~(t54 = (t53 = ~((t52 = (t50 = (t49 = hash1 & 0 | t33 & ~0) & 0x8c94dc1d
                | ~t49 & 0x736b23e2) ^ (t51 = t49 & 0x736b23e2) | t50 & t51) & ~0) & (t52 | 0xffffffff)) & 0x730200c0)
                & (t53 | 0x730200c0)) ^ t54 | t55 & t54) * 970) & ~0) & (t56 | 0xffffffff)), 1, 0, 1) ? 1 : 0) == 0) {
            return doubleValue;
        }
        throw null;
    }

    /**
     * Case 21, the £ operator: 1.0 when left >= right, otherwise 0.0. NaN on either side fails the
     * comparison and gives 0.0, and 2 £ 2 gives 1.0 where 2 > 2 would give 0.0.
     */
    public static Double clampStep(Object[] args) {
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue2 = ((Number) args[2]).doubleValue();
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = ((t0 = stateIndex) | 0x39) << 1) ^ (t2 = -(t0 ^ 0x39))) + ((t1 & t2) << 1);
        int t4;
        stateCounter = t4 = t3 % 128;
        if (doubleValue >= doubleValue2) {
            int t6;
            int t7;
            int t8;
            int t9;
            int t10 = (t9 = ((t7 = (t0 ^ 0x27 | (t6 = t0 & 0x27)) << 1) & (t8 = -(~t6 & (t0 | 0x27)))) + (t7 | t8))
                    % 128;
            stateCounter = t10;
            double d1 = 1.0;
            int t13 = t10 & 0x7d;
            int t14 = t13 + (t10 ^ 0x7d | t13);
            stateIndex = t14 % 128;
            if (t14 % 2 != 0) {
                return d1;
            }
            throw null;
        }
        int mixed = Subtractor.subtract(t4, -69, 1, 0, 1);
        stateIndex = mixed % 128;
        return 0.0;
    }

    /**
     * Copies every field and derived value into a new LightingSnapshot. Derived values are evaluated
     * now, not when the fields last changed. The argument order must match the LightingSnapshot
     * constructor exactly, because most of the arguments are plain doubles and booleans and a swap
     * would still compile.
     */
    public final synchronized LightingSnapshot snapshot() {
        double offset = this.offset;
        // Keys -427104834 and 427104836 on ImageOps give the "A" baseline. Case 20 reads it the
        // same way.
        double baseline = ((Double) ImageOps.runOperation(new Object[0], -427104834, 427104836,
                (int) System.currentTimeMillis())).doubleValue();
        double elapsedTime = this.elapsedTime;
        // Key sum 17: filterA's value or -1.0, the same number a term sees as c.
        double checkedValue = ((Double) dispatch(new Object[]{this}, 674519521, -674519504,
                System.identityHashCode(this))).doubleValue();
        double valueX = this.valueX;
        // Key sums 7 and 1: computeCurve and case 1 at point 0.5, the same values h(0.5) and
        // ho(0.5) produce inside a term.
        double curve = ((Double) dispatch(new Object[]{this, 0.5}, 2036571330, -2036571323,
                System.identityHashCode(this))).doubleValue();
        double relativeCurve = ((Double) dispatch(new Object[]{this, 0.5}, -1766972974, 1766972975,
                System.identityHashCode(this))).doubleValue();
        double maxValue = this.maxValue;
        boolean flagM = this.flagM;
        double volumeRatio = this.volumeRatio;
        boolean flagN = this.flagN;
        // Key sums 10, 2 and 6 give s, so and z, so the snapshot records the values that
        // buildRecord binds for those variables.
        double fallbackValue = ((Double) dispatch(new Object[]{this}, -156938838, 156938848,
                System.identityHashCode(this))).doubleValue();
        double ratio = ((Double) dispatch(new Object[]{this}, -723302657, 723302659,
                System.identityHashCode(this))).doubleValue();
        double stepSize = this.stepSize;
        boolean flagO = this.flagO;
        double valueY = this.valueY;
        double maxZoom = ((Double) dispatch(new Object[]{this}, 696770804, -696770798,
                System.identityHashCode(this))).doubleValue();
        double valueZ = this.valueZ;
        boolean flagC = this.flagC;
        boolean flagA = this.flagA;
        boolean flagB = this.flagB;
        double scaleD = this.scaleD;
        boolean flagE = this.flagE;
        boolean flagF = this.flagF;
        double timeSeconds = this.timeSeconds;
        ExifData sample = this.sampleData;
        // Fourteen reads, each null when no sample is loaded. Their order must match the last
        // fourteen LightingSnapshot parameters, since all of them are Doubles and a swap would
        // still compile.
        Double sample1 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -1912535493, 1912535495,
                System.identityHashCode(sample)) : null;
        Double sample2 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 1137885256, -1137885243,
                System.identityHashCode(sample)) : null;
        Double sample3 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 1972549094, -1972549094,
                System.identityHashCode(sample)) : null;
        Double sample4 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 2091609574, -2091609567,
                System.identityHashCode(sample)) : null;
        Double sample5 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -1377414433, 1377414453,
                System.identityHashCode(sample)) : null;
        Double sample6 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -1220311277, 1220311294,
                System.identityHashCode(sample)) : null;
        Double sample7 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -193936478, 193936486,
                System.identityHashCode(sample)) : null;
        Double sample8 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -1264200002, 1264200005,
                System.identityHashCode(sample)) : null;
        Double sample9 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -193261566, 193261582,
                System.identityHashCode(sample)) : null;
        Double sample10 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 355117053, -355117034,
                System.identityHashCode(sample)) : null;
        Double sample11 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 128609472, -128609461,
                System.identityHashCode(sample)) : null;
        Double sample12 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 1327834173, -1327834167,
                System.identityHashCode(sample)) : null;
        Double sample13 = sample != null ? (Double) ExifData.get(new Object[]{sample}, -1908634047, 1908634057,
                System.identityHashCode(sample)) : null;
        Double sample14 = sample != null ? (Double) ExifData.get(new Object[]{sample}, 2057402782, -2057402778,
                System.identityHashCode(sample)) : null;
        return new LightingSnapshot(offset, baseline, elapsedTime, checkedValue, valueX, curve, relativeCurve, maxValue,
                flagM, volumeRatio, flagN, fallbackValue, ratio, stepSize, flagO, valueY, maxZoom, valueZ, flagC, flagB,
                flagA, scaleD, flagE, flagF, timeSeconds, sample1, sample2, sample3, sample4, sample5, sample6, sample7,
                sample8, sample9, sample10, sample11, sample12, sample13, sample14);
    }

    /**
     * Recomputes the derived values and flags, stores the result in lastSnapshot, and returns it. The
     * order of steps matters, because each term is evaluated against the values written before it.
     */
    public final synchronized LightingSnapshot recompute(boolean isRaw) {
        int t0;
        int t1;
        int t2;
        int t3 = (((t1 = (t0 = stateIndex) & 0x71) | (t2 = t0 ^ 0x71 | t1)) << 1) - (t1 ^ t2);
        stateCounter = t3 % 128;
        // Key sum 5 selects case 5: log2(volumeRatio squared / stepSize). With the defaults 1.8
        // and 0.01 that is log2(324), about 8.34, and 0.0 when a positivity check fails.
        valueX = ((Double) dispatch(new Object[]{this}, 1055359181, -1055359176, System.identityHashCode(this)))
                .doubleValue();
        double rate;
        if ((rate = this.rateB) == 0.0) {
            // Key sum 4 selects logRatio. It reads filterA before checkLimit below adds a sample,
            // so a new cl result changes the rate only on the next recompute.
            rate = ((Double) dispatch(new Object[]{this}, -727605711, 727605715, System.identityHashCode(this)))
                    .doubleValue();
            int t5;
            int t6;
            int t7;
            int t8 = ((t6 = ((t5 = stateIndex) ^ 0x51 | t5 & 0x51) << 1) & (t7 = -(t5 & ~0x51 | ~t5 & 0x51))) + (t6 | t7);
            stateCounter = t8 % 128;
        } else {
            int t5;
            int t6;
            int t7;
            int t8;
            int t9;
            int t10 = (t9 = (((t7 = ~(t6 = (t5 = stateCounter) & 0x61) & (t5 | 0x61)) | (t8 = -(-(t6 << 1)))) << 1)
                    - (t7 ^ t8)) % 128;
            stateIndex = t10;
            int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((t10 | 0x78) << 1, t10 ^ 0x78, 0, 1);
            stateCounter = mixed % 128;
        }
        // valueY ("v") starts at the rate; valueZ ("vo") keeps the value the last reset captured,
        // so it lags behind valueY.
        valueY = rate;
        // In raw mode the ev term overwrites valueY. ev is evaluated while v is still bound to the
        // rate, so its expression can build on that rate.
        if (isRaw) {
            int t5 = stateIndex - -66 - 1;
            stateCounter = t5 % 128;
            if (t5 % 2 != 0) {
                ExpressionEnvironment term = this.termEv;
                String name = (String) ExtraParams.read(new Object[]{config}, -1028550615, 1028550629,
                        System.identityHashCode(config));
                valueY = ((Double) dispatch(new Object[]{this, term, name}, 2045016260, -2045016257,
                        System.identityHashCode(this))).doubleValue();
                throw null;
            }
            ExpressionEnvironment term = this.termEv;
            String name = (String) ExtraParams.read(new Object[]{config}, -1028550615, 1028550629,
                    System.identityHashCode(config));
            valueY = ((Double) dispatch(new Object[]{this, term, name}, 2045016260, -2045016257,
                    System.identityHashCode(this))).doubleValue();
        }
        // Key sum 15 selects checkLimit. It runs after valueY is final, so cl sees the new v, and
        // before the flag terms, so their c reads any filterA value it has just updated.
        dispatch(new Object[]{this}, -1735638410, 1735638425, System.identityHashCode(this));
        ExpressionEnvironment termTf = this.termTf;
        String nameTf = (String) ExtraParams.read(new Object[]{config}, -458141361, 458141376,
                System.identityHashCode(config));
        boolean resultA;
        // Key sum 3 selects buildRecord. Only an exact 1.0 counts, so 0.999 or NaN leaves the flag
        // false.
        if (((Double) dispatch(new Object[]{this, termTf, nameTf}, 2045016260, -2045016257,
                System.identityHashCode(this))).doubleValue() != 1.0) {
            resultA = false;
            int t7;
            int t8;
            int t9 = ((t8 = (t7 = stateIndex) | 0x5d) << 1) - (~(t7 & 0x5d) & t8);
            stateCounter = t9 % 128;
        } else {
            int t7;
            int t8;
            int t9;
            int t10 = ((t8 = (t7 = stateCounter) ^ 0x43) & (t9 = -(-((t7 & 0x43) << 1)))) + (t8 | t9);
            stateIndex = t10 % 128;
            resultA = true;
        }
        flagA = resultA;
        ExpressionEnvironment termTc = this.termTc;
        String nameTc = (String) ExtraParams.read(new Object[]{config}, -987193412, 987193430,
                System.identityHashCode(config));
        boolean resultB;
        if (((Double) dispatch(new Object[]{this, termTc, nameTc}, 2045016260, -2045016257,
                System.identityHashCode(this))).doubleValue() == 1.0) {
            int t7 = stateCounter + 113;
            stateIndex = t7 % 128;
            resultB = true;
        } else {
            resultB = false;
            int t7;
            int t8;
            int t9 = (((t7 = stateCounter) ^ 0x71 | (t8 = t7 & 0x71)) << 1) - ~-(~t8 & (t7 | 0x71)) - 1;
            stateIndex = t9 % 128;
        }
        flagB = resultB;
        ExpressionEnvironment termTb = this.termTb;
        String nameTb = (String) ExtraParams.read(new Object[]{config}, -194510564, 194510567,
                System.identityHashCode(config));
        boolean resultC;
        if (((Double) dispatch(new Object[]{this, termTb, nameTb}, 2045016260, -2045016257,
                System.identityHashCode(this))).doubleValue() == 1.0) {
            int t7 = stateCounter;
            int t9;
            int t10 = ~(t9 = (t7 & 0x1e) + (t7 | 0x1e)) + ((t9 & ~0) << 1);
            stateIndex = t10 % 128;
            resultC = true;
            int t12 = ((t7 ^ 0x6b | t7 & 0x6b) << 1) - ~-(t7 & ~0x6b | ~t7 & 0x6b) - 1;
            stateIndex = t12 % 128;
        } else {
            resultC = false;
            int t7;
            int t8;
            int t9;
            int t10;
            int t11 = (((t9 = ((t8 = (t7 = stateCounter) ^ 0x7b) | t7 & 0x7b) << 1) | (t10 = -t8)) << 1) - (t9 ^ t10);
            stateIndex = t11 % 128;
        }
        flagC = resultC;
        ExpressionEnvironment termSd = this.termSd;
        String nameSd = (String) ExtraParams.read(new Object[]{config}, -2085083901, 2085083905,
                System.identityHashCode(config));
        // scaleD takes the sd result unchanged, and getScaleD returns it.
        scaleD = ((Double) dispatch(new Object[]{this, termSd, nameSd}, 2045016260, -2045016257,
                System.identityHashCode(this))).doubleValue();
        // snapshot synchronizes on this same instance. Java monitors are reentrant, so the call
        // proceeds under the lock already held, and lastSnapshot is written before the method
        // returns.
        LightingSnapshot latest = lastSnapshot = snapshot();
        int t7;
        int t8 = ~(t7 = stateIndex - -104) + ((t7 & ~0) << 1);
        stateCounter = t8 % 128;
        return latest;
    }

    /**
     * Sets flagE from the su term and returns the same value. The elapsed milliseconds are bound
     * as p in seconds, so 2500 becomes p = 2.5, on top of the variables buildRecord adds.
     */
    public final synchronized boolean advanceTime(long elapsed) {
        double seconds;
        timeSeconds = seconds = elapsed / 1000.0;
        ExpressionEnvironment termSu = this.termSu;
        // p is bound before buildRecord adds the shared variables, so the su expression can
        // combine the elapsed time with any measurement.
        ExpressionEnvironment bound = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{termSu, "p", seconds}, -591633672, 591633684,
                System.identityHashCode(termSu));
        String name = (String) ExtraParams.read(new Object[]{config}, -1670645346, 1670645362,
                System.identityHashCode(config));
        boolean result;
        if (((Double) dispatch(new Object[]{this, bound, name}, 2045016260, -2045016257,
                System.identityHashCode(this))).doubleValue() != 1.0) {
            result = false;
            int t1;
            int t2;
            int t3 = (((t2 = ((t1 = stateIndex) ^ 0xa) + ((t1 & 0xa) << 1)) | -1) << 1) - ~t2;
            stateCounter = t3 % 128;
        } else {
            int t1 = stateIndex - -100 - 1;
            stateCounter = t1 % 128;
            result = true;
        }
        flagE = result;
        int t1;
        int t2 = (((t1 = stateIndex) | 9) << 1) - (t1 & ~9 | ~t1 & 9);
        stateCounter = t2 % 128;
        if (t2 % 2 == 0) {
            return result;
        }
        throw null;
    }

    /**
     * Works like advanceTime, but for the sl term and flagF. Both methods write timeSeconds with
     * the same conversion, so 1200 ms gives p = 1.2.
     */
    public final synchronized boolean advanceFlag(long elapsed) {
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = (t0 = stateIndex) & 0x61) & (t2 = -(-(t0 ^ 0x61 | t1)))) + (t1 | t2);
        stateCounter = t3 % 128;
        double seconds;
        timeSeconds = seconds = elapsed / 1000.0;
        ExpressionEnvironment termSl = this.termSl;
        ExpressionEnvironment bound = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{termSl, "p", seconds}, -591633672, 591633684,
                System.identityHashCode(termSl));
        String name = (String) ExtraParams.read(new Object[]{config}, -1927369391, 1927369397,
                System.identityHashCode(config));
        boolean result;
        if (((Double) dispatch(new Object[]{this, bound, name}, 2045016260, -2045016257,
                System.identityHashCode(this))).doubleValue() == 1.0) {
            result = true;
            int t4;
            int t5;
            int t6 = (((t4 = stateCounter) ^ 0x11 | (t5 = t4 & 0x11)) << 1) - ~-(~t5 & (t4 | 0x11)) - 1;
            stateIndex = t6 % 128;
        } else {
            result = false;
            int t4;
            int t5;
            int t6;
            int t7 = (((t5 = (t4 = stateIndex) & 0x37) | (t6 = t4 ^ 0x37 | t5)) << 1) - (t5 ^ t6);
            stateCounter = t7 % 128;
        }
        flagF = result;
        int t4;
        int t5 = ((t4 = stateIndex) ^ 0x1d) + ((t4 & 0x1d) << 1);
        stateCounter = t5 % 128;
        return result;
    }

    /**
     * Returns the sd result from the last recompute, or 1.0 before the first one.
     */
    public final synchronized double getScaleD() {
        int t0;
        int t1;
        int t2;
        int t3;
        int t4 = ((t2 = ~(t1 = (t0 = stateIndex) & 0x61) & (t0 | 0x61)) ^ (t3 = -(-(t1 << 1)))) + ((t2 & t3) << 1);
        stateCounter = t4 % 128;
        if (t4 % 2 == 0) {
            return scaleD;
        }
        throw null;
    }

    /**
     * Returns the tf result from the last recompute, false before the first one.
     */
    public final synchronized boolean isFlagA() {
        int t0;
        int t1;
        int t2 = (~(t1 = (t0 = stateCounter) & 0x55) & (t0 | 0x55)) - ~(t1 << 1) - 1;
        stateIndex = t2 % 128;
        boolean result = flagA;
        int t4;
        int t5;
        int t6;
        int t7 = (((t5 = ~(t4 = t0 & 0x39) & (t0 | 0x39)) | (t6 = -(-(t4 << 1)))) << 1) - (t5 ^ t6);
        stateIndex = t7 % 128;
        if (t7 % 2 != 0) {
            return result;
        }
        throw null;
    }

    /**
     * Returns the tc result from the last recompute, false before the first one.
     */
    public final synchronized boolean isFlagB() {
        int t0;
        int t1;
        int t2 = (t1 = ((t0 = stateIndex) ^ 0x3f) + ((t0 & 0x3f) << 1)) % 128;
        stateCounter = t2;
        boolean result = flagB;
        int mixed = Subtractor.subtract(t2, -87, 1, 0, 1);
        stateIndex = mixed % 128;
        if (mixed % 2 == 0) {
            int trap = 70 / 0;
            return result;
        }
        return result;
    }

    /**
     * Returns the tb result from the last recompute, false before the first one.
     */
    public final synchronized boolean isFlagC() {
        int t0;
        int t1;
        int t2;
        int t3 = (((t1 = (t0 = stateCounter) & 0x29) | (t2 = -(-(t0 | 0x29)))) << 1) - (t1 ^ t2);
        int t4;
        stateIndex = t4 = t3 % 128;
        if (t3 % 2 != 0) {
            boolean result = flagC;
            int t5 = (t4 ^ 0x77) + ((t4 & 0x77) << 1);
            stateCounter = t5 % 128;
            if (t5 % 2 == 0) {
                return result;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Widens a non-null Float into offset; null leaves the previous offset in place. loadSample
     * can later replace the value when its sample carries an offset.
     */
    public final synchronized void setFloatValue(Float floatValue) {
        int t0;
        int t1;
        int t2;
        int t3 = ((t1 = (t0 = stateCounter) & 0x1d) & (t2 = -(-(t0 ^ 0x1d | t1)))) + (t1 | t2);
        stateIndex = t3 % 128;
        if (floatValue != null) {
            int t5 = (t0 & 0x79) + (t0 | 0x79);
            stateIndex = t5 % 128;
            offset = floatValue.floatValue();
            int t7;
            int t8;
            int t9;
            int t10 = ((t8 = ((t7 = stateCounter) | 0x43) << 1) ^ (t9 = -(t7 & ~0x43 | ~t7 & 0x43))) + ((t8 & t9) << 1);
            stateIndex = t10 % 128;
        }
        int t5;
        int t6;
        int t7;
        int t8 = ((t6 = ((t5 = stateCounter) ^ 0x29 | t5 & 0x29) << 1) & (t7 = -(t5 & ~0x29 | 0x29 & ~t5))) + (t6 | t7);
        stateIndex = t8 % 128;
    }

    /**
     * Replaces targetH, which h reads from the next evaluation on. ho keeps using targetI until
     * the next reset copies this histogram over.
     */
    public final synchronized void setTarget(ColorHistogram faceSource) {
        int t0;
        int t1;
        int t2;
        int t3 = (((t1 = (t0 = stateIndex) & 7) | (t2 = -(-(t0 ^ 7 | t1)))) << 1) - (t1 ^ t2);
        int t4;
        stateCounter = t4 = t3 % 128;
        targetH = faceSource;
        int t6 = ((t4 ^ 0x7b | t4 & 0x7b) << 1) - (t4 & ~0x7b | ~t4 & 0x7b);
        stateIndex = t6 % 128;
        if (t6 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Reads one ExifData sample into the fields the variables come from. Missing entries fall back
     * to the defaults passed to AppHelper: elapsed time 0.0, max value 100.0, volume 1.8, rate 0.0
     * and step 0.01. flagM and flagO record whether their entries were present, not what they
     * hold.
     */
    public final synchronized void loadSample(ExifData data) {
        int t0;
        int t1;
        int t2;
        int t3;
        int t4 = ((t2 = ((t1 = (t0 = stateCounter) ^ 0x6d) | t0 & 0x6d) << 1) ^ (t3 = -t1)) + ((t2 & t3) << 1);
        stateIndex = t4 % 128;
        Double elapsed = (Double) ExifData.get(new Object[]{data}, -974916860, 974916874, System.identityHashCode(data));
        elapsedTime = ((Double) AppHelper.dispatch(new Object[]{elapsed, 0.0}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        Double max;
        boolean hasMax;
        if ((max = (Double) ExifData.get(new Object[]{data}, -912246315, 912246320,
                System.identityHashCode(data))) == null) {
            hasMax = false;
            int t9;
            int t10 = ((t9 = stateIndex) & 0x2b) + (t9 | 0x2b);
            stateCounter = t10 % 128;
        } else {
            int t9;
            int t10;
            int t11;
            int t12;
            int t13 = ((t11 = ~(t10 = (t9 = stateIndex) & 0x49) & (t9 | 0x49)) & (t12 = t10 << 1)) + (t11 | t12);
            stateCounter = t13 % 128;
            int t15 = t9 + 87;
            stateCounter = t15 % 128;
            hasMax = true;
        }
        flagM = hasMax;
        maxValue = ((Double) AppHelper.dispatch(new Object[]{max, 100.0}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        Double volume;
        boolean hasVolume;
        if ((volume = (Double) ExifData.get(new Object[]{data}, -1709301711, 1709301723,
                System.identityHashCode(data))) == null) {
            hasVolume = false;
            int t9;
            int t10 = ((t9 = stateIndex) ^ 0x55) + ((t9 & 0x55) << 1);
            stateCounter = t10 % 128;
        } else {
            int t9;
            int t10;
            int t11;
            int t12 = (((t10 = (t9 = stateCounter) ^ 0x5d) | (t11 = (t9 & 0x5d) << 1)) << 1) - (t10 ^ t11);
            int t13;
            stateIndex = t13 = t12 % 128;
            boolean present;
            if (t12 % 2 == 0) {
                present = false;
            } else {
                present = true;
            }
            int t14;
            int t15;
            int t16;
            int t17 = ((t15 = (t13 ^ 0x13 | (t14 = t13 & 0x13)) << 1) ^ (t16 = -(~t14 & (t13 | 0x13))))
                    + ((t15 & t16) << 1);
            stateCounter = t17 % 128;
            hasVolume = present;
        }
        flagN = hasVolume;
        this.volumeRatio = ((Double) AppHelper.dispatch(new Object[]{volume, 1.8}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        // A missing rate becomes 0.0, which recompute treats as a cue to derive the rate from
        // filterA.
        Double rate = (Double) ExifData.get(new Object[]{data}, 262172104, -262172086, System.identityHashCode(data));
        rateB = ((Double) AppHelper.dispatch(new Object[]{rate, 0.0}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        Double step;
        boolean hasStep;
        if ((step = (Double) ExifData.get(new Object[]{data}, -1487513296, 1487513311,
                System.identityHashCode(data))) == null) {
            hasStep = false;
            int t9;
            int t10;
            int t11;
            int t12;
            int t13 = ((t11 = ((t10 = (t9 = stateIndex) ^ 0x5b) | t9 & 0x5b) << 1) & (t12 = -t10)) + (t11 | t12);
            stateCounter = t13 % 128;
        } else {
            int t9;
            int t10 = (t9 = stateCounter) + 45;
            stateIndex = t10 % 128;
            int t12;
            int t13 = (~(t12 = t9 & 0x1f) & (t9 | 0x1f)) - ~-(-(t12 << 1)) - 1;
            stateIndex = t13 % 128;
            hasStep = true;
        }
        flagO = hasStep;
        stepSize = ((Double) AppHelper.dispatch(new Object[]{step, 0.01}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        Double sampleOffset = (Double) ExifData.get(new Object[]{data}, -113668822, 113668831,
                System.identityHashCode(data));
        // The current offset serves as the default, so a sample without an offset keeps whatever
        // setFloatValue or the previous sample stored.
        Double currentOffset = offset;
        offset = ((Double) AppHelper.dispatch(new Object[]{sampleOffset, currentOffset}, -1925311971, 1925311977,
                (int) System.currentTimeMillis())).doubleValue();
        // Kept for snapshot, which reads fourteen further entries from it.
        this.sampleData = data;
        int t9;
        int t10;
        int t11;
        int t12;
        int t13 = ((t11 = ~(t10 = (t9 = stateCounter) & 0x63) & (t9 | 0x63)) ^ (t12 = -(-(t10 << 1)))) + ((t11 & t12) << 1);
        stateIndex = t13 % 128;
        if (t13 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Feeds a non-null correction into filterB, the source of s, of h's gate and of what reset
     * captures. A null correction instead makes a different call on filterB that carries no
     * sample.
     */
    public final synchronized void addCorrection(Double correction) {
        int t0;
        int t1;
        int t2 = (((t0 = stateIndex) ^ 0x6d | (t1 = t0 & 0x6d)) << 1) - (~t1 & (t0 | 0x6d));
        int t3;
        stateCounter = t3 = t2 % 128;
        if (t2 % 2 == 0) {
            if (correction != null) {
                int t4 = (t3 & 0xd) + (t3 | 0xd);
                stateIndex = t4 % 128;
                ExponentialSmoother filter = filterB;
                // Key sum 3 on ExponentialSmoother, the same pair checkLimit uses to feed filterA.
                ExponentialSmoother.dispatch(new Object[]{filter, correction}, 1302537881, -1302537878,
                        System.identityHashCode(filter));
                int t6;
                int t7 = (((t6 = stateCounter - -23 - 1) | 0xffffffff) << 1) - ~t6;
                stateIndex = t7 % 128;
                return;
            }
            ExponentialSmoother filter = filterB;
            // Key sum 1 on ExponentialSmoother, a pair no other method in this class uses.
            ExponentialSmoother.dispatch(new Object[]{filter}, 1718837435, -1718837434, System.identityHashCode(filter));
            int t4;
            int t5 = ((t4 = stateIndex) & 0x71) + (t4 | 0x71);
            stateCounter = t5 % 128;
            if (t5 % 2 == 0) {
                return;
            }
            throw null;
        }
        throw null;
    }

    /**
     * Marks a reference point: targetI takes targetH, lastValue takes filterB's current value, and
     * valueZ takes valueY. Afterwards ho measures against that histogram, so uses that lastValue,
     * and vo holds the v of this moment. Both branches make the same three assignments.
     */
    public final synchronized void reset() {
        int t0;
        int t1;
        int t2;
        int t3;
        int t4 = ((t2 = ((t0 = stateIndex) ^ 7 | (t1 = t0 & 7)) << 1) ^ (t3 = -(~t1 & (t0 | 7)))) + ((t2 & t3) << 1);
        stateCounter = t4 % 128;
        if (t4 % 2 == 0) {
            targetI = targetH;
            ExponentialSmoother filter = filterB;
            this.lastValue = ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                    System.identityHashCode(filter));
            valueZ = valueY;
            return;
        }
        targetI = targetH;
        ExponentialSmoother filter = filterB;
        this.lastValue = ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                System.identityHashCode(filter));
        valueZ = valueY;
        throw null;
    }

    /**
     * Resolver body behind ho in case 20; key sum 16 selects computeRelative.
     */
    private double relativeTerm(String name, ExpressionEnvironment.CallArguments option) {
        return ((Double) dispatch(new Object[]{this, name, option}, 1145239096, -1145239080,
                System.identityHashCode(this))).doubleValue();
    }

    /**
     * Resolver body behind h; key sum 0 reaches the default case, which evaluates computeCurve at
     * the call's first argument.
     */
    private double curveTerm(String name, ExpressionEnvironment.CallArguments option) {
        return ((Double) dispatch(new Object[]{this, name, option}, -1383570933, 1383570933,
                System.identityHashCode(this))).doubleValue();
    }

    // Routes a call to the handler selected by keyA + keyB; seed does not affect the choice.
    public static Object dispatch(Object[] args, int keyA, int keyB, int seed) {
        // These products and masks work out to keyA + keyB for any seed. For example, 706102811
        // and -706102803 give case 8, and -156938838 with 156938848 gives case 10.
        int t3 = keyB * -97 + keyA * 50;
        int t4;
        int t5 = t4 = ~keyB;
        int t6;
        int t7 = (~(t4 | (t6 = ~seed)) | ~(t4 | keyA)) * 98 + t3;
        Object result;
        double d1;
        switch ((~(t5 | seed) | ~(keyA | keyB)) * 49 + ((t4 | ~(~keyA | t6) | ~(keyA | seed)) * -49 + t7)) {
            // Case 1, behind ho and the snapshot's relative curve. It uses lastValue when it is
            // non-null, otherwise filterB's current value, only to decide whether a reference
            // exists. It measures against targetI, falling back to targetH when targetI is null.
            case 1: {
                KineticModel model = (KineticModel) args[0];
                double point = ((Number) args[1]).doubleValue();
                int t8;
                int t9;
                int t10;
                int t11 = ((t9 = (t8 = stateCounter) & 0x1d) ^ (t10 = t8 ^ 0x1d | t9)) + ((t9 & t10) << 1);
                stateIndex = t11 % 128;
                Double smoothed;
                resolved: {
                    missing: {
                        if (t11 % 2 != 0) {
                            if (model.lastValue == null) {
                                break missing;
                            }
                        } else {
                            int trap = 26 / 0;
                            if (model.lastValue == null) {
                                break missing;
                            }
                        }
                        smoothed = model.lastValue;
                        int t12;
                        int t13;
                        int t14;
                        int t15 = ((t13 = (t8 ^ 0x6b | (t12 = t8 & 0x6b)) << 1) & (t14 = -(~t12 & (t8 | 0x6b))))
                                + (t13 | t14);
                        stateIndex = t15 % 128;
                        break resolved;
                    }
                    ExponentialSmoother filter = model.filterB;
                    smoothed = ExponentialSmoother.dispatch(new Object[]{filter}, -508254371, 508254371,
                            System.identityHashCode(filter));
                    int t12;
                    int t13;
                    int t14 = (((t12 = stateCounter) ^ 0x25 | (t13 = t12 & 0x25)) << 1) - (~t13 & (t12 | 0x25));
                    stateIndex = t14 % 128;
                }
                ColorHistogram target;
                // targetI stays null until a reset copies a non-null targetH, so before any reset
                // ho measures against the same histogram as h.
                if ((target = model.targetI) != null) {
                    int t12;
                    int t13;
                    int t14;
                    int t15 = (((t13 = (t12 = stateCounter) & ~0x41 | ~t12 & 0x41) | (t14 = -(-((t12 & 0x41) << 1)))) << 1)
                            - (t13 ^ t14);
                    stateIndex = t15 % 128;
                } else {
                    int t12;
                    int t13;
                    int t14 = (~(t13 = (t12 = stateCounter) & 0x33) & (t12 | 0x33)) - ~-(-(t13 << 1)) - 1;
                    int t15;
                    stateIndex = t15 = t14 % 128;
                    ColorHistogram fallbackTarget;
                    if (t14 % 2 == 0) {
                        fallbackTarget = model.targetH;
                        int trap = 37 / 0;
                    } else {
                        fallbackTarget = model.targetH;
                    }
                    int t16 = (t15 ^ 0x19) + ((t15 & 0x19) << 1);
                    stateCounter = t16 % 128;
                    target = fallbackTarget;
                }
                // With both a reference value and a histogram, the result is the cutoff index over
                // 255, so index 204 gives 0.8. Without either one, the result is -1.0, and the
                // smoothed number itself never enters the result.
                if (smoothed != null) {
                    int t12;
                    int t13;
                    int t14;
                    int t15 = ((t13 = (t12 = stateCounter) & 0xd) & (t14 = t12 ^ 0xd | t13)) + (t13 | t14);
                    stateIndex = t15 % 128;
                    if (target != null) {
                        double level = ColorHistogram.findCutoffIndex(new Object[]{target, point}).intValue() / 255.0;
                        int t17;
                        int t18;
                        int t19 = ((t18 = (((t17 = stateIndex) | 2) << 1) - (t17 ^ 2)) & ~0) + (t18 | 0xffffffff);
                        stateCounter = t19 % 128;
                        result = level;
                        break;
                    }
                }
                int t12;
                int t13 = (t12 = stateCounter) & 0x33;
                int t14 = t13 - ~(t12 ^ 0x33 | t13) - 1;
                stateIndex = t14 % 128;
                result = -1.0;
                break;
            }
            case 2:
                result = computeRatio(args);
                break;
            case 3:
                result = buildRecord(args);
                break;
            case 4:
                result = logRatio(args);
                break;
            // Case 5, stored by recompute as valueX before any term is evaluated.
            case 5: {
                KineticModel model = (KineticModel) args[0];
                int t8;
                int t9 = (t8 = stateIndex) + 5;
                stateCounter = t9 % 128;
                double volume;
                // Returns 0.0 when stepSize fails the positivity test or volumeRatio is not above
                // 0.0, which keeps both the division and the logarithm away from zero and negative
                // inputs.
                if ((t9 % 2 == 0 ? !(model.stepSize > 0.0) : !(model.stepSize > 1.0))
                        || !((volume = model.volumeRatio) > 0.0)) {
                    double d2 = 0.0;
                    int t11;
                    int t12 = ~(t11 = t8 - -101 - 1) + ((t11 & ~0) << 1);
                    stateCounter = t12 % 128;
                    d1 = d2;
                } else {
                    int t11 = t8 - -110 - 1;
                    stateCounter = t11 % 128;
                    if (t11 % 2 != 0) {
                        double log = Math.log((volume - volume) % model.stepSize);
                        d1 = Math.log(2.0) + log;
                    } else {
                        // log2(volume squared / stepSize): 1.8 and 0.01 give 3.24 / 0.01 = 324,
                        // about 8.34. Halving stepSize adds exactly 1, and doubling volumeRatio
                        // adds 2.
                        d1 = Math.log(volume * volume / model.stepSize) / Math.log(2.0);
                    }
                }
                int t11;
                int t12;
                int t13 = ~(t12 = ((t11 = stateCounter) ^ 0x3c) + ((t11 & 0x3c) << 1)) + ((t12 & ~0) << 1);
                stateIndex = t13 % 128;
                result = d1;
                break;
            }
            case 6:
                result = valueOrOne(args);
                break;
            case 7:
                result = computeCurve(args);
                break;
            // Case 8. Builds eight separate environments, one per term, through case 20, so each
            // term gets its own ExpressionEnvironment and its own resolvers.
            case 8: {
                KineticModel model = (KineticModel) args[0];
                int t8;
                int t9 = ((t8 = stateIndex) & 5) + (t8 | 5);
                stateCounter = t9 % 128;
                // Key sum 20. Each call to case 20 creates a new ExpressionEnvironment, so the
                // eight fields never share one instance.
                model.termTc = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termTf = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termTb = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termSd = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termEv = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termSu = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termSl = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                model.termCl = (ExpressionEnvironment) dispatch(new Object[]{model}, 1458126315, -1458126295, System.identityHashCode(model));
                int t11;
                int t12 = (t11 = stateIndex) & 0x27;
                int t13 = t12 + (t11 ^ 0x27 | t12);
                stateCounter = t13 % 128;
                result = null;
                break;
            }
            case 9:
                result = gate(args);
                break;
            case 10:
                result = fallback(args);
                break;
            // Case 11, the | operator: 1.0 when either operand is exactly 1.0, otherwise 0.0. So 1
            // | 0 gives 1.0, while 2 | 0 gives 0.0, because only 1.0 counts as true.
            case 11: {
                double left = ((Number) args[0]).doubleValue();
                ((Character) args[1]).charValue();
                double right = ((Number) args[2]).doubleValue();
                int t8;
                int t9 = (((t8 = stateCounter) | 0x3f) << 1) - (t8 ^ 0x3f);
                stateIndex = t9 % 128;
                if (1.0 != left) {
                    int t11;
                    int t12;
                    int t13 = ((t11 = t8 & 7) ^ (t12 = -(-(t8 ^ 7 | t11)))) + ((t11 & t12) << 1);
                    int t14;
                    stateIndex = t14 = t13 % 128;
                    if (1.0 != right) {
                        d1 = 0.0;
                        int t15 = t14 - -82 - 1;
                        stateCounter = t15 % 128;
                        result = d1;
                        break;
                    }
                }
                d1 = 1.0;
                int t11;
                int t12;
                int t13 = (((t11 = stateIndex) ^ 0x37 | (t12 = t11 & 0x37)) << 1) - (~t12 & (t11 | 0x37));
                stateCounter = t13 % 128;
                result = d1;
                break;
            }
            case 12:
                result = stepFunction(args);
                break;
            case 13:
                result = stepValue(args);
                break;
            case 14:
                result = describe(args);
                break;
            case 15:
                checkLimit(args);
                result = null;
                break;
            case 16:
                result = computeRelative(args);
                break;
            case 17:
                result = computeChecked(args);
                break;
            // Case 18, the "clamp" function. CallArguments.value is called three times, and the three
            // values in that order are passed to AppHelper.dispatch.
            case 18: {
                String name = (String) args[0];
                ExpressionEnvironment.CallArguments option = (ExpressionEnvironment.CallArguments) args[1];
                int t8;
                int t9;
                int t10;
                int t11 = ((t9 = (t8 = stateCounter) & ~0x51 | ~t8 & 0x51) ^ (t10 = (t8 & 0x51) << 1)) + ((t9 & t10) << 1);
                stateIndex = t11 % 128;
                double first = ((Double) ExpressionEnvironment.CallArguments.value(new Object[]{option}, -1245266370, 1245266372,
                        System.identityHashCode(option))).doubleValue();
                double second = ((Double) ExpressionEnvironment.CallArguments.value(new Object[]{option}, -1245266370, 1245266372,
                        System.identityHashCode(option))).doubleValue();
                double third = ((Double) ExpressionEnvironment.CallArguments.value(new Object[]{option}, -1245266370, 1245266372,
                        System.identityHashCode(option))).doubleValue();
                d1 = ((Double) AppHelper.dispatch(new Object[]{first, second, third}, 266111107, -266111103,
                        (int) System.currentTimeMillis())).doubleValue();
                int t13;
                int t14;
                int t15;
                int t16 = (((t14 = (t13 = stateCounter) & 0x45) | (t15 = t13 ^ 0x45 | t14)) << 1) - (t14 ^ t15);
                stateIndex = t16 % 128;
                result = d1;
                break;
            }
            // Case 19, the € operator. It returns 0.0 when left <= right fails, NaN included;
            // otherwise the result follows from the Difference.of value below.
            case 19: {
                double left = ((Number) args[0]).doubleValue();
                ((Character) args[1]).charValue();
                double right = ((Number) args[2]).doubleValue();
                int t8;
                int t9 = (t8 = stateIndex) - -108 - 1;
                stateCounter = t9 % 128;
                if (!(left <= right)) {
                    d1 = 0.0;
                    int t11;
                    int t12;
                    int t13 = (((t11 = t8 & 0x5d) | (t12 = t8 ^ 0x5d | t11)) << 1) - (t11 ^ t12);
                    stateCounter = t13 % 128;
                    result = d1;
                    break;
                }
                int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(t8, -86, 0, 1);
                stateCounter = mixed % 128;
                result = mixed % 2 == 0 ? 1.0 : 0.0;
                break;
            }
            // Case 20 builds one term environment. It holds the clamp resolver and six operators,
            // each routed by key sum: > to 12, < to 13, & to 9, | to 11, £ to 21 and € to 19. It
            // also holds the h and ho resolvers and the constants A and F. The comparison
            // operators take 10 in the two numeric constructor positions where & and | take 5.
            case 20: {
                KineticModel model = (KineticModel) args[0];
                ExpressionEnvironment expression = new ExpressionEnvironment();
                // Every lambda routes back through dispatch with the clock as the seed, which the
                // switch ignores, so only the key pair decides the handler.
                ExpressionEnvironment.Resolver clamp = (name, option) -> ((Double) dispatch(new Object[]{name, option},
                        -1145091118, 1145091136, (int) System.currentTimeMillis())).doubleValue();
                ExpressionEnvironment withClamp = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{expression, "clamp", clamp}, 1938661536,
                        -1938661518, System.identityHashCode(expression));
                ExpressionEnvironment.Operator greater = new ExpressionEnvironment.Operator('>', 10, 10, 66, false,
                        (left, op, right) -> ((Double) dispatch(new Object[]{left, op, right}, -853532658, 853532670,
                                (int) System.currentTimeMillis())).doubleValue());
                ExpressionEnvironment withGreater = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withClamp, greater}, 1781502198,
                        -1781502179, System.identityHashCode(withClamp));
                ExpressionEnvironment.Operator less = new ExpressionEnvironment.Operator('<', 10, 10, 66, false,
                        (left, op, right) -> ((Double) dispatch(new Object[]{left, op, right}, -1825932403, 1825932416,
                                (int) System.currentTimeMillis())).doubleValue());
                ExpressionEnvironment withLess = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withGreater, less}, 1781502198,
                        -1781502179, System.identityHashCode(withGreater));
                ExpressionEnvironment.Operator and = new ExpressionEnvironment.Operator('&', 5, 5, 66, false,
                        (left, op, right) -> ((Double) dispatch(new Object[]{left, op, right}, 1054713111, -1054713102,
                                (int) System.currentTimeMillis())).doubleValue());
                ExpressionEnvironment withAnd = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withLess, and}, 1781502198, -1781502179,
                        System.identityHashCode(withLess));
                ExpressionEnvironment.Operator or = new ExpressionEnvironment.Operator('|', 5, 5, 66, false,
                        (left, op, right) -> ((Double) dispatch(new Object[]{left, op, right}, -491291725, 491291736,
                                (int) System.currentTimeMillis())).doubleValue());
                ExpressionEnvironment withOr = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withAnd, or}, 1781502198, -1781502179,
                        System.identityHashCode(withAnd));
                ExpressionEnvironment.Operator pound = new ExpressionEnvironment.Operator('\u00a3', 10, 10, 66, false,
                        (left, op, right) -> ((Double) dispatch(new Object[]{left, op, right}, 994264422, -994264401,
                                (int) System.currentTimeMillis())).doubleValue());
                ExpressionEnvironment withPound = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withOr, pound}, 1781502198, -1781502179,
                        System.identityHashCode(withOr));
                ExpressionEnvironment.Operator euro = new ExpressionEnvironment.Operator('\u20ac', 10, 10, 66, false,
                        (left, op, right) -> ((Double) dispatch(new Object[]{left, op, right}, -26521481, 26521500,
                                (int) System.currentTimeMillis())).doubleValue());
                ExpressionEnvironment withEuro = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withPound, euro}, 1781502198, -1781502179,
                        System.identityHashCode(withPound));
                // h and ho capture model, so they read targetH, targetI, lastValue and filterB at
                // evaluation time rather than at build time.
                ExpressionEnvironment.Resolver curve = (name, option) -> model.curveTerm(name, option);
                ExpressionEnvironment withCurve = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withEuro, "h", curve}, 1938661536,
                        -1938661518, System.identityHashCode(withEuro));
                ExpressionEnvironment.Resolver relative = (name, option) -> model.relativeTerm(name, option);
                ExpressionEnvironment withRelative = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withCurve, "ho", relative}, 1938661536,
                        -1938661518, System.identityHashCode(withCurve));
                // This is the same ImageOps call snapshot makes for its baseline. Here it is read
                // once, and its value is bound as A.
                double baseline = ((Double) ImageOps.runOperation(new Object[0], -427104834, 427104836,
                        (int) System.currentTimeMillis())).doubleValue();
                ExpressionEnvironment withBaseline = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withRelative, "A", baseline},
                        -286124187, 286124190, System.identityHashCode(withRelative));
                double offset = model.offset;
                // F receives offset as a boxed value at this moment; later offset changes reach
                // snapshots but not this binding.
                Object built = (ExpressionEnvironment) ExpressionEnvironment.combine(new Object[]{withBaseline, "F", offset}, -591633672,
                        591633684, System.identityHashCode(withBaseline));
                int t8;
                int t9 = ((t8 = stateIndex) & ~0x6d | ~t8 & 0x6d) - ~-(-((t8 & 0x6d) << 1)) - 1;
                stateCounter = t9 % 128;
                // Returns directly, past the shared return at the end of dispatch.
                return built;
            }
            case 21:
                result = clampStep(args);
                break;
            // Key sum 0 from curveTerm, and any sum outside 1 to 21, lands here. It reads the
            // call's point and evaluates computeCurve at it, which is how h(x) gets its value.
            default: {
                KineticModel model = (KineticModel) args[0];
                String name = (String) args[1];
                ExpressionEnvironment.CallArguments option = (ExpressionEnvironment.CallArguments) args[2];
                int t8;
                int t9;
                int t10 = (((t9 = (t8 = stateIndex) ^ 0x65) | t8 & 0x65) << 1) - t9;
                stateCounter = t10 % 128;
                double point = ((Double) ExpressionEnvironment.CallArguments.value(new Object[]{option}, -1245266370, 1245266372,
                        System.identityHashCode(option))).doubleValue();
                double curve = ((Double) dispatch(new Object[]{model, point}, 2036571330, -2036571323,
                        System.identityHashCode(model))).doubleValue();
                if (t10 % 2 != 0) {
                    int trap = 69 / 0;
                }
                result = curve;
                break;
            }
        }
        return result;
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is erased, so no check runs, and
     * callers write throw sneakyThrow(e) so the compiler sees the path end. The method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
