/*
 * Pairs a non-null VideoCodec session with a non-null ScanResult.
 */
package app.session3;

import app.codec.VideoCodec;

import org.jetbrains.annotations.NotNull;

public interface SessionResult {

    @NotNull
    VideoCodec getSession();

    @NotNull
    ScanResult getResult();
}
