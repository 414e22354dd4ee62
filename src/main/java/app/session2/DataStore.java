/*
 * Declares a settable long timestamp plus a process call that takes a reference, a flag and bytes,
 * and returns bytes.
 */
package app.session2;

import org.jetbrains.annotations.NotNull;

public interface DataStore {
    long getTimestamp();

    @NotNull
    byte[] process(@NotNull String reference, boolean status, @NotNull byte[] analysisResult);

    void setTimestamp(long timestampMillis);
}
