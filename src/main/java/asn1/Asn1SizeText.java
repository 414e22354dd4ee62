/*
 * Appends an ASN.1 sequence's element count to the builder and returns the builder's whole text.
 */
package asn1;

import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1SizeText {
    public static String appendSize(ASN1Sequence sequence, StringBuilder builder) {
        return builder.append(sequence.size()).toString();
    }
}
