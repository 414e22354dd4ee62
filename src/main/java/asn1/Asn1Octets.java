/*
 * Reads the element at a given position of an ASN.1 sequence as an octet string and returns its
 * raw bytes.
 */
package asn1;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;

public final class Asn1Octets {
    public static byte[] readOctets(ASN1Sequence sequence, int index) {
        ASN1OctetString value = ASN1OctetString.getInstance(sequence.getObjectAt(index));
        return value.getOctets();
    }
}
