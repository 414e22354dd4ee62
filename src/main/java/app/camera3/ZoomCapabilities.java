/*
 * Converts zoom levels to ratios and reports the maximum zoom.
 */
package app.camera3;

import java.util.List;

public interface ZoomCapabilities {
    double toZoomRatio(Float zoomLevel);
    int findZoomIndex(Float minFocalLength, List zoomRatios);
    Double getMaxZoom();
}
