package app.image;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Histogram of the blue channel of an image.
 *
 */
public final class ColorHistogram {

    /**
     * Construct a color histogram based on an image.
     * Every pixel is counted in the bucket of its blue value.
     * @param image The image whose histogram we are generating
     */
    public ColorHistogram(final Bitmap image) {
        /* One bucket per blue value */
        this.table      = new int[256];
        // One int per pixel, so memory grows with width times height.
        final int pixels[] = new int[image.getWidth() * image.getHeight()];

        image.getPixels(pixels, 0, image.getWidth(), 0, 0,
                image.getWidth(), image.getHeight());
        pixelCount = image.getHeight() * image.getWidth();

        /*
         * Now we go through each of the pixels in the image and count it
         * in the bucket of its blue value.
         */
        for (final int pixel : pixels) {
            // Color.blue always yields 0 to 255, so the index fits the 256 buckets; alpha is
            // ignored.
            table[Color.blue(pixel)] = table[Color.blue(pixel)] + 1;
        }
    }

    /**
     * Returns the first blue value at which the running pixel count exceeds
     * the given fraction of all pixels.
     * @param args the histogram and the fraction
     * @return that blue value, or -1 if it is never exceeded
     */
    public static Integer findCutoffIndex(final Object[] args) {
        final ColorHistogram hist   = (ColorHistogram) args[0];
        final double         cutoff = ((Number)        args[1]).doubleValue();

        int accumulator = 0;
        // With 100 pixels and cutoff 0.5, limit is 50 and the first index where the running count
        // reaches 51 is returned.
        final int limit = (int) (hist.pixelCount * cutoff);

        for (int index = 0; index < hist.table.length; index++) {
            accumulator += hist.table[index];
            if (accumulator > limit) {
                return index;
            }
        }

        // Reached when cutoff is 1 or more, or the image has no pixels.
        return -1;
    }

    /** Holds values for our color histogram */
    public final int[] table;

    /** Total count of pixels in the image */
    public final int pixelCount;
}
