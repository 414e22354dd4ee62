/*
 * Robolectric tests of the NFC step of the eKYC flow, run against a local backend that each test
 * starts and stops. Setup makes NFC look present and switched on, and points the renrirex.nfc.chip
 * property at a temporary chip file built from the backend card's raw MRZ. Each test starts the
 * full flow through RenrirexSDK and drives the screens it launches. It then opens the NFC screen
 * and checks what reaches the handler and the backend session. Teardown restores the static flow
 * type and clears the system properties so one test cannot affect the next.
 */
package vn.renrirex.ekyc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.camera.core.FileCamera
import backend.BackendServer
import java.io.File
import java.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import vn.renrirex.ekyc.activity.CameraXActivity
import vn.renrirex.ekyc.activity.CameraXSelfieActivity
import vn.renrirex.ekyc.activity.NFCActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NfcFlowTest {
    /**
     * Fresh per test; its card map and per-session maps are what the assertions read, and tests
     * may change the card to force a mismatch.
     */
    private lateinit var server: BackendServer
    /**
     * Plain activity the SDK is started from; shadowOf(host).nextStartedActivity hands back each
     * screen the SDK launches, in launch order, or null when none is left.
     */
    private lateinit var host: Activity

    /**
     * Records instead of reacting: onComplete keeps the result and onNFCErrorHandle keeps the
     * error without touching the callback, so assertions can read what arrived.
     */
    private class NfcHost : RenrirexHandler() {
        var result: vn.renrirex.ekyc.models.RenrirexResult? = null
        var error: RenrirexScanNFCError? = null
        override fun onExpired() {}
        override fun onComplete(renrirexResult: vn.renrirex.ekyc.models.RenrirexResult) {
            result = renrirexResult
        }

        override fun onNFCErrorHandle(activity: Activity, error: RenrirexScanNFCError, callback: RenrirexScanNFCCallback) {
            this.error = error
        }
    }

    @Before
    fun setUp() {
        server = startBackend()
        FileCamera.reset()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Settings.Secure.putString(host.contentResolver, Settings.Secure.ANDROID_ID, "8f2c1a9e0b7d4c3a")
        // NFC is faked on three levels (hardware flag, package manager feature, an enabled default
        // adapter); QrNfcScreensTest shows that a disabled adapter makes the NFC screen show its
        // nfc_not_enabled text instead.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(host.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(true)
        // DG1 carries the Base64 of the backend card's raw MRZ, so the chip agrees with the card;
        // DG2 is a 120x160 JPEG for the chip face; DG13 and SOD stay empty.
        val chip = JSONObject()
            .put("dg1", Base64.getEncoder().encodeToString(server.card["raw_mrz"]!!.toByteArray()))
            .put("dg2", jpegBase64(120, 160)).put("dg13", "").put("sod", "")
        // The file is removed at JVM exit, and tearDown clears the property.
        System.setProperty("renrirex.nfc.chip", File.createTempFile("chip", ".json").apply { writeText(chip.toString()); deleteOnExit() }.path)
    }

    @After
    fun tearDown() {
        server.stop()
        // ekycFlow is static and one test switches it to NFC_ONLY, so it is put back here before
        // the next test.
        RenrirexSDK.ekycFlow = RenrirexFlowType.EKYC
        System.clearProperty("renrirex.nfc.chip")
        System.clearProperty("renrirex.camera.back")
    }

    /**
     * Builds and fully sets up whichever activity class the intent names, so the test drives the
     * real screen the SDK asked for.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** Liveness first, then NFC: the chip is read and checked, then the session is confirmed without a screen. */
    private fun livenessThenNfc(session: String, handler: NfcHost): Activity {
        RenrirexSDK.config.captureImage = false
        RenrirexSDK.config.useNFC = true
        // mrz is set on the instance because the NFC step needs it to open the chip; a wrong one
        // is reported as ERROR_NFC_INVALID in QrNfcScreensTest.
        RenrirexSDK(host).apply { mrz = server.card["raw_mrz"]!! }.startFullEKYC(session, handler)
        // With captureImage off, the full flow starts at the selfie screen. The test then gives a
        // 480x640 portrait straight to the capture handler the SDK installed instead of running
        // that screen, and that handler launches the NFC screen.
        assertEquals(CameraXSelfieActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        (RenrirexSDK.handler as RenrirexCaptureHandler).process(jpegBase64(480, 640), RenrirexSDKMediaType.PORTRAIT, RecordingCallback())
        return open(shadowOf(host).nextStartedActivity).also { assertTrue(it is NFCActivity) }
    }

    @Test
    fun afterTheChipIsCheckedTheFlowConfirmsInTheBackgroundOrEndsForNfcOnly() {
        val handler = NfcHost()
        val nfc = livenessThenNfc("n1", handler)
        // In the default EKYC flow the result arrives asynchronously after the chip check, so the
        // test polls for it.
        waitUntil { handler.result != null }
        assertTrue(nfc.isFinishing)
        // NFC_FACE in the session shows the chip face was uploaded.
        assertTrue(server.session("n1").containsKey("NFC_FACE"))
        // The result's decision_detail is the one the backend stored when the session was
        // confirmed, so the confirm ran without a confirm screen.
        assertEquals((server.session("n1")["confirmed"] as Map<*, *>)["decision_detail"], handler.result!!.decision_detail)
        // the chip stands for the card and the face that this flow does not upload
        assertEquals("approved", handler.result!!.decision)
        assertEquals(server.card["id"], handler.result!!.id)
        assertNull(shadowOf(host).nextStartedActivity)

        // Second run in the same test: with NFC_ONLY the chip face is still uploaded, but the
        // screen just finishes, with no confirm and no onComplete.
        RenrirexSDK.ekycFlow = RenrirexFlowType.NFC_ONLY
        val nfcOnly = NfcHost()
        val screen = livenessThenNfc("n2", nfcOnly)
        waitUntil { screen.isFinishing }
        // The pause gives any late confirm time to land, so the null checks below would see it.
        Thread.sleep(300)
        assertTrue(server.session("n2").containsKey("NFC_FACE"))
        assertNull(server.session("n2")["confirmed"])
        assertNull(nfcOnly.result)
    }

    @Test
    fun aChipOfAnotherCardReachesTheHostsNfcErrorHandler_andScreensAndErrorsShowThePacksTexts() {
        // The back camera serves a 640x400 card picture to the capture screens.
        System.setProperty("renrirex.camera.back", jpegFile(640, 400).path)
        RenrirexSDK.config.useNFC = true
        val handler = NfcHost()
        RenrirexSDK(host).startFullEKYC("n3", handler)
        // The flow opens the front screen, then the back screen; each must finish before the next
        // intent is read.
        for (side in listOf("FRONT", "BACK")) {
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(side, intent.getStringExtra(CameraXActivity.EXTRA_TYPE))
            val screen = open(intent)
            if (side == "FRONT") assertEquals("Mặt trước của thẻ", screen.findViewById<TextView>(R.id.camera_title)!!.text.toString())
            screen.findViewById<Button>(R.id.camera_capture)!!.performClick()
            waitUntil { screen.isFinishing }
        }
        // Giving the backend card a different id after the card pictures were sent leaves the
        // chip, still written from the original MRZ, out of step with the card, which must surface
        // as ERROR_NFC_INFO_NOT_MATCH.
        server.card["id"] = "001099099999"
        val nfc = open(shadowOf(host).nextStartedActivity)
        assertTrue(nfc is NFCActivity)
        waitUntil { handler.error != null }
        assertEquals(RenrirexScanNFCError.ERROR_NFC_INFO_NOT_MATCH, handler.error)
        // The error's default message and the close button's label come from the language pack's
        // Vietnamese texts.
        assertEquals("Thông tin chip không khớp với giấy tờ", handler.error!!.defaultMessage)
        assertEquals("Đóng", nfc.findViewById<Button>(R.id.nfc_close)!!.text.toString())
        // After a mismatch no further screen is started and no result is delivered.
        assertNull(shadowOf(host).nextStartedActivity)
        assertNull(handler.result)
    }
}
