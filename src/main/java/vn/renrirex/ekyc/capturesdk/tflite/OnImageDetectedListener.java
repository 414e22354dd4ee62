/*
 * Callback contract for model setup results and per-frame detection states: detected, inside or
 * outside the mask, missing, too small.
 */
package vn.renrirex.ekyc.capturesdk.tflite;

public interface OnImageDetectedListener {
    void onSetupModelComplete(boolean error);
    void onImageDetected();
    void onImageOutOfMask();
    void onImageInMask();
    void onImageNotDetected();
    void onImageTooSmall();
}
