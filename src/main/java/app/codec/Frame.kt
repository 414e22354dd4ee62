package app.codec

import android.media.MediaCodec

/**
 * One output buffer of the video encoder. Codec-config data (the stream's headers) is pending: it
 * is held and goes out in front of the next frame.
 */
class Frame(private val data: ByteArray, val flags: Int) {
    fun isPending(): Boolean = flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0

    fun isKey(): Boolean = flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0

    fun toBytes(): ByteArray = data
}
