package strings;

public final class StringAppender {
    /**
     * Mutates obj, so the builder keeps the appended text. A null str or str2 appends "null".
     */
    public static String append2(StringBuilder obj, String str, String str2) {
        return obj.append(str).append(str2).toString();
    }
}
