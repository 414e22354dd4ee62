/*
 * Checks, with native graphics so pixels are real, that BitmapOps.transformMirrored mirrors a
 * portrait frame.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.camera3.Orientation;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapOpsTest {

    /** The mirrored transform mirrors a frame that needs no rotation too. */
    @Test
    public void mirrorsAnUnrotatedFrame() {
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // On a frame 8 pixels wide a horizontal mirror sends column x to 7 - x, so the red pixel
        // at (1, 4) lands at (6, 4) in the same row.
        frame.setPixel(1, 4, Color.RED);
        Bitmap mirrored = BitmapOps.transformMirrored(frame, Orientation.PORTRAIT);
        assertEquals(Color.RED, mirrored.getPixel(6, 4));
    }
}
