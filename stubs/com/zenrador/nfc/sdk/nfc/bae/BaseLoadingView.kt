// Stand-in for the NFC SDK's BaseLoadingView (com.zenrador.nfc.sdk, not to be had): the shared "request in
// progress" flag its HTTP interceptor posts around each call.
package com.zenrador.nfc.sdk.nfc.bae

import androidx.lifecycle.MutableLiveData

class BaseLoadingView {
    companion object {
        @JvmStatic
        val lvdProcessInstance = MutableLiveData<Boolean>()
    }
}
