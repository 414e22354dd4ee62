/*
 * Declares a single mapping from a ScanPolicy to a FaceTracker, both annotated non-null.
 */
package app.resolve;

import org.jetbrains.annotations.NotNull;

import app.buffer.FaceTracker;
import app.buffer.ScanPolicy;

public interface RequestResolver {
    @NotNull
    FaceTracker toBufferScan(@NotNull ScanPolicy scan);
}
