/*
 * Reverses or joins byte arrays. process picks its branch from a value computed out of three int
 * keys, and concatWith gathers one array plus a list of arrays and sends them to the join branch.
 * Both methods read and rewrite the static position and counter fields, so each call changes what
 * later calls see.
 */
package app.geometry;

import com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference;
import com.zenrador.ekyc.nfc.build_in.bouncycastle.pqc.crypto.mceliece.SumDifference;

import java.util.ArrayList;
import java.util.List;

public final class ReprocessFrame {

    /**
     * args[0] must be a byte array and args[1] a list of byte arrays; the first array is placed
     * ahead of the list's elements, whose order is kept.
     */
    public static Object concatWith(Object[] args) {
        byte[] first = (byte[]) args[0];
        List rest = (List) args[1];

        List<byte[]> parts = new ArrayList();
        parts.add(first);
        parts.addAll(rest);

        byte[][] arrParts = (byte[][]) parts.toArray(new byte[parts.size()][]);

        byte[] byx = (byte[]) process(new Object[] { arrParts }, 1413419481, -1413419479, (int) System.currentTimeMillis());
        int step = counter + 0x29;
        position = step % 128;
        // The joined bytes are returned only when counter plus 0x29 is even; when it is odd, the
        // call ends in a NullPointerException.
        if (step % 2 == 0) {
            return byx;
        }
        throw new NullPointerException();
    }

    /**
     * Both handled branches return a new array: the reverse branch needs args[0] to be a byte
     * array, the join branch a byte[][].
     */
    public static Object process(Object[] args, int code, int check, int time) {
        // the three keys select the operation: 1 reverses, 2 joins, anything else goes through concatWith
        int selector = code * 85 + check * 85
                - 84 * ((code & check) | (code & time) | (check & time) | ~(code | check | time))
                - 84 * (code | (check & ~time) | (time & ~check))
                + 84 * ((time & ~check) | ~(code | check));
        Object result;
        if (selector == 1) {
            byte[] byx = (byte[]) args[0];
            position = (counter + 0x2f) % 128;
            byte[] reversed = new byte[byx.length];
            int index = 0;
            position = (counter + 0x7d) % 128;
            while (index < byx.length) {
                position = (counter + 0x2d) % 128;
                // fills the output from its end, so it holds the input in reverse order
                reversed[byx.length - index - 1] = byx[index];
                index++;
                position = (counter + 0x4f) % 128;
            }
            position = (counter + 0x29) % 128;
            result = reversed;
        } else {
            if (selector != 2) {
                return concatWith(args);
            }
            byte[][] chunks = (byte[][]) args[0];
            int step = position + 0x39;
            counter = step % 128;
            // The starting total is 1 when position plus 0x39 is even and 0 otherwise.
            int total = step % 2 == 0 ? 1 : 0;
            int count = chunks.length;
            for (int k = 0; k < count; k++) {
                counter = (position + 0x21) % 128;
                int len = chunks[k].length;
                int scaledLen = len * -1939;
                int scaledTotal = total * 971 + 1;
                // running size of the joined output
                int mixed = SumDifference.of(scaledLen & scaledTotal, scaledLen | scaledTotal, 0, 1);
                total = mixed - 970 * (total & ~len) + 1940 * (len & ~total) + 970 * (len & total);
                counter = (position + 0x23) % 128;
            }

            // Chunks are copied back to back, so lengths 2 and 3 land at offsets 0 and 2; if total
            // is smaller than the summed lengths, System.arraycopy throws
            // IndexOutOfBoundsException.
            byte[] joined = new byte[total];
            int offset = 0;
            int chunkCount = chunks.length;
            int i = 0;
            position = (counter + 7) % 128;
            while (i < chunkCount) {
                position = Difference.of(counter, -29, 1, 1) % 128;
                byte[] chunk = chunks[i];
                System.arraycopy(chunk, 0, joined, offset, chunk.length);
                offset = offset + chunk.length;
                i++;
                counter = (position + 0x75) % 128;
            }
            counter = (position + 0x13) % 128;
            result = joined;
        }
        return result;
    }

    /**
     * Every update reduces these fields modulo 128, and they carry state between calls of both
     * methods.
     */
    public static int position = 0;
    public static int counter = 1;
}
