// Stand-in for the camera device behind androidx.camera (CameraX is not served here): pictures and
// frames come from image files named by system properties. "renrirex.camera.back" (the back lens:
// cards, QR) and "renrirex.camera.front" (the front lens: selfie) each hold a comma-separated list of
// files; each picture taken uses the next file of its lens's list and the last one repeats; analysis
// frames show the lens's current file.
package androidx.camera.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class FileCamera {
    private static final Map<Integer, Integer> next = new HashMap<>();

    private FileCamera() {}

    private static String[] files(int lensFacing) {
        String value = System.getProperty(lensFacing == CameraSelector.LENS_FACING_FRONT ? "renrirex.camera.front" : "renrirex.camera.back", "");
        return value.isEmpty() ? new String[0] : value.split(",");
    }

    /** The current file of the lens; [advance] moves on to the next one after reading it. */
    public static byte[] read(int lensFacing, boolean advance) throws IOException {
        String[] files = files(lensFacing);
        if (files.length == 0) throw new IOException("No picture for this camera: set the system property renrirex.camera." + (lensFacing == CameraSelector.LENS_FACING_FRONT ? "front" : "back"));
        int index = Math.min(next.getOrDefault(lensFacing, 0), files.length - 1);
        if (advance) next.put(lensFacing, index + 1);
        return Files.readAllBytes(Paths.get(files[index].trim()));
    }

    /** Starts each list over (a new run of the flow). */
    public static void reset() {
        next.clear();
    }
}
