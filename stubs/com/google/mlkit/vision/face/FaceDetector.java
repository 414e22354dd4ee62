// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection, not served here). No served
// package detects faces, so it reports the faces that the text file named by the system property
// "renrirex.faces" describes: line N holds the faces of the N-th frame processed (the last line holds
// for every later frame), faces separated by ';', each "left top right bottom eulerX eulerY eulerZ"
// (box in frame pixels, angles in degrees, as Face reads them); an empty line or "-" is a frame with
// no face. Without the property every frame has no face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
    public static final String FACES_PROPERTY = "renrirex.faces";

    private List<String> frames;
    private int frameIndex;

    FaceDetector(FaceDetectorOptions options) {
    }

    public Task<List<Face>> process(InputImage image) {
        try {
            if (frames == null) {
                String path = System.getProperty(FACES_PROPERTY);
                frames = path == null ? Collections.emptyList()
                        : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
            }
            if (frames.isEmpty()) {
                return Tasks.forResult(Collections.emptyList());
            }
            String line = frames.get(Math.min(frameIndex++, frames.size() - 1)).trim();
            return Tasks.forResult(parseFaces(line));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private static List<Face> parseFaces(String line) {
        List<Face> faces = new ArrayList<>();
        if (line.isEmpty() || line.equals("-")) {
            return faces;
        }
        for (String part : line.split(";")) {
            String[] v = part.trim().split("\\s+");
            if (v.length != 7) {
                throw new IllegalArgumentException("face needs 7 values: " + part);
            }
            Rect box = new Rect(Integer.parseInt(v[0]), Integer.parseInt(v[1]),
                    Integer.parseInt(v[2]), Integer.parseInt(v[3]));
            faces.add(new Face(box, Float.parseFloat(v[4]), Float.parseFloat(v[5]), Float.parseFloat(v[6])));
        }
        return faces;
    }

    @Override
    public void close() {
        frames = null;
        frameIndex = 0;
    }
}
