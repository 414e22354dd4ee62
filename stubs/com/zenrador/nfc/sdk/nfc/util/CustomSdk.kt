// Stand-in for the NFC SDK's CustomSdk (com.zenrador.nfc.sdk, not to be had): the settings its HTTP client
// reads on every request (backend base URL, access token, language), set by the NFC step.
package com.zenrador.nfc.sdk.nfc.util

class CustomSdk {
    companion object {
        @JvmStatic
        var baseUrl: String = ""

        @JvmStatic
        var accessToken: String = ""

        @JvmStatic
        var currentLanguage: String = "vi"
    }
}
