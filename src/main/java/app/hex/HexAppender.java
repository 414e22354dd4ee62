/*
 * Appends an int in lowercase hex and then a delimiter, returning the same builder.
 */
package app.hex;

public final class HexAppender {
    public static StringBuilder appendHex(int value, StringBuilder builder, String delimiter) {
        // For example 255 with "," appends "ff,", and -1 appends "ffffffff," because toHexString
        // reads the int as unsigned.
        return builder.append(Integer.toHexString(value)).append(delimiter);
    }
}
