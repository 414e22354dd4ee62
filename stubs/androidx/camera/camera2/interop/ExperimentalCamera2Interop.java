// Stand-in for androidx.camera.camera2.interop.ExperimentalCamera2Interop (CameraX is not served here).
package androidx.camera.camera2.interop;

public @interface ExperimentalCamera2Interop {}
