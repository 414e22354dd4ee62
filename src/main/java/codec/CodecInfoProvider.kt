/*
 * Lists the device's regular codecs and reads one codec's colour formats for the MIME type that
 * CodecMapper gives a VideoCodec.
 */
package codec

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import app.codec.VideoCodec
import app.codec.util.CodecMapper

/** CodecLookup over Android's MediaCodecList. */
class CodecInfoProvider : CodecLookup {
    /**
     * ordinal is unused, and every call builds a new MediaCodecList.
     */
    override fun getCodecInfos(ordinal: Int): List<MediaCodecInfo> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.toList()

    override fun getColorFormats(info: MediaCodecInfo, codec: VideoCodec): IntArray =
        info.getCapabilitiesForType(CodecMapper.mimeTypeOf(codec)).colorFormats
}
