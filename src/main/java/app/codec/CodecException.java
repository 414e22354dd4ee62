/*
 * Checked exception that carries only an optional, possibly null, message.
 */
package app.codec;

import org.jetbrains.annotations.Nullable;

public final class CodecException extends Exception {
    public CodecException(@Nullable String str) {
        super(str);
    }
}
