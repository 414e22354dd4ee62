package app.codec.util

import app.codec.VideoCodec

/** The MIME type of each video codec the SDK can encode with. */
object CodecMapper {
    @JvmStatic
    val supportedMimeTypes: Map<VideoCodec, String> = mapOf(
        VideoCodec.AVC to "video/avc",
        VideoCodec.HEVC to "video/hevc",
        VideoCodec.VP9 to "video/x-vnd.on2.vp9",
        VideoCodec.VP8 to "video/x-vnd.on2.vp8",
    )

    fun mimeTypeOf(codec: VideoCodec): String = supportedMimeTypes.getValue(codec)

    /** 4: the MIME type of args[0], a VideoCodec; 5: the codec of args[0], a MIME type or codec name (AVC when unknown). */
    @JvmStatic
    fun codecFromName(args: Array<Any?>, left: Int, right: Int, noise: Int): Any? = when (left + right) {
        4 -> mimeTypeOf(args[0] as VideoCodec)
        else -> (args[0] as String?).let { name ->
            supportedMimeTypes.entries.firstOrNull { it.value == name || it.key.name.equals(name, true) }?.key ?: VideoCodec.AVC
        }
    }
}
