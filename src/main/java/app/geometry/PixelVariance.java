/*
 * Scores a bitmap's sharpness by the variance of a 4-neighbour Laplacian taken over its inner
 * pixels. calculate() mixes three integer keys into an operation code: 1 gives one pixel's
 * Laplacian, 2 gives the whole-image variance, and any other code reads a single pixel through
 * readPixel. The variance branch calls calculate() back for each inner pixel and stores the values
 * in the instance's pixels buffer. The two static counters are stirred on every call and kept in
 * 0..127 by the modulo.
 */
package app.geometry;

import android.graphics.Bitmap;
import app.util.Subtractor;

public final class PixelVariance {
    /**
     * Shared by every instance and call. Its parity picks branches in readPixel and in the
     * variance size setup.
     */
    public static int mixState = 0;
    public static int lastState = 1;

    /**
     * Per-pixel Laplacian values from the last variance run. It is reused while the inner-pixel
     * count stays the same.
     */
    public int[] pixels = new int[0];

    public static Integer readPixel(Object[] arguments) {
        Bitmap bitmap = (Bitmap) arguments[0];
        int x = ((Number) arguments[1]).intValue();
        int y = ((Number) arguments[2]).intValue();
        lastState = (mixState + 23) % 128;
        // Masking with 255 keeps the low byte of the ARGB colour, which is the blue channel.
        int pixel = bitmap.getPixel(x, y) & 255;
        int step = lastState + 105;
        mixState = step % 128;
        if (step % 2 == 0) {
            return pixel;
        }
        // an odd state ends in a NullPointerException
        throw null;
    }

    /**
     * Dispatches on an operation code computed from tag, check and position. arguments holds
     * (bitmap, x, y) for the pixel operations and (PixelVariance, bitmap) for the variance
     * operation.
     */
    public static Number calculate(Object[] arguments, int tag, int check, int position) {
        // the operation is derived from the three keys
        int notCheck = ~check;
        int notPosition = ~position;
        int partial = ~(notCheck | tag | position) * 1514
                + ((tag | notPosition) * -757 + (check * -756 + tag * 758));
        int operation = (~(~tag | notCheck) | ~(notCheck | notPosition) | ~(tag | check | position)) * 757 + partial;
        Number number;
        if (operation != 1) {
            if (operation == 2) {
                // variance of the Laplacian over the inner pixels
                PixelVariance self = (PixelVariance) arguments[0];
                Bitmap bitmap = (Bitmap) arguments[1];
                int step = mixState + 87;
                lastState = step % 128;
                int size;
                int sum;
                // On the odd path, size is the inner-pixel count. For a 100x50 bitmap that is
                // 98*48 = 4704.
                if (step % 2 != 0) {
                    int height = bitmap.getHeight() - 2;
                    size = (bitmap.getWidth() - 2) * height;
                    sum = 0;
                } else {
                    size = bitmap.getHeight() / 2 << (bitmap.getWidth() << 2);
                    sum = 1;
                }
                // The array is reallocated only when the size changes, so same-sized bitmaps reuse
                // it.
                if (size != self.pixels.length) {
                    self.pixels = new int[size];
                    lastState = (mixState + 37) % 128;
                }
                int index = 0;
                int row = 1;
                lastState = (mixState + 21) % 128;
                // Rows and columns start at 1 and stop one short of the edge, so every visited
                // pixel has four neighbours.
                while (row < bitmap.getHeight() - 1) {
                    lastState = (mixState + 25) % 128;
                    int column = 1;
                    while (column < bitmap.getWidth() - 1) {
                        mixState = (lastState + 27) % 128;
                        int value = ((Integer) calculate(new Object[]{bitmap, column, row},
                                -231619579, 231619580, column)).intValue();
                        sum += value;
                        self.pixels[index++] = value;
                        column++;
                        lastState = (mixState + 33) % 128;
                    }
                    row++;
                    mixState = (lastState + 39) % 128;
                }
                double count = size;
                // A 2-pixel-wide or 2-pixel-tall bitmap gives size 0. Both divisions then produce
                // NaN.
                double mean = sum / count;
                double squares = 0.0;
                int i = 0;
                lastState = (mixState + 9) % 128;
                while (i < size) {
                    int current = (mixState + 19) % 128;
                    lastState = current;
                    double difference = self.pixels[i] - mean;
                    squares = difference * difference + squares;
                    i++;
                    mixState = (current + 95) % 128;
                }
                mixState = (lastState + 29) % 128;
                // Population variance: the sum of squared deviations is divided by the count, not
                // by count minus one.
                return squares / count;
            }
            // Any code other than 1 or 2 falls through to a single pixel read.
            number = readPixel(arguments);
        } else {
            // Laplacian of the pixel at (x, y)
            Bitmap bitmap = (Bitmap) arguments[0];
            int x = ((Number) arguments[1]).intValue();
            int y = ((Number) arguments[2]).intValue();
            // Neighbours are added and the centre is weighted by -4. A centre of 100 with
            // neighbours 90, 110, 100 and 100 gives 400 - 400 = 0, so flat areas score zero.
            lastState = (mixState + 69) % 128;
            int above = ((Integer) calculate(new Object[]{bitmap, x, y - 1},
                    710703744, -710703744, x)).intValue();
            int leftX = x - 1;
            int sum = ((Integer) calculate(new Object[]{bitmap, leftX, y},
                    710703744, -710703744, leftX)).intValue() + above;
            sum = sum - ((Integer) calculate(new Object[]{bitmap, x, y},
                    710703744, -710703744, x)).intValue() * 4;
            // The value from Subtractor is used as the x coordinate of the fourth horizontal
            // sample.
            int rightX = Subtractor.subtract(x - 51, -54, 1, 0, 1);
            sum = sum + ((Integer) calculate(new Object[]{bitmap, rightX, y},
                    710703744, -710703744, rightX)).intValue();
            int belowY = y + 1;
            int below = ((Integer) calculate(new Object[]{bitmap, x, belowY},
                    710703744, -710703744, x)).intValue();
            int result = sum + below;
            mixState = (lastState + 61) % 128;
            number = result;
        }
        return number;
    }
}
