package codec

import android.media.MediaCodecInfo
import app.codec.VideoCodec

/** The device's codecs and the colour formats one of them takes for a codec's type. */
interface CodecLookup {
    fun getCodecInfos(ordinal: Int): List<MediaCodecInfo>

    fun getColorFormats(info: MediaCodecInfo, codec: VideoCodec): IntArray
}
