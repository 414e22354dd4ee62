// Stand-in for androidx.camera.core.ImageCapture (CameraX is not served here): its capture callback.
package androidx.camera.core;

public final class ImageCapture {
    private ImageCapture() {}

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {}

        public void onError(ImageCaptureException exception) {}
    }
}
