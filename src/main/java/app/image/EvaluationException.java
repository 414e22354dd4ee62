package app.image;

/**
 * A lighting-model expression that cannot be evaluated.
 */
public class EvaluationException extends RuntimeException {
    public EvaluationException(String message) {
        super(message);
    }
}
