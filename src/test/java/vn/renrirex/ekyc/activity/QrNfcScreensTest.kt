/*
 * Robolectric tests for the QR code and NFC screens against a local backend. The QR tests point
 * the back camera at a generated PNG and pump the main looper through runFrames until the result
 * callback fires. They check whether the code is submitted to the session and kept in
 * RenrirexSDK.rawQRCodeScanned. The NFC tests fake enabled NFC hardware, write a chip file from
 * the backend card's MRZ and start the NFC step through NfcStartAction. They check the face taken
 * from the chip and the errors sent to the host handler.
 */
package vn.renrirex.ekyc.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.widget.TextView
import androidx.camera.core.FileCamera
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.time.Duration
import java.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNfcAdapter
import vn.renrirex.R
import vn.renrirex.ekyc.NfcStartAction
import vn.renrirex.ekyc.RenrirexFlowType
import vn.renrirex.ekyc.RenrirexHandler
import vn.renrirex.ekyc.RenrirexScanNFCCallback
import vn.renrirex.ekyc.RenrirexScanNFCError
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.jpeg
import vn.renrirex.ekyc.jpegFile
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.startBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrNfcScreensTest {
    private lateinit var server: BackendServer
    private lateinit var host: Activity

    @Before
    fun setUp() {
        server = startBackend()
        FileCamera.reset()
        // Both fields are static and written by the screens under test, so they start cleared for
        // the assertions.
        RenrirexSDK.rawQRCodeScanned = ""
        RenrirexSDK.faceBitmap = null
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("renrirex.camera.back")
        System.clearProperty("renrirex.nfc.chip")
    }

    /**
     * Generic so callers get the screen typed as the class they expect without a cast.
     */
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** Lets camera frames (one each 200 ms), the decoder and the backend run until [done] holds. */
    private fun runFrames(done: () -> Boolean, frames: Int = 500) {
        // Each pass stops early once done holds; otherwise it moves the main looper's clock 200 ms
        // and sleeps 20 ms so work off the main thread can progress. The default 500 passes allow
        // up to 100 seconds of looper time.
        repeat(frames) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    private fun qrPicture(text: String): String {
        val file = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        // Encodes the text as a 400x400 QR matrix and writes it as a PNG the camera property can
        // serve.
        MatrixToImageWriter.writeToPath(QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400), "png", file.toPath())
        return file.path
    }

    @Test
    fun scannedCodeIsSubmittedKeptAndHandedOnOnlyOnceAPictureHoldsIt() {
        val code = "001099012345|123456789|NGUYEN VAN A|01011990|Nam|Ha Noi|01012021"
        System.setProperty("renrirex.camera.back", jpegFile(400, 400).path)
        RenrirexSDK.session = "qr"
        var chosen: String? = null
        RenrirexSDK(host).startQRCodeForResult { chosen = it }
        val screen = open<QRCodeActivity>(shadowOf(host).nextStartedActivity)

        // Ten frames of a plain 400x400 picture with no code: the callback must not fire and the
        // screen must stay open.
        runFrames({ chosen != null }, frames = 10)
        assertNull(chosen)
        assertFalse(screen.isFinishing)

        // Changing the property mid-run makes the following frames show the QR picture.
        System.setProperty("renrirex.camera.back", qrPicture(code))
        runFrames({ chosen != null })
        assertEquals(code, chosen)
        assertEquals(code, RenrirexSDK.rawQRCodeScanned)
        // With session "qr" set, the code is submitted and the backend keeps its parsed fields,
        // such as name, under QR.
        assertEquals("NGUYEN VAN A", (server.session("qr")["QR"] as Map<*, *>)["name"])
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutASessionTheCodeIsPassedOnWithoutASubmit() {
        System.setProperty("renrirex.camera.back", qrPicture("001099012345|x|y|z|w|v|u"))
        // With an empty session the code still reaches the callback, but nothing is submitted.
        RenrirexSDK.session = ""
        var chosen: String? = null
        RenrirexSDK(host).startQRCodeForResult { chosen = it }
        open<QRCodeActivity>(shadowOf(host).nextStartedActivity)
        runFrames({ chosen != null })
        assertEquals("001099012345|x|y|z|w|v|u", chosen)
        assertNull(server.session("")["QR"])
    }

    private fun chipFile(mrz: String): String {
        val chip = JSONObject()
            .put("dg1", Base64.getEncoder().encodeToString(mrz.toByteArray()))
            .put("dg2", Base64.getEncoder().encodeToString(jpeg(120, 160)))
            .put("dg13", "").put("sod", "")
        return File.createTempFile("chip", ".json").apply { writeText(chip.toString()); deleteOnExit() }.path
    }

    private class NfcHost : RenrirexHandler() {
        var error: RenrirexScanNFCError? = null
        override fun onExpired() {}
        override fun onNFCErrorHandle(activity: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback) {
            this.error = error
        }
    }

    /**
     * The mrz argument only sets the SDK's MRZ used to open the chip.
     */
    private fun startNfc(mrz: String, hostHandler: RenrirexHandler, complete: () -> Unit): NFCActivity {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(host.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(true)
        // The chip always holds the backend card's real MRZ, so a matching mrz opens it and any
        // other does not.
        System.setProperty("renrirex.nfc.chip", chipFile(server.card["raw_mrz"]!!))
        RenrirexSDK.session = "nfc"
        val sdk = RenrirexSDK(host).apply { this.mrz = mrz }
        // NfcStartAction is invoked directly instead of through a full flow; complete is what it
        // runs when the step succeeds.
        NfcStartAction(sdk, hostHandler, complete)()
        return open(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun chipMatchingTheCardGoesOnAndAnotherCardsChipReachesTheHostsNfcErrorHandler() {
        RenrirexSDK.ekycFlow = RenrirexFlowType.EKYC
        var completed = false
        val first = NfcHost()
        val screen = startNfc(server.card["raw_mrz"]!!, first) { completed = true }
        // Waits for both the completion action and the chip face; a height of 160 matches the
        // 120x160 DG2 JPEG.
        runFrames({ completed && RenrirexSDK.faceBitmap != null })
        assertTrue(screen.isFinishing)
        assertEquals(160, RenrirexSDK.faceBitmap!!.height)

        // A different card id on the backend makes the second chip read disagree with the card.
        server.card["id"] = "001099099999"
        val host = NfcHost()
        startNfc(server.card["raw_mrz"]!!, host) {}
        runFrames({ host.error != null })
        assertEquals(RenrirexScanNFCError.ERROR_NFC_INFO_NOT_MATCH, host.error)
    }

    @Test
    fun aWrongMrzCannotOpenTheChipAndNfcSwitchedOffIsShown() {
        val host = NfcHost()
        // An MRZ other than the chip's cannot open it, which is reported as ERROR_NFC_INVALID.
        startNfc("IDVNM0000000000<<<", host) {}
        runFrames({ host.error != null })
        assertEquals(RenrirexScanNFCError.ERROR_NFC_INVALID, host.error)

        // this.host is needed because a local named host shadows the field in this test. With the
        // adapter off, startNFCForResult still opens the NFC screen, which shows the
        // nfc_not_enabled text.
        shadowOf(NfcAdapter.getDefaultAdapter(this.host)).setEnabled(false)
        RenrirexSDK(this.host).startNFCForResult("", vn.renrirex.ekyc.NfcHandler({}, { _, _, _ -> }, {}))
        val screen = open<NFCActivity>(shadowOf(this.host).nextStartedActivity)
        assertEquals(KLPLanguageManager.get("nfc_not_enabled"), screen.findViewById<TextView>(R.id.nfc_message)!!.text.toString())
    }
}
