package app.model;

/**
 * <p>
 * Subtracts the fourth and fifth operand from the third.
 * </p>
 * <p>
 * For example:
 * Subtract. {@code subtractAll(4, 2, 6, 3, 1)}
 * is equivalent to {@code 6 - 3 - 1}
 * </p>
 */
public final class Arithmetic {
    public static int subtractAll(int first, int second, int third, int fourth, int fifth) {
        // unused, but still throws ArithmeticException when second is 0
        int result = first % second;
        // Only third, fourth and fifth affect the result; subtractAll(4, 2, 6, 3, 1) returns 2.
        return third - fourth - fifth; 
    }
}
