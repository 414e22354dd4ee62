/*
 * Picks video encoders for a session and an input color format for the top one. The init block
 * asks CodecFilter for encoder infos matching the session's codec, keeps encoders that list the
 * codec's MIME type, and moves names beginning with "omx" ahead. It then keeps the first two and
 * searches the first one's color formats for a YUV420 variant.
 */
package app.codec

import android.media.MediaCodecInfo
import app.codec.util.CodecMapper
import app.session3.SessionResult
import codec.CodecInfoProvider
import codec.CodecLookup
import java.util.Locale
import kotlin.math.min

/**
 * Encoders and color format are chosen once in init, so reassigning config later does not
 * recompute firstCodec, secondCodec or colorFormat.
 */
class CodecChooser(
    var config: SessionResult,
    lookup: CodecLookup,
) {
    /**
     * Uses a CodecInfoProvider as the lookup, so callers only supply the session result.
     */
    constructor(
        config: SessionResult,
    ) : this(
        config = config,
        lookup = CodecInfoProvider(),
    )

    val firstCodec: MediaCodecInfo
    val secondCodec: MediaCodecInfo

    val colorFormat: Int

    init {
        val session = config.session
        val codecs = CodecFilter.filterCodecs(
            codec = session,
            lookup = lookup,
        )
        // An empty list makes this index throw, so construction fails when no encoder matches.
        firstCodec = codecs[0]
        // Falls back to the first codec when only one is available
        val idx = min(1, codecs.size - 1)
        // With three codecs idx is 1; with one, min(1, 0) gives 0.
        secondCodec = codecs[idx]

        // Formats come only from firstCodec, so colorFormat is not checked against secondCodec.
        val formats = lookup.getColorFormats(
            info = firstCodec,
            codec = config.session,
        )
        this.colorFormat = CodecFilter.firstYuv420Format(
            formats = formats,
        )
    }

    object CodecFilter {
        // Orders codecs whose name starts with "omx" first
        fun compareCodecs(
            left: MediaCodecInfo,
            right: MediaCodecInfo,
        ): Int {
            // Lowercasing lets "OMX.foo" and "omx.foo" both count.
            val n1 = left.name.lowercase(Locale.getDefault())
            val n2 = right.name.lowercase(Locale.getDefault())

            val trusted1 = n1.startsWith("omx")
            val trusted2 = n2.startsWith("omx")

            // Returning 0 when both or neither match lets the stable sortWith keep lookup order
            // inside each group.
            return when {
                trusted1 && !trusted2 -> -1
                trusted2 && !trusted1 -> 1
                else -> 0
            }
        }

        fun filterCodecs(
            codec: VideoCodec,
            lookup: CodecLookup,
        ): List<MediaCodecInfo> {
            // The lookup is keyed by the enum's ordinal, not its name.
            val infos = lookup.getCodecInfos(codec.ordinal)

            val codecs = ArrayList<MediaCodecInfo>()

            for (c in infos) {
                if (isSupported(info = c, codec = codec)) {
                    codecs.add(c)
                }
            }

            codecs.sortWith { left, right -> compareCodecs(left, right) }

            return codecs
        }

        private fun isSupported(
            info: MediaCodecInfo,
            codec: VideoCodec,
        ): Boolean {
            // Decoders are rejected even if they list the right MIME type.
            if (!info.isEncoder) {
                return false
            }
            val supportedTypes = info.supportedTypes
            // The mapped MIME string must exactly match an entry in supportedTypes.
            if (!supportedTypes.contains(CodecMapper.mimeTypeOf(codec = codec))) {
                return false
            }
            return true
        }

        // First YUV420 color format from the list, or -1 if none is present
        fun firstYuv420Format(
            formats: IntArray,
        ): Int {
            // List order wins, so the lookup's ordering decides among the three accepted formats.
            return formats.firstOrNull {
                it == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ||
                    it == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ||
                    it == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar
            } ?: -1
        }

    }
}
