/*
 * An unchecked exception with an optional message, which ProcessingException can wrap.
 */
package app.image;

public final class RenderException extends RuntimeException {
    public RenderException() {
        super();
    }

    public RenderException(final String msg) {
        super(msg);
    }
}
