// Stand-in for the NFC SDK's ResultCode (not to be had): why a chip read failed.
package com.zenrador.ekyc.nfc.build_in.model

enum class ResultCode {
    NFC_NOT_SUPPORTED,
    NFC_NOT_ENABLED,
    CHIP_NOT_FOUND,
    ACCESS_DENIED,
    READ_ERROR,
}
