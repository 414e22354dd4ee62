/*
 * Declares a stoppable handler that is told of a start, of each result with its ScanPolicy and
 * emitter, and of errors by event kind.
 */
package app.frame;

import app.buffer.Callbacks;
import app.buffer.ScanPolicy;
import app.flow2.EventEmitLambda;
import app.geometry.Stoppable;

import org.jetbrains.annotations.NotNull;

public interface ResultHandler extends Stoppable {
    void onResult(@NotNull ScanPolicy scanPolicy, @NotNull EventEmitLambda eventEmitLambda);

    void onStart();

    void onError(@NotNull Callbacks.EventKind eventKind);
}
