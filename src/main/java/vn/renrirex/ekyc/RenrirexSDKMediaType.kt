/*
 * Names the captured media kinds and turns their string names back into enum values.
 */
package vn.renrirex.ekyc

enum class RenrirexSDKMediaType {
    FRONT,
    BACK,
    PORTRAIT,
    PASSPORT,
    NA;

    companion object {
        fun fromName(mediaType: String): RenrirexSDKMediaType {
            // Matching is case-sensitive, so "front" yields NA.
            return when (mediaType) {
                "FRONT" -> FRONT
                "BACK" -> BACK
                "PORTRAIT" -> PORTRAIT
                "PASSPORT" -> PASSPORT
                else -> NA
            }
        }
    }
}
