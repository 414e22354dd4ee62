// Stand-in for the NFC SDK's NFCUtils (com.zenrador.nfc.sdk, not to be had). The reader is a device: the
// availability check asks Android's NfcAdapter, and the chip read hands back the data groups of the chip
// file that the system property "renrirex.nfc.chip" names (JSON: base64 "dg1" (the MRZ text), "dg2",
// "dg13", "sod"). Access is granted, as with a real chip's basic access control, only for the MRZ in DG1.
package com.zenrador.nfc.sdk.nfc.stepNfc

import android.content.Context
import android.nfc.NfcAdapter
import android.util.Base64
import com.zenrador.ekyc.nfc.build_in.model.ResultCode
import org.json.JSONObject
import java.io.File

class NFCUtils(private val context: Context, private val listener: NFCListener) {

    interface NFCListener {
        fun OnSuccess(message: String?)
        fun OnFail(message: String?)
        fun OnError(code: ResultCode?)
        fun OnStartProcess()
        fun OnProcessFinished()

        /** Negative: no NFC on the device; zero: NFC switched off; positive: ready. */
        fun CheckNFCAvailable(availability: Int)
    }

    fun checkNFCAvailable() {
        val adapter = NfcAdapter.getDefaultAdapter(context)
        listener.CheckNFCAvailable(
            when {
                adapter == null -> -1
                !adapter.isEnabled -> 0
                else -> 1
            }
        )
    }

    /** Reads the chip that the MRZ opens; OnSuccess gets the data groups as JSON. */
    fun readChip(mrz: String) {
        listener.OnStartProcess()
        try {
            val path = System.getProperty(CHIP_FILE_PROPERTY)
            val file = path?.let { File(it) }
            if (file == null || !file.isFile) {
                listener.OnError(ResultCode.CHIP_NOT_FOUND)
                return
            }
            val chip = JSONObject(file.readText())
            val chipMrz = String(Base64.decode(chip.getString("dg1"), Base64.DEFAULT))
            if (normalise(chipMrz) != normalise(mrz)) {
                listener.OnError(ResultCode.ACCESS_DENIED)
                return
            }
            listener.OnSuccess(chip.toString())
        } catch (e: Exception) {
            listener.OnFail(e.message)
        } finally {
            listener.OnProcessFinished()
        }
    }

    private fun normalise(mrz: String) = mrz.filterNot { it.isWhitespace() }

    companion object {
        const val CHIP_FILE_PROPERTY = "renrirex.nfc.chip"
    }
}
