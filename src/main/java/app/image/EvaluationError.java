package app.image;

/**
 * A failed evaluation of a lighting-model term, as the model reports it.
 */
public class EvaluationError extends RuntimeException {
    public EvaluationError(Throwable cause) {
        super(cause);
    }
}
