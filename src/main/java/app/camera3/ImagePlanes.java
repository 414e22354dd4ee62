/*
 * Wraps an Image and indexes its planes and their buffers by PlaneId, so callers read pixel bytes,
 * strides and dimensions without handling plane arrays. The constructor maps each PlaneId to the
 * plane at its ordinal position.
 */
package app.camera3;

import android.media.Image;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class ImagePlanes {
    public final Image image;
    public final HashMap<PlaneId, Image.Plane> planesByIndex = new HashMap<>();
    public final HashMap<PlaneId, ByteBuffer> buffersByIndex = new HashMap<>();

    public ImagePlanes(Image image) {
        this.image = image;
        for (PlaneId planeId: PlaneId.values()) {
            // The image must have at least as many planes as PlaneId has constants, or this array
            // access throws.
            final Image.Plane plane = image.getPlanes()[planeId.ordinal()];
            this.planesByIndex.put(planeId, plane);
            this.buffersByIndex.put(planeId, plane.getBuffer());
        }
    }

    public final int getHeight() {
        return image.getHeight();
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final byte getByte(PlaneId planeId, int index) {
        return buffersByIndex.get(planeId).get(index);
    }

    public final int getUPixelStride() {
        return planesByIndex.get(PlaneId.U).getPixelStride();
    }

    public final int getRowStride(final PlaneId planeId) {
        return planesByIndex.get(planeId).getRowStride();
    }

    // Copies bytes of the Y plane, starting at the given offset, into the target array.
    public final void readPlaneBytes(final int offset,
                                     final byte[] target,
                                     final int start,
                                     final int size) {
        ByteBuffer buffer = buffersByIndex.get(PlaneId.Y);
        // This moves the stored Y buffer's position, so afterwards it sits at offset plus size for
        // any later relative read.
        buffer.position(offset);
        buffer.get(target, start, size);
    }
}
