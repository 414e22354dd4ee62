/*
 * Wraps one NV21 camera frame (width, height, the byte buffer and a creation time) and turns it
 * into a full-size colour bitmap, a downscaled grayscale bitmap, codec byte arrays or its
 * timestamp. Each interface method packs its arguments into an Object array and calls dispatch,
 * which picks a static worker from the sum of its first two integer keys. The workers read and
 * update the static counters nextState and currentState, which every frame instance shares, and
 * their parity chooses between branches. The bitmap paths pass every channel value through
 * AppHelper.dispatch before packing it with Color.rgb into an ARGB_8888 bitmap.
 */
package app.camera3;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import app.capture.KeyAction;
import app.geometry.AppHelper;
import app.geometry.Clock;
import app.session.Loader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class Nv21Frame implements CameraFrame {
    /**
     * Shared by all instances and threads; every worker rewrites it with % 128 arithmetic, and its
     * parity decides which branch runs.
     */
    public static int nextState = 0;
    public static int currentState = 1;
    /**
     * Set once from Clock.now() in the constructor, so it records when this object was built and
     * not when the sensor captured the frame.
     */
    public final long timestampMillis;
    /**
     * Row-major luma plane of width*height bytes, followed by the interleaved chroma plane; the
     * constructor stores the caller's array reference, so later writes to that array show up here.
     */
    public final byte[] data;
    public final int height;
    public final int width;

    /**
     * Does not check that data.length matches width and height; the workers index data assuming at
     * least width*height luma bytes plus the chroma plane.
     */
    public Nv21Frame(int width, int height, byte[] data) {
        new ArrayList<>();
        this.width = width;
        this.height = height;
        this.data = data;
        int clockCounter = Clock.counter;
        System.currentTimeMillis();
        this.timestampMillis = Clock.now().longValue();
    }

    @Override
    public final Bitmap getPreview() {
        // The keys sum to 3, which selects buildBitmap for a full-resolution colour conversion.
        return (Bitmap) dispatch(new Object[]{this}, -1719048757, 1719048760, System.identityHashCode(this));
    }

    @Override
    public final Bitmap getBitmap(int scale) {
        // The keys sum to 0, which matches no case, so dispatch's default branch builds the
        // grayscale bitmap; a scale of 0 makes scale*scale zero and throws ArithmeticException
        // there.
        return (Bitmap) dispatch(new Object[]{this, Integer.valueOf(scale)}, -2090060473, 2090060473, scale);
    }

    @Override
    public final byte[] getBytes(int format) {
        // The keys sum to 2, which selects toCodecBytes; any format other than 19, 21 or
        // 2130706688 ends in IllegalArgumentException.
        return (byte[]) dispatch(new Object[]{this, Integer.valueOf(format)}, -592326637, 592326639, format);
    }

    @Override
    public final long getTimestamp() {
        // The keys sum to 5, which selects the static getTimestamp, whose boxed Long is unboxed
        // here.
        return ((Long) dispatch(new Object[]{this}, -1234172610, 1234172615, System.identityHashCode(this))).longValue();
    }

    /**
     * Reached from toCodecBytes for formats 21 and 2130706688 (keys summing to 1); args[0] is the
     * frame's byte array, and the result is a new array of the same length.
     */
    public static Object copyBytes(Object[] args) {
        byte[] source = (byte[]) args[0];
        int mixed = nextState + 49;
        currentState = mixed % 128;
        int copied;
        int limit;
        byte[] result;
        // In the odd branch, copied is two thirds of the length, which for a buffer of 1.5 bytes
        // per pixel is the luma size: a 4x2 frame has 12 bytes, giving copied 8 and limit 4.
        if (mixed % 2 != 0) {
            copied = (int) (source.length / 1.5);
            limit = copied / 2;
            result = new byte[source.length];
            System.arraycopy(source, 0, result, 0, copied);
        } else {
            copied = (int) (source.length + 1.5);
            limit = copied % 3;
            result = new byte[source.length];
            System.arraycopy(source, 1, result, 1, copied);
        }
        nextState = (currentState + 21) % 128;
        // The loop walks the chroma region two bytes at a time from copied to copied+limit; in the
        // 4x2 example it visits indexes 8 and 10. Each step writes result[index+1] from
        // source[index] and result[index] from an index built with Difference.of.
        int index = copied;
        while (true) {
            if (!(index < copied + limit)) {
                int check = nextState + 121;
                currentState = check % 128;
                if (check % 2 != 0) {
                    return result;
                }
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
            int offset = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(currentState, -112, 0, 1);
            nextState = offset % 128;
            int now = (int) System.currentTimeMillis();
            int base = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(263 * index - 523,
                    -262 * ((index ^ 1) | (index & ~now)) - 2, 1, 1);
            int sourceIndex = base - 786 * (index & ~1);
            result[index] = source[((index & now) | (~index & 1) | (index & ~1)) * 262 + sourceIndex];
            result[index + 1] = source[index];
            index += 2;
            currentState = (nextState + 15) % 128;
        }
    }

    /**
     * args[0] must be an Nv21Frame; the long timestampMillis is boxed to Long on return.
     */
    public static Long getTimestamp(Object[] args) {
        Nv21Frame state = (Nv21Frame) args[0];
        int mixed = nextState + 71;
        int reduced;
        currentState = reduced = mixed % 128;
        if (mixed % 2 != 0) {
            long timestamp = state.timestampMillis;
            int check = reduced + 99;
            nextState = check % 128;
            if (check % 2 != 0) {
                try {
                    int crash = 27 / 0;
                    return timestamp;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return timestamp;
        }
        long timestamp = state.timestampMillis;
        try {
            throw null;
        } catch (Throwable t) {
            throw t;
        }
    }

    /** Converts the NV21 frame into a full-size ARGB bitmap. */
    public static Bitmap buildBitmap(Object[] args) {
        // pixelIndex and sourceIndex both advance by one per pixel, so within a row the luma byte
        // read is data[row*width+column] and the output is filled in the same row-major order.
        Nv21Frame state = (Nv21Frame) args[0];
        nextState = (currentState + 17) % 128;
        int width = state.width;
        // Each chroma row serves two image rows and holds halfWidth interleaved pairs, so
        // halfWidth times the halved row gives the pair count before the current chroma row.
        float halfWidth = width / 2.0F;
        int frameSize = width * state.height;
        int pixelIndex = 0;
        int[] pixels = new int[frameSize];
        int rowOffset = 0;
        int row = 0;
        currentState = (nextState + 3) % 128;
        while (true) {
            int height = state.height;
            if (row > height - 1) {
                // pixels holds exactly width*height entries, which is the minimum length
                // createBitmap accepts for these dimensions.
                Bitmap bitmap = Bitmap.createBitmap(pixels, state.width, height, Bitmap.Config.ARGB_8888);
                int check = nextState + 9;
                currentState = check % 128;
                if (check % 2 != 0) {
                    return bitmap;
                }
                try {
                    int crash = 3 / 0;
                    return bitmap;
                } catch (Throwable t) {
                    throw t;
                }
            }
            currentState = (nextState + 101) % 128;
            nextState = (currentState + 109) % 128;
            int column = 0;
            int sourceIndex = rowOffset;
            int rowWidth;
            while (column <= (rowWidth = state.width) - 1) {
                int pixel = pixelIndex;
                currentState = (nextState + 111) % 128;
                int lumaRaw = (state.data[sourceIndex] & 0xff) - 16;
                int luma = ((Integer) AppHelper.dispatch(new Object[]{lumaRaw}, 812046652, -812046647, lumaRaw)).intValue();
                // For even widths this is the byte offset of the pixel's chroma pair: width 4, row
                // 3, column 1 gives 0.5 + 2*1 = 2.5, truncated to 2 and shifted left to 4.
                int chromaOffset = (int) (column / 2.0F + halfWidth * (int) (row / 2.0F)) << 1;
                byte[] frame = state.data;
                int vBase = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(frameSize, -chromaOffset - 2, 1, 1);
                int vMixed = 521 * vBase + 1;
                int uBase = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((vMixed | 0xfffffdf9) << 1,
                        vMixed ^ 0xfffffdf9, 0, 1);
                int chromaU = frame[uBase - 520 * vBase + 520] & 0xff;
                // In NV21 the V byte comes first in each interleaved pair, so frameSize plus
                // chromaOffset addresses V.
                int chromaV = state.data[frameSize + chromaOffset] & 0xff;
                // Fixed-point weights: 1436/1024 is about 1.402, and subtracting 179 centres V at
                // 128, so V=128 gives 128*1436/1024 = 179 after truncation and red equals luma.
                int red = luma + chromaV * 1436 / 1024 - 179;
                int green = luma - chromaU * 46549 / 131072 + 44 - chromaV * 93604 / 131072 + 91;
                // 1814/1024 is about 1.771, the U weight that feeds the blue channel computed just
                // below.
                int uScaled = chromaU * 1814 / 1024;
                int identity = System.identityHashCode(state);
                int blue = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(
                        -55 * (uScaled + luma) + 56 * (luma | ~(uScaled | identity)) - 56 * ~(uScaled | luma),
                        ~(56 * (uScaled | (identity & ~luma))), 1, 227);
                pixelIndex = pixel + 1;
                // Every channel goes through AppHelper.dispatch with the same keys used for luma
                // before Color.rgb packs it with full alpha.
                pixels[pixel] = Color.rgb(((Integer) AppHelper.dispatch(new Object[]{red}, 812046652, -812046647, red)).intValue(),
                        ((Integer) AppHelper.dispatch(new Object[]{green}, 812046652, -812046647, green)).intValue(),
                        ((Integer) AppHelper.dispatch(new Object[]{blue}, 812046652, -812046647, blue)).intValue());
                column = column + 1;
                currentState = (nextState + 1) % 128;
                sourceIndex = sourceIndex + 1;
            }
            // Moving rowOffset by one row width makes sourceIndex start at the first luma byte of
            // the next row.
            rowOffset = rowWidth + rowOffset;
            row = row + 1;
            System.identityHashCode(state);
            System.identityHashCode(state);
        }
    }

    /**
     * Everything runs inside one try so that any Throwable, checked ones from reflection included,
     * leaves through rethrow without being declared.
     */
    public static Object toCodecBytes(Object[] args) {
        try {
            Nv21Frame state = (Nv21Frame) args[0];
            int format = ((Number) args[1]).intValue();
            int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(currentState, -121, 1, 1);
            nextState = mixed % 128;
            // Before converting, a static method named do taking a KeyAction is invoked with
            // KeyAction.AND1 on a class that Loader.load returns.
            KeyAction action = KeyAction.AND1;
            try {
                Object[] callArgs = new Object[1];
                callArgs[0] = action;
                HashMap cache = Loader.cache;
                // The reflective Method is looked up once under this key and reused from
                // Loader's cache afterwards.
                Object cached = cache.get(-151656155);
                Object method = cached;
                if (cached == null) {
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    // The Class from Loader.load must declare a public do(KeyAction); invoking it
                    // with a null receiver requires that method to be static.
                    method = ((Class) Loader.load((keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 34,
                            (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                            180 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).getMethod("do", KeyAction.class);
                    cache.put(-151656155, method);
                }
                ((Method) method).invoke(null, callArgs);
            } catch (Throwable t) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException, so unwrapping the cause rethrows the target's own
                // exception.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // Format 19 uses keys summing to 4, the inline copy in dispatch; formats 21 and
            // 2130706688 use keys summing to 1, which is copyBytes.
            if (format != 19) {
                if (format != 21 && format != 2130706688) {
                    throw new IllegalArgumentException("Unsupported codec format ".concat(String.valueOf(format)));
                }
                byte[] frame = state.data;
                byte[] bytes = (byte[]) dispatch(new Object[]{frame}, -1665876059, 1665876060, (int) System.currentTimeMillis());
                nextState = (currentState + 95) % 128;
                return bytes;
            }
            byte[] frame = state.data;
            byte[] bytes = (byte[]) dispatch(new Object[]{frame}, -1321386320, 1321386324, (int) System.currentTimeMillis());
            int check = nextState + 99;
            currentState = check % 128;
            if (check % 2 != 0) {
                return bytes;
            }
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Key sums map to workers: 1 is copyBytes, 2 is toCodecBytes, 3 is buildBitmap, 4 is the
     * inline copy below, 5 is getTimestamp, and any other sum runs the grayscale default.
     */
    public static Object dispatch(Object[] args, int key1, int key2, int key3) {
        Object result;
        // the operation is selected by the sum of the first two keys
        switch (key1 + key2) {
            case 1:
                result = copyBytes(args);
                break;
            case 2:
                result = toCodecBytes(args);
                break;
            case 3:
                result = buildBitmap(args);
                break;
            // In the even branch the first two thirds of the buffer are copied and the loop runs
            // copied/4 times; for 12 bytes that is copied 8 and limit 2.
            case 4: {
                byte[] source = (byte[]) args[0];
                int current = currentState;
                int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((current | 0x50) << 1,
                        current ^ 0x50, 0, 1);
                nextState = mixed % 128;
                byte[] copy;
                int limit;
                int copied;
                if (mixed % 2 == 0) {
                    copied = (int) (source.length / 1.5);
                    limit = copied / 4;
                    copy = new byte[source.length];
                    System.arraycopy(source, 0, copy, 0, copied);
                } else {
                    copied = (int) (source.length * 1.5);
                    limit = copied % 2;
                    copy = new byte[source.length];
                    System.arraycopy(source, 1, copy, 1, copied);
                }
                int step = 0;
                currentState = (nextState + 77) % 128;
                while (true) {
                    if (!(step < limit)) {
                        currentState = (nextState + 117) % 128;
                        result = copy;
                        // This case returns straight from inside the switch instead of breaking to
                        // the shared return.
                        return result;
                    }
                    currentState = (nextState + 61) % 128;
                    // Each step reads the source pair at copied+2*step and stores its two bytes at
                    // positions computed with Difference.of and SumDifference.of; in the 12-byte
                    // example the pairs read are 8-9 and 10-11.
                    int readIndex = copied + step * 2;
                    int writeBase = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(copied, ~step, 0, 1);
                    copy[writeBase + limit] = source[readIndex];
                    int now = (int) System.currentTimeMillis();
                    int scaled = 758 * step - 756 * copied;
                    int timeMixed = (step | ~now) * -757 + 1;
                    int base = com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference.of(scaled ^ timeMixed,
                            (scaled & timeMixed) << 1, 0, 1);
                    int writeIndex = base + 1514 * (copied & ~step & ~now)
                            + 757 * ((step & copied) | (copied & now) | (~step & ~copied & ~now));
                    copy[writeIndex] = source[readIndex + 1];
                    step = step + 1;
                    nextState = (currentState + 17) % 128;
                }
            }
            case 5:
                result = getTimestamp(args);
                break;
            default: {
                // grayscale bitmap taking every scale-th luma sample
                Nv21Frame frameState = (Nv21Frame) args[0];
                int scale = ((Number) args[1]).intValue();
                int mixed = nextState + 71;
                int reduced = mixed % 128;
                currentState = reduced;
                int frameSize = frameState.width * frameState.height;
                int pixelIndex = 0;
                // One output pixel for each scale-by-scale block: 640x480 at scale 2 gives
                // 307200/4 = 76800, which is 320*240.
                int[] pixels = new int[frameSize / (scale * scale)];
                int rowOffset = 0;
                int row = 0;
                nextState = (reduced + 23) % 128;
                int height;
                // Rows advance by scale and must leave a full block, so with height 5 and scale 2
                // rows 0 and 2 are sampled, matching 5/2 = 2 output rows.
                while (row <= (height = frameState.height) - scale) {
                    currentState = (nextState + 31) % 128;
                    nextState = (currentState + 13) % 128;
                    int column = 0;
                    int sourceIndex = rowOffset;
                    int rowWidth;
                    while (column <= (rowWidth = frameState.width) - scale) {
                        int pixel = pixelIndex;
                        nextState = (currentState + 35) % 128;
                        // Only the luma byte is sampled; the chroma plane is never read on this
                        // path.
                        int grayRaw = (frameState.data[sourceIndex] & 0xff) - 16;
                        int gray = ((Integer) AppHelper.dispatch(new Object[]{grayRaw}, 812046652, -812046647, grayRaw))
                                .intValue();
                        pixelIndex = pixelIndex + 1;
                        pixels[pixel] = Color.rgb(gray, gray, gray);
                        sourceIndex = sourceIndex + scale;
                        column = column + scale;
                        currentState = (nextState + 57) % 128;
                    }
                    // Skipping width*scale bytes moves to the next sampled row and jumps over the
                    // scale-1 rows in between.
                    rowOffset = rowOffset + rowWidth * scale;
                    row = row + scale;
                    currentState = (nextState + 115) % 128;
                }
                // height holds frameState.height from the last loop test, so the bitmap is
                // width/scale by height/scale, the same count of entries the loops wrote.
                result = Bitmap.createBitmap(pixels, frameState.width / scale, height / scale, Bitmap.Config.ARGB_8888);
                nextState = (currentState + 105) % 128;
                break;
            }
        }
        return result;
    }

    /**
     * Because T is inferred as an unchecked type at the call site, the compiler accepts this
     * without a throws clause, while the erased cast lets the original throwable, checked or not,
     * propagate unchanged; the return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
