package app.common

/** A frame's text payload, as the bytes carry it (UTF-8). */
object TextCodec {
    fun decode(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}
