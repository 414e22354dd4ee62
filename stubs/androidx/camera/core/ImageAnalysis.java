// Stand-in for androidx.camera.core.ImageAnalysis (CameraX is not served here): its frame analyzer.
package androidx.camera.core;

public final class ImageAnalysis {
    private ImageAnalysis() {}

    public interface Analyzer {
        void analyze(ImageProxy image);
    }
}
