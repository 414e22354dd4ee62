package app.image;

/**
 * Reads a rational value written as "numerator/denominator", such as a zoom ratio "3/2".
 */
public final class FractionParser {
    // Selector 6 (left + right): args {parser, text}, the fraction's value.
    public static Object dispatch(Object[] args, int left, int right, int noise) {
        if (left + right != 6) {
            return null;
        }
        String[] parts = ((String) args[1]).split("/");
        return Double.parseDouble(parts[0].trim()) / Double.parseDouble(parts[1].trim());
    }
}
