package app.imaging;

import android.graphics.Color;
import android.util.Size;

import app.camera3.Orientation;
import graphics.CropRect;

public final class ImageSizer {

  /**
   * Shared entry point; the operation is chosen by {@code key + offset}:
   * 1 shifts a colour, 2 splits a colour into normalised components,
   * anything else fits a size into a box.
   */
  public static Object dispatch(Object[] args, int key, int offset, int hash) {
    switch (key + offset) {
      case 1: {
        int color = ((Number) args[0]).intValue();
        // Each channel is shifted by 153 and wrapped modulo 255, so 102 becomes 0 and 255 becomes
        // 153.
        return Color.rgb((Color.red(color) + 153) % 255, (Color.green(color) + 153) % 255,
            (Color.blue(color) + 153) % 255);
      }
      case 2: {
        int color = ((Number) args[0]).intValue();
        return new float[]{Color.red(color) / 255.0F, Color.green(color) / 255.0F, Color.blue(color) / 255.0F};
      }
      default: {
        Size size = (Size) args[0];
        int boxWidth = ((Number) args[1]).intValue();
        int boxHeight = ((Number) args[2]).intValue();
        Orientation orientation = (Orientation) args[3];
        int width;
        int height;
        // Portrait swaps the sides, so the fit uses the size as it is displayed.
        if (orientation.isLandscape()) {
          width = size.getWidth();
          height = size.getHeight();
        } else {
          width = size.getHeight();
          height = size.getWidth();
        }
        int maxWidth = Math.abs(boxWidth);
        int maxHeight = Math.abs(boxHeight);
        double ratio = (double) height / width;
        int fitWidth;
        int fitHeight = (int) (maxWidth * ratio);
        // The fit is width-limited when the full-width height fits, e.g. 1920x1080 landscape in a
        // 1000x1000 box gives 1000x562 offset by 0 and 219.
        if (maxHeight > fitHeight) {
          fitWidth = maxWidth;
        } else {
          fitWidth = (int) (maxHeight / ratio);
          fitHeight = maxHeight;
        }
        // the fitted rectangle is centred inside the box
        return new CropRect(fitWidth, fitHeight, (maxWidth - fitWidth) / 2, (maxHeight - fitHeight) / 2);
      }
    }
  }

}
