/*
 * A checked exception that carries a RenderException as its cause.
 */
package app.image;

public final class ProcessingException extends Exception {
    public ProcessingException(final RenderException exc) {
        super(exc);
    }
}
