package app.capture;

import java.util.Locale;

/**
 * Formats the values of the debug overlay's lines.
 */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    // selA + selB picks the call: 1 formats args[0], a number, with three decimals
    public static Object formatValue(Object[] args, int selA, int selB, int noise) {
        if (selA + selB == 1) {
            return String.format(Locale.US, "%.3f", ((Number) args[0]).doubleValue());
        }
        return null;
    }
}
