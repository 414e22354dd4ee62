/*
 * Lists NFC scan failures, each pairing a numeric code with a language key, and maps code strings
 * back to entries. User-facing text is fetched through KLPLanguageManager whenever defaultMessage
 * is read.
 */
package vn.renrirex.ekyc

import vn.renrirex.ekyc.managers.KLPLanguageManager

enum class RenrirexScanNFCError(val code: Int, private val key_message: String) {
    ERROR_NFC_INFO_NOT_MATCH(51, "error_nfc_info_not_match"),
    ERROR_FACE_NOT_MATCH(21, "error_nfc_selfie_not_match"),
    ERROR_NFC_INVALID(400, "nfc_error_invalid_chip"),
    ERROR_NFC_TIMEOUT(401, "liveness_error_timeout"),
    ERROR_NFC_INTERNAL_SERVER_ERROR(500, "error_service_temporary_down"),
    ERROR_NA(-1, "error_unknown"),
    ;

    val defaultMessage: String
        get() = when (this) {
            // Every entry is listed here, so each message comes from the language manager lookup.
            ERROR_NFC_INFO_NOT_MATCH,
            ERROR_FACE_NOT_MATCH,
            ERROR_NFC_INVALID,
            ERROR_NFC_TIMEOUT,
            ERROR_NFC_INTERNAL_SERVER_ERROR,
            ERROR_NA -> {
                KLPLanguageManager.get(key_message)
            }
            else -> key_message
        }

    companion object {
        /**
         * Codes are compared as exact strings, so "051" falls to ERROR_NA.
         */
        fun fromErrorCode(code: String): RenrirexScanNFCError {
            return when (code) {
                "21" -> ERROR_FACE_NOT_MATCH
                "51" -> ERROR_NFC_INFO_NOT_MATCH
                "400" -> ERROR_NFC_INVALID
                "401" -> ERROR_NFC_TIMEOUT
                "500" -> ERROR_NFC_INTERNAL_SERVER_ERROR
                else -> ERROR_NA
            }
        }
    }
}
