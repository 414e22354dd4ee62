/*
 * Wraps an object identifier and an octet string into one DER sequence, then re-parses its
 * encoding. It checks the octet reader at index 1, the size text appended to a builder, and that
 * equal dotted identifiers give the same instance.
 */
package asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.asn1.DerSequenceWrapper;
import oid.ObjectIdentifiers;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.junit.Test;

public class Asn1HelpersTest {

    @Test
    public void sequencesAreWrappedAndTheirOctetsAndSizeRead() throws Exception {
        ASN1EncodableVector elements = new ASN1EncodableVector();
        elements.add(ObjectIdentifiers.of("2.23.136.1.1.1"));
        elements.add(new DEROctetString(new byte[]{1, 2, 3}));
        ASN1EncodableVector out = new ASN1EncodableVector();
        // Per the assertions, the elements end up as one sequence added to out, and the returned
        // vector starts empty.
        ASN1EncodableVector next = DerSequenceWrapper.wrapSequence(elements, out);
        assertEquals(0, next.size());
        assertEquals(1, out.size());

        // Re-parsing the encoded bytes makes the readers work on decoded DER rather than on the
        // built objects.
        ASN1Sequence sequence = ASN1Sequence.getInstance(ASN1Sequence.getInstance(out.get(0)).getEncoded());
        assertArrayEquals(new byte[]{1, 2, 3}, Asn1Octets.readOctets(sequence, 1));
        assertEquals("size 2", Asn1SizeText.appendSize(sequence, new StringBuilder("size ")));
        // Checks that of() returns one shared instance for equal dotted strings.
        assertSame(ObjectIdentifiers.of("2.23.136.1.1.1"), ObjectIdentifiers.of("2.23.136.1.1.1"));
    }
}
