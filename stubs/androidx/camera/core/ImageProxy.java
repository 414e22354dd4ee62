// Stand-in for androidx.camera.core.ImageProxy (CameraX is not served here): one JPEG picture from
// the file camera (FileCamera), its bytes in plane 0.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import java.nio.ByteBuffer;

/**
 * CameraX declares ImageProxy as an interface, but this stub is a concrete class built from JPEG
 * bytes.
 */
public class ImageProxy implements AutoCloseable {
    /**
     * CameraX's PlaneProxy also gives row and pixel strides; this stub has only the buffer.
     */
    public interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    private final byte[] jpeg;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    public ImageProxy(byte[] jpeg, int rotationDegrees) {
        this.jpeg = jpeg;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
        this.rotationDegrees = rotationDegrees;
    }

    public PlaneProxy[] getPlanes() {
        ByteBuffer buffer = ByteBuffer.wrap(jpeg);
        return new PlaneProxy[] {() -> buffer};
    }

    public int getFormat() {
        return ImageFormat.JPEG;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public Bitmap toBitmap() {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Does nothing in this stub. In CameraX, close releases the image, which must not be used
     * afterwards.
     */
    @Override
    public void close() {}
}
