/*
 * Walks the full eKYC flow under Robolectric against the backend started for each test, from a
 * bare host activity. Each step is read from the host's next started intent. capture() hands a
 * base64 JPEG to the open step's capture handler and waits for its callback, and confirmOnScreen()
 * opens the confirm screen from its intent, clicks confirm and waits for the handler's result.
 * Tests change fields of the static SDK config before starting a flow, and setUp replaces that
 * config, so no change carries over to the next test.
 */
package vn.renrirex.ekyc

import android.app.Activity
import android.content.Intent
import backend.BackendServer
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
import vn.renrirex.ekyc.activity.CameraXActivity
import vn.renrirex.ekyc.activity.CameraXSelfieActivity
import vn.renrirex.ekyc.activity.ConfirmActivity
import org.json.JSONObject
import vn.renrirex.ekyc.models.IPRAccessToken
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.RenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.Common

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FullEKYCFlowTest {
    private lateinit var server: BackendServer
    private lateinit var host: Activity
    /**
     * Shared by all steps of a test; confirmOnScreen clears its result so it waits for a new one.
     */
    private val handler = RecordingHandler()

    @Before
    fun setUp() {
        // Each test gets a fresh backend and a fresh default config pointing at it.
        server = startBackend()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Consumes the next started intent, so successive calls must match, in order, the activities
     * the flow starts.
     */
    private fun nextStarted(): Intent = shadowOf(host).nextStartedActivity

    /** Hands [base64] to the open step's handler as its screen would, and waits for the answer. */
    private fun capture(base64: String, type: RenrirexSDKMediaType): RecordingCallback {
        val callback = RecordingCallback()
        (RenrirexSDK.handler as RenrirexCaptureHandler).process(base64, type, callback)
        // Returns on done, error or expiry; waitUntil fails the test after 10 s.
        waitUntil { callback.done || callback.error != null || callback.expired }
        return callback
    }

    @Test
    fun fullFlowGoesFromFrontToConfirmAndEndsInTheServersResult() {
        // The session id keys the server's record of the session, which is read back below with
        // server.session("s1").
        RenrirexSDK(host).startFullEKYC("s1", handler)
        val front = nextStarted()
        assertEquals(CameraXActivity::class.java.name, front.component!!.className)
        assertEquals("FRONT", front.getStringExtra(CameraXActivity.EXTRA_TYPE))

        // 640x400 pictures go to card steps, and 480x640 pictures to the portrait step.
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.FRONT)
        assertEquals("eid24_front", RenrirexSDK.frontResult.card_type)
        val back = nextStarted()
        assertEquals("BACK", back.getStringExtra(CameraXActivity.EXTRA_TYPE))
        assertTrue(back.getBooleanExtra(CameraXActivity.EXTRA_CHECK_FRONT, false))

        capture(jpegBase64(640, 400), RenrirexSDKMediaType.BACK)
        assertEquals("eid24_back", RenrirexSDK.backResult.card_type)
        assertEquals(CameraXSelfieActivity::class.java.name, nextStarted().component!!.className)

        capture(jpegBase64(480, 640), RenrirexSDKMediaType.PORTRAIT)
        val result = confirmOnScreen()
        assertEquals("approved", result.decision)
        assertEquals("001099012345", result.id)
        // The decision the SDK returns must match what the server stored as confirmed.
        assertEquals((server.session("s1")["confirmed"] as Map<*, *>)["decision"], result.decision)
    }

    @Test
    fun backCardTypeAndConfigPickTheNextStep() {
        // an eid24_back card with requireQRCode goes to the QR step
        RenrirexSDK.config.requireQRCode = true
        RenrirexSDK(host).startFullEKYC("s2", handler)
        // Discards the front step's intent so the next read finds the one the capture starts.
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.FRONT)
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.BACK)
        assertEquals("vn.renrirex.ekyc.activity.QRCodeActivity", nextStarted().component!!.className)

        // a card that is no eid, with SEMI_ACTIVE, goes to strict liveness
        server.card["card_type"] = "cccd"
        RenrirexSDK.config.requireQRCode = false
        RenrirexSDK.config.livenessVersion = Common.LIVENESS_VERSION.SEMI_ACTIVE.version
        RenrirexSDK(host).startFullEKYC("s3", handler)
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.FRONT)
        assertEquals("BACK", nextStarted().getStringExtra(CameraXActivity.EXTRA_TYPE))
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.BACK)
        assertEquals("vn.renrirex.ekyc.jallelor.JalleLorFaceVerificationActivity", nextStarted().component!!.className)
        assertTrue(RenrirexSDK.handler is RenrirexStrictLivenessHandler)
    }

    @Test
    fun withoutCardPicturesLivenessComesFirstThenTheQrStep() {
        RenrirexSDK.config.captureImage = false
        RenrirexSDK.config.useNFC = true
        RenrirexSDK.config.requireQRCode = true
        RenrirexSDK(host).startFullEKYC("s6", handler)
        assertEquals(CameraXSelfieActivity::class.java.name, nextStarted().component!!.className)
        (RenrirexSDK.handler as RenrirexCaptureHandler).process(jpegBase64(480, 640), RenrirexSDKMediaType.PORTRAIT, RecordingCallback())
        assertEquals("vn.renrirex.ekyc.activity.QRCodeActivity", nextStarted().component!!.className)
        assertTrue(RenrirexSDK.handler is RenrirexQRCodeHandler)
    }

    @Test
    fun leftoverSessionGoesOnToNfcWithItsMrz() {
        // Leaves session "earlier" after its back step for the second run to pick up.
        RenrirexSDK(host).startFullEKYC("earlier", handler)
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.FRONT)
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.BACK)
        nextStarted()

        RenrirexSDK.config.captureImage = false
        val sdk = RenrirexSDK(host)
        sdk.startFullEKYC("s7", handler, leftoverSession = "earlier")
        // peek does not consume the intent; the wait covers the backend answer that comes before
        // the NFC step starts.
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val nfc = nextStarted()
        assertEquals("vn.renrirex.ekyc.activity.NFCActivity", nfc.component!!.className)
        assertEquals(server.card["raw_mrz"], nfc.getStringExtra("mrz"))
        assertEquals("earlier", sdk.leftoverSession)
    }

    /** Runs the SEMI_ACTIVE flow to its strict liveness step and returns the step's session token. */
    private fun strictLivenessToken(session: String): String {
        RenrirexSDK.config.livenessVersion = Common.LIVENESS_VERSION.SEMI_ACTIVE.version
        RenrirexSDK(host).startFullEKYC(session, handler)
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.FRONT)
        nextStarted()
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.BACK)
        nextStarted()
        var token: String? = null
        // fail and timeout do nothing, so a failed request ends in waitUntil's timeout.
        RenrirexAPI.getStrictLivenessToken("onboarding", object : Client.RequestListener {
            override fun success(jsonObject: JSONObject) {
                token = IPRAccessToken.fromJson(jsonObject.toString()).data?.access_token
            }

            override fun fail(error: RenrirexError) {}

            override fun timeout() {}
        })
        waitUntil { token != null }
        return token!!
    }

    private fun confirmOnScreen(): RenrirexResult {
        val confirm = nextStarted()
        assertEquals(ConfirmActivity::class.java.name, confirm.component!!.className)
        // Cleared so that a result from an earlier step is not taken for this one.
        handler.result = null
        // Built from the captured intent, so the screen gets the flow's extras.
        Robolectric.buildActivity(ConfirmActivity::class.java, confirm).setup().get()
            .findViewById<android.widget.Button>(vn.renrirex.R.id.confirm_button)!!.performClick()
        waitUntil { handler.result != null }
        return handler.result!!
    }

    @Test
    fun strictLivenessGoesToConfirmAndAFailedAttemptIsNotApproved() {
        val passed = strictLivenessToken("s8")
        (RenrirexSDK.handler as RenrirexStrictLivenessHandler).process(passed, RecordingCallback())
        assertEquals("approved", confirmOnScreen().decision)

        val failed = strictLivenessToken("s9")
        val strict = RenrirexSDK.handler as RenrirexStrictLivenessHandler
        strict.validateOnFail(failed)
        // Waits until the server has recorded the failed token, so the decision that follows takes
        // it into account.
        waitUntil { (server.session("s9")["strict_failed"] as List<*>?)?.contains(failed) == true }
        strict.process(failed, RecordingCallback())
        val result = confirmOnScreen()
        assertEquals("rejected", result.decision)
        assertEquals("missing: face", result.decision_detail)
    }

    @Test
    fun refusedUploadReachesSendErrorWithTheServersMessage() {
        RenrirexSDK(host).startFullEKYC("s4", handler)
        nextStarted()
        // The first upload must be answered with the server's unreadable-picture message, and the
        // 120x80 one with its too-small message.
        val unreadable = capture("bm90IGEgcGljdHVyZQ==", RenrirexSDKMediaType.FRONT)
        assertEquals("The picture of the card could not be read.", unreadable.error)
        val small = capture(jpegBase64(120, 80), RenrirexSDKMediaType.FRONT)
        assertEquals("The picture of the card is too small.", small.error)
        // Neither refused upload starts a next step.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun passportConfirmsInTheBackgroundAfterLiveness() {
        // Passport flow: one document capture, then the selfie, with the result arriving without a
        // confirm screen.
        RenrirexSDK.config.documentType = RenrirexSDKMediaType.PASSPORT
        server.card["card_type"] = "passport"
        RenrirexSDK(host).startFullEKYC("s5", handler)
        assertEquals("PASSPORT", nextStarted().getStringExtra(CameraXActivity.EXTRA_TYPE))
        capture(jpegBase64(640, 400), RenrirexSDKMediaType.PASSPORT)
        assertEquals("passport", RenrirexSDK.renrirexResult.card_type)
        assertEquals(CameraXSelfieActivity::class.java.name, nextStarted().component!!.className)

        val selfie = capture(jpegBase64(480, 640), RenrirexSDKMediaType.PORTRAIT)
        waitUntil { handler.result != null }
        assertEquals("approved", handler.result!!.decision)
        assertNull(selfie.error)
    }
}
