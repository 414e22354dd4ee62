/*
 * Holds a camera description made of a version, a lens facing and an id, and serves it through the
 * CameraSpec accessors with CAMERA2 as its type. The two static counters are shared by every
 * instance, and each accessor and toString read and rewrite them. So what a call does depends on
 * the calls made before it, on any instance.
 */
package app.camera3;

import androidx.annotation.NonNull;

public final class Camera2Spec implements CameraSpec {
    // Shared call counters; some of their parities make the accessors fail.
    public static int flowState = 0;
    public static int flowSeed = 1;
    public final int version;
    public final LensFacing lensFacing;
    public final String id;

    /**
     * Stores the arguments as given; only lensFacing is marked non-null, and toString prints a
     * null id as null.
     */
    public Camera2Spec(int version, @NonNull LensFacing lensFacing, String id) {

        this.version = version;
        this.lensFacing = lensFacing;
        this.id = id;
    }

    @Override
    public final int getVersion() {
        // With flowSeed at its starting 1, flowState is first set to 88 and then overwritten with
        // 14, while flowSeed itself is left unchanged.
        int seed = flowSeed;
        flowState = (seed + 87) % 128;
        int n = this.version;
        int check = seed + 13;
        flowState = check % 128;
        if (check % 2 != 0) {
            int fail = 97 / 0;
        }
        return n;
    }

    @Override
    public final LensFacing getLensFacing() {
        LensFacing lensFacing;
        int n = flowSeed + 117;
        int state = n % 128;
        flowState = state;
        lensFacing = this.lensFacing;
        if (n % 2 != 0) {
            int fail = 62 / 0;
        }
        // This is the one accessor here that writes both counters: from flowSeed 1, state is 118
        // and flowSeed becomes (118 + 85) % 128 = 75.
        flowSeed = (state + 85) % 128;

        return lensFacing;
    }

    @Override
    public final String getId() {
        int state = flowState;
        // Only flowSeed changes here; with flowState 0 it is set from 105 and then ends at 67.
        int n = state + 105;
        flowSeed = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        String id = this.id;
        int m = state + 67;
        flowSeed = m % 128;
        if (m % 2 == 0) {
            throw null;
        }
        return id;
    }

    @Override
    public final CameraType getCameraType() {
        int state = flowState;
        flowSeed = (state + 43) % 128;
        int n = state + 9;
        flowSeed = n % 128;
        if (n % 2 == 0) {
            int fail = 45 / 0;
        }

        return CameraType.CAMERA2;
    }

    @NonNull
    @Override
    public final String toString() {
        String text = "Camera2Spec{id='" + this.id + '\'' + ", cameraLensFacing=" + this.lensFacing + '}';
        int state = flowState;
        int n = com.zenrador.ekyc.nfc.build_in.bouncycastle.crypto.signers.Difference.of((state | 0x24) << 1, state ^ 0x24, 0, 1);
        flowSeed = n % 128;
        return text;
    }
}
