package app.model2

import android.content.Context
import app.codec2.ConfigParser
import app.frame.SettingsStore
import app.model.Profile

/** The session's configuration as the server sent it, read by ConfigParser; not sealed, like Codec. */
interface ParseResult {

    class ParseSuccess(val profile: Profile) : ParseResult

    class ParseError(val cause: String) : ParseResult

    companion object {
        /** Only JSON data holds a configuration; ConfigParser's case 3 builds the Profile from it. */
        fun parse(context: Context, settings: SettingsStore, codec: Codec): ParseResult {
            if (codec !is Codec.JsonData) return ParseError("No configuration in the message")
            return try {
                ParseSuccess(ConfigParser.dispatch(arrayOf(ConfigParser, context, settings, codec.json), 3, 0, 0) as Profile)
            } catch (e: Exception) {
                ParseError(e.message ?: e.javaClass.simpleName)
            }
        }
    }
}
