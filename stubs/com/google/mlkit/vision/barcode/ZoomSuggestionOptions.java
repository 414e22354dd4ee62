// Stand-in for ML Kit's ZoomSuggestionOptions (com.google.mlkit:barcode-scanning, not served here). The
// stand-in scanner suggests no zoom; the options are kept as given.
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }

    final ZoomCallback callback;
    final float maxSupportedZoomRatio;

    private ZoomSuggestionOptions(ZoomCallback callback, float maxSupportedZoomRatio) {
        this.callback = callback;
        this.maxSupportedZoomRatio = maxSupportedZoomRatio;
    }

    public static class Builder {
        private final ZoomCallback callback;
        private float maxSupportedZoomRatio = 1f;

        public Builder(ZoomCallback callback) {
            this.callback = callback;
        }

        public Builder setMaxSupportedZoomRatio(float ratio) {
            this.maxSupportedZoomRatio = ratio;
            return this;
        }

        public ZoomSuggestionOptions build() {
            return new ZoomSuggestionOptions(callback, maxSupportedZoomRatio);
        }
    }
}
