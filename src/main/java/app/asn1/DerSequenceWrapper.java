package app.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

public final class DerSequenceWrapper {
    // Appends the collected elements to out as one DER sequence and hands back an empty vector for the next one
    public static ASN1EncodableVector wrapSequence(ASN1EncodableVector vector, ASN1EncodableVector out) {
        out.add(new DERSequence(vector));
        // The passed vector is not cleared here, so callers must add later elements to the
        // returned one.
        return new ASN1EncodableVector();
    }
}
