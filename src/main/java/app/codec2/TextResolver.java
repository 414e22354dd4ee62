/*
 * Looks up a string for a Slot; the result may be null.
 */
package app.codec2;

import app.model2.Slot;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TextResolver {
    @Nullable
    String resolve(@NotNull Slot slot);
}
