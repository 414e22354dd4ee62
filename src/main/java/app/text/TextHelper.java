package app.text;

public final class TextHelper {

  /**
   * Appends the last value and the closing character, and returns the text built.
   */
  public static String appendAndClose(StringBuilder builder, int value, char close) {
    return builder.append(value).append(close).toString();
  }
}
