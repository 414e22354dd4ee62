/*
 * ColourSequence builds a list of Colour values from a code string or from a JSON array of steps,
 * and expandColours pads that list with BLACK.
 */
package app.colour.parse;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourSequenceTest {
    @Test
    public void flashCodeKeepsKnownCharactersInOrder() {
        // In "r-g01x", r, g, 0 and 1 map to RED, GREEN, BLACK and WHITE, while '-' and 'x' are
        // dropped.
        assertEquals(Arrays.asList(Colour.RED, Colour.GREEN, Colour.BLACK, Colour.WHITE),
                new ColourSequence("r-g01x").getColours());
    }

    @Test
    public void flashPatternTakesTheFirstFlashOfEachStep() throws Exception {
        JSONArray pattern = new JSONArray("[[{\"type\":\"hold\",\"colour\":\"g\"},{\"type\":\"FLASH\",\"colour\":\"b\"},"
                + "{\"type\":\"flash\",\"colour\":\"r\"}],[{\"type\":\"flash\",\"colour\":\"\"},{\"type\":\"flash\",\"colour\":\"m\"}],"
                + "[{\"type\":\"flash\",\"colour\":\"?\"},{\"type\":\"flash\",\"colour\":\"y\"}]]");
        ColourSequence sequence = new ColourSequence(pattern);
        // The first step's FLASH counts despite its case and shadows the later r. The second step
        // skips the empty colour and takes m. The third step adds nothing.
        assertEquals(Arrays.asList(Colour.BLUE, Colour.MAGENTA), sequence.getColours());
        // With arguments 1 and 2 the list gets one BLACK before it and two after it.
        assertEquals(Arrays.asList(Colour.BLACK, Colour.BLUE, Colour.MAGENTA, Colour.BLACK, Colour.BLACK),
                sequence.expandColours(1, 2, sequence));
    }
}
