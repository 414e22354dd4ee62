/*
 * Contract for turning raw bytes into a Scope and producing bytes of a requested size from a Slot.
 */
package app.codec2;

import app.model2.Scope;
import app.model2.Slot;

import org.jetbrains.annotations.NotNull;

public interface ByteCodec {
    @NotNull
    Scope encode(@NotNull byte[] bytes);

    @NotNull
    byte[] transmit(@NotNull Slot slot, int size);
}
