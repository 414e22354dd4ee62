/*
 * Computes the SHA-256 hash of the byte array passed as args[0] and returns the 32-byte digest as
 * an Object.
 */
package app.geometry;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The sha-256 digest computation
 */
public final class Sha256Digest {
    public static Object sha256(Object[] args) throws NoSuchAlgorithmException {
        byte[] msg = (byte[]) args[0];
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.reset();
        return md.digest(msg);
    }
}
