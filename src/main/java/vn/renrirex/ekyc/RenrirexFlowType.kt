/*
 * Pairs each flow type with a string key and parses keys back, returning NA for unrecognized ones.
 */
package vn.renrirex.ekyc

enum class RenrirexFlowType(val flow: String?) {
    EKYC("ekyc"),
    NFC_EKYC("nfc_ekyc"),
    NFC_ONLY("nfc_only"),
    NA("not_applicable");

    companion object {
        /**
         * "not_applicable" reaches the else branch, so NA still round-trips.
         */
        fun ofFlow(flow: String): RenrirexFlowType = when (flow) {
            EKYC.flow -> EKYC
            NFC_EKYC.flow -> NFC_EKYC
            NFC_ONLY.flow -> NFC_ONLY
            else -> NA
        }
    }
}
