/*
 * Subtracts four ints from value in order, with int wraparound on overflow; for example,
 * subtract(10, 1, 2, 3, 4) is 0.
 */
package app.util;

public final class Subtractor {
    public static int subtract(int value, int first, int second, int third, int fourth) {
        return value - first - second - third - fourth;
    }
}
