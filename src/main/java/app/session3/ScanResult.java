/*
 * Read-only scan result: status code, optional label and confidence, frame count and index.
 */
package app.session3;

import org.jetbrains.annotations.Nullable;

public interface ScanResult {

    int getStatusCode();

    @Nullable
    String getLabel();

    @Nullable
    Double getConfidence();

    int getFrameCount();

    int getIndex();

}
