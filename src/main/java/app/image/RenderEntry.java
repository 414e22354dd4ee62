/*
 * Holder whose final fields pair a lighting snapshot with a timestamp, a key, a scale and a Face
 * value. The float scale is boxed into a Float when constructed.
 */
package app.image;

import face.Face;

/**
 * Process entry data
 *
 */
public final class RenderEntry {
    public final LightingSnapshot source;
    public final long         timestamp;
    public final String       key;
    public final Float        scale;
    public final Face        options;

    public RenderEntry(final LightingSnapshot source, final long timestamp, final String key,
                       final float scale, final Face options) {
        this.source    = source;
        this.timestamp = timestamp;
        this.key       = key;
        this.scale     = scale;
        this.options   = options;
    }
}
