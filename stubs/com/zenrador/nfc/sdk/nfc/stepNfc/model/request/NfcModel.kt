// Stand-in for the NFC SDK's request model (com.zenrador.nfc.sdk, not to be had): the chip's data groups
// (base64), sent to the NFC backend's check-nfc-objdg call with the eKYC session they belong to.
package com.zenrador.nfc.sdk.nfc.stepNfc.model.request

data class NfcModel(
    val session: String,
    val dg1: String,
    val dg2: String,
    val dg13: String,
    val sod: String,
)
