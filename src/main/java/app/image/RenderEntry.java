package app.image;

import face.Face2;

/**
 * Process entry data
 *
 */
public final class RenderEntry {
    /**
     * Boxed from the primitive constructor argument, so never null once constructed.
     */
    public final CameraHandle source;
    public final long         timestamp;
    public final String       key;
    public final Float        scale;
    public final Face2        options;

    public RenderEntry(final CameraHandle source, final long timestamp, final String key,
                       final float scale, final Face2 options) {
        this.source    = source;
        this.timestamp = timestamp;
        this.key       = key;
        this.scale     = scale;
        this.options   = options;
    }
}
