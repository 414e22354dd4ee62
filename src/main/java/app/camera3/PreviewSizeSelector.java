/*
 * Chooses a preview size from candidates for a target aspect ratio and view size; the crop variant
 * may return null.
 */
package app.camera3;

import android.util.Size;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public interface PreviewSizeSelector {
    Size selectSize(float aspectRatio, int width, int height, List<Size> sizes);
    @Nullable
    Size selectSizeWithCrop(float aspectRatio, int width, int height, int cropWidth, int cropHeight, ArrayList sizes);
}
