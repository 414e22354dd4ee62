/*
 * Computes a lowercase hex SHA-256 digest, either of a string passed in directly or of the
 * device's Android ID joined with a fixed suffix. The device-id path calls the same method again
 * with the salted string, so both paths finish in the same hashing loop. Both paths also update
 * the shared static counters as they go. Any exception is rethrown unchecked through a generic
 * helper.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdHasher {
    /**
     * Public mutable state shared by every call; each update takes a result modulo 128.
     */
    public static int counter = 0;
    public static int annotation = 1;

    /**
     * args[0] must be a Context on the device-id path and a String on the direct path, or the cast
     * throws.
     */
    public static String digestDeviceId(Object[] args, int left, int right, int noise) {
        try {
            int weighted = right * -929 + left * -464;
            int notLeft = ~left;
            int rightOrNoise;
            String result;
            // a selector of 1 hashes args[0] directly, any other value hashes the salted device id
            if (((rightOrNoise = right | noise) | notLeft) * 465 + ((right | ~(notLeft | noise)) * 930 + ((notLeft | ~rightOrNoise) * -465 + weighted)) != 1) {
                // Reads ANDROID_ID through the context's content resolver.
                String androidId = Settings.Secure.getString(((Context) args[0]).getContentResolver(), "android_id");
                String hashed;
                try {
                    // A null id still yields a string, since StringBuilder appends it as "null".
                    String salted = new StringBuilder().append(androidId).append("jalleLor").toString();
                    // The fourth argument is the current time truncated to an int.
                    hashed = digestDeviceId(new Object[]{salted}, -1401028460, 1401028461, (int) System.currentTimeMillis());
                } catch (Exception e) {
                    // the inner call rethrows NoSuchAlgorithmException unchecked
                    if (!(e instanceof NoSuchAlgorithmException)) {
                        throw e;
                    }
                    e.printStackTrace();
                    // A missing SHA-256 provider makes the method return null instead of a hash.
                    return null;
                }
                result = hashed;
                int current;
                int step = ((current = counter) & 0x2f) + (current | 0x2f);
                annotation = step % 128;
                int parity = step % 2;
            } else {
                String input = (String) args[0];
                // Failures here go to the outer Throwable handler, which rethrows them unchecked.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // getBytes() uses the platform default charset, so non-ASCII input hashes
                // differently across charsets.
                digest.update(input.getBytes());
                byte[] hashedBytes = digest.digest();
                StringBuilder builder = new StringBuilder();
                int length = hashedBytes.length;
                int index = 0;
                int current;
                int step = ((current = counter) ^ 0x59) + ((current & 0x59) << 1);
                annotation = step % 128;
                int parity = step % 2;
                // Runs once per digest byte.
                while ((index < length ? 84 : 13) != 13) {
                    int mark;
                    int masked = (mark = annotation) & 0x77;
                    int next = masked - ~-(-(mark ^ 0x77 | masked)) - 1;
                    counter = next % 128;
                    String hex;
                    if ((next % 2 != 0 ? 41 : 48) != 41) {
                        // Masking with 0xff turns the signed byte into 0..255, so byte -1 gives
                        // "ff" rather than "ffffffff".
                        hex = Integer.toHexString(hashedBytes[index] & 0xff);
                    } else {
                        hex = Integer.toHexString(hashedBytes[index] & 0x5f0d);
                    }
                    while (true) {
                        // Single-digit hex is padded with a leading zero, so 0x0a becomes "0a" and
                        // every byte masked with 0xff adds two characters.
                        if ((hex.length() < 2 ? 36 : 0) != 36) {
                            builder.append(hex);
                            int andPart;
                            int xorPart;
                            int carry;
                            int sum;
                            int flipped;
                            int doubled;
                            int negated;
                            // The expression reduces to index + 1 (for example index 0 becomes 1),
                            // moving to the next byte.
                            index = ((doubled = ((flipped = (sum = ((xorPart = ~(andPart = index & 0x48) & (index | 0x48))
                                    & (carry = -(-(andPart << 1)))) + (xorPart | carry)) ^ 0xffffffb9) | sum & ~0x46) << 1)
                                    & (negated = -flipped)) + (doubled | negated);
                            int latest;
                            int common;
                            int twice;
                            int negDiff;
                            int nextStep = (((twice = ((latest = counter) ^ 0x1d | (common = latest & 0x1d)) << 1)
                                    | (negDiff = -(~common & (latest | 0x1d)))) << 1) - (twice ^ negDiff);
                            annotation = nextStep % 128;
                            int nextParity = nextStep % 2;
                            break;
                        }
                        int mixed = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of(counter, -37, 1, 1);
                        annotation = mixed % 128;
                        if ((mixed % 2 == 0 ? 87 : 95) == 95) {
                            hex = "0".concat(hex);
                            continue;
                        }
                        "0".concat(hex);
                        throw null;
                    }
                }
                // The joined hex digits form the returned hash.
                result = builder.toString();
                int latest;
                int shared;
                int diff;
                int carried;
                int finalStep = ((diff = ~(shared = (latest = counter) & 0x43) & (latest | 0x43)) ^ (carried = -(-(shared << 1))))
                        + ((diff & carried) << 1);
                annotation = finalStep % 128;
                if ((finalStep % 2 == 0 ? 1 : 0) != 0) {
                    int trap = 72 / 0;
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping, so callers may receive checked
            // exceptions not in the signature.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape undeclared, and the RuntimeException
     * return type allows callers to write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
