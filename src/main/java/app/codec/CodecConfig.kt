package app.codec

import app.session3.SessionResult

/** The session's video settings from its configuration: the codec and the parsed "factors". */
class CodecConfig(val codec: VideoCodec, val params: ParsedData) : SessionResult {
    override fun getSession(): VideoCodec = codec

    override fun getResult(): ParsedData = params
}
