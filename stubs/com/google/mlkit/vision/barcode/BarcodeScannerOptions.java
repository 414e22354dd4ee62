// Stand-in for ML Kit's BarcodeScannerOptions (com.google.mlkit:barcode-scanning, not served here).
package com.google.mlkit.vision.barcode;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {
    final Executor executor;
    final int formats;
    final ZoomSuggestionOptions zoomSuggestionOptions;

    private BarcodeScannerOptions(Executor executor, int formats, ZoomSuggestionOptions zoom) {
        this.executor = executor;
        this.formats = formats;
        this.zoomSuggestionOptions = zoom;
    }

    public static class Builder {
        private Executor executor;
        /**
         * Left unset, the formats stay 0 in this stub, whereas ML Kit's builder detects all
         * formats by default.
         */
        private int formats;
        private ZoomSuggestionOptions zoomSuggestionOptions;

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            this.formats = format;
            for (int more : moreFormats) {
                this.formats |= more;
            }
            return this;
        }

        public Builder setZoomSuggestionOptions(ZoomSuggestionOptions options) {
            this.zoomSuggestionOptions = options;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(executor, formats, zoomSuggestionOptions);
        }
    }
}
