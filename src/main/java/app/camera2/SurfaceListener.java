/*
 * Callbacks for capture start, given a hold checkpoint, and for capture stop, given a ready
 * checkpoint.
 */
package app.camera2;

import app.checkpoint.HoldCheckpointData;
import app.checkpoint.ReadyCheckpointData;

import org.jetbrains.annotations.NotNull;

public interface SurfaceListener {

    void onCaptureStopped(@NotNull ReadyCheckpointData target);

    void onCaptureStarted(@NotNull HoldCheckpointData checkpoint);
}
