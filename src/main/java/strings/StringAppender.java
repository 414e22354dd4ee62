package strings;

public final class StringAppender {
    /**
     * Mutates builder, so it keeps the appended text. A null first or second appends "null".
     */
    public static String append2(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
