/*
 * Joins a message and an exception's string form with no separator.
 */
package app.text;

public final class MessageFormatter {

  public static String describe(String s, Exception e) {
    return s + e;
  }
}
