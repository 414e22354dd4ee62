/*
 * Builds BouncyCastle ASN.1 object identifiers from dotted strings and returns the interned shared
 * instance.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class ObjectIdentifiers {
    public static ASN1ObjectIdentifier of(String identifier) {
        return new ASN1ObjectIdentifier(identifier).intern();
    }
}
