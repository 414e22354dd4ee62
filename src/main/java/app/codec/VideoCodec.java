/*
 * Four video codec constants plus one mutable, shared static integer, codecBase.
 */
package app.codec;

public enum VideoCodec {
    AVC,
    HEVC,
    VP9,
    VP8;

    public static int codecBase = 112;
}
