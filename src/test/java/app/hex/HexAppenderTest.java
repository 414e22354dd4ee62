/*
 * Checks that appendHex writes lowercase hex digits followed by the delimiter, and writes -1 as
 * eight f digits with no sign.
 */
package app.hex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexAppenderTest {
    @Test
    public void appendsLowercaseDigitsWithTheDelimiter() {
        StringBuilder builder = new StringBuilder();
        HexAppender.appendHex(255, builder, ":");
        HexAppender.appendHex(-1, builder, "");
        assertEquals("ff:ffffffff", builder.toString());
    }
}
