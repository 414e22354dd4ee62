/*
 * Runs the eKYC flow as a chain of step actions. startFullEKYC clears the shared results in the
 * companion object, then builds the steps from last to first, so each closure already holds the
 * step after it. It then starts with the leftover session lookup, the front capture or liveness,
 * chosen by the arguments and config. Every start...ForResult method stores its step's handler in
 * the companion's handler before it launches that step's screen, which reads the handler back, so
 * only the newest step's handler is reachable. backgroundConfirm confirms a session with no screen
 * open.
 */
package vn.renrirex.ekyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import vn.renrirex.ekyc.activity.CameraXActivity
import vn.renrirex.ekyc.activity.CameraXSelfieActivity
import vn.renrirex.ekyc.activity.ConfirmActivity
import vn.renrirex.ekyc.activity.NFCActivity
import vn.renrirex.ekyc.activity.QRCodeActivity
import vn.renrirex.ekyc.jallelor.JalleLorFaceVerificationActivity
import vn.renrirex.ekyc.managers.KLPConfigManager
import vn.renrirex.ekyc.models.BackResult
import vn.renrirex.ekyc.models.FrontResult
import vn.renrirex.ekyc.models.RenrirexError
import vn.renrirex.ekyc.models.RenrirexResult
import vn.renrirex.ekyc.networks.Client
import vn.renrirex.ekyc.networks.RenrirexAPI
import vn.renrirex.ekyc.utils.Common
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.views.ProgressView

/** What the host sets before a flow; `baseUrl` is the eKYC backend. */
data class RenrirexSDKConfig(
    var baseUrl: String = "http://127.0.0.1:8080",
    var requireQRCode: Boolean = false,
    var useNFC: Boolean = false,
    var captureImage: Boolean = true,
    var livenessVersion: Int = Common.LIVENESS_VERSION.PASSIVE.version,
    var documentType: RenrirexSDKMediaType = RenrirexSDKMediaType.FRONT,
    var language: String = "vi",
    var mainColor: String = "#1E88E5",
    var mainTextColor: String = "#212121",
    var btnTextColor: String = "#FFFFFF",
    var backgroundColor: String = "#FFFFFF",
)

/**
 * The SDK's entry point. A host activity makes one with itself as [context] and calls
 * [startFullEKYC]; each step opens its screen, whose handler (kept in [handler]) runs the next.
 */
class RenrirexSDK(private val context: Context) {
    /**
     * Set by the NFC closure in startFullEKYC just before the NFC screen opens: the leftover
     * session's MRZ when the lookup wrote one, else the back card's raw MRZ, else empty.
     */
    var mrz: String = ""
    var faceData: String = ""
    /**
     * Holds the leftover session passed in, or the session itself when none is passed: for
     * example, "" with session "S1" gives "S1".
     */
    var leftoverSession: String = ""

    init {
        // Runs once for each instance, before any flow can start.
        Helpers.init(context)
    }

    /**
     * Front, back, QR when asked, NFC when asked, liveness or strict liveness by `livenessVersion`,
     * then confirm; ends in [renrirexHandler]'s onComplete or onError. A [leftoverSession] goes on
     * from that session's MRZ. Without `captureImage` the flow starts with liveness
     * (its NFC step opens the chip with the [mrz] the host set).
     */
    fun startFullEKYC(
        session: String,
        renrirexHandler: RenrirexHandler,
        leftoverSession: String = "",
        renrirexRawDataProcessor: IRenrirexRawDataProcessor = RenrirexRawDataProcessor(),
    ) {
        // Only an Activity context pulls the config; an application context starts the flow
        // without it.
        if (context is Activity) KLPConfigManager.pull(context)
        RenrirexSDK.session = session
        this.leftoverSession = leftoverSession.ifEmpty { session }
        // Clears the previous flow's cards, result, QR text and bitmaps, which live in the
        // companion and would otherwise show on the next flow's confirm screen.
        frontResult = FrontResult()
        backResult = BackResult()
        renrirexResult = RenrirexResult()
        rawQRCodeScanned = ""
        frontBitmap = null
        backBitmap = null
        faceBitmap = null

        // The single error path that every step gets; it forwards the result code to the host's
        // handler.
        val onGeneralError: (RenrirexSDKResultCode) -> Unit = { renrirexHandler.onError(it) }
        // Confirm is built first because both liveness actions need it as their next step.
        val localStartConfirmForResult = StartConfirmForResult(this, renrirexHandler, onGeneralError)
        val localStartLivenessForResult = StartLivenessForResult(
            this, renrirexHandler, renrirexRawDataProcessor, session, localStartConfirmForResult, onGeneralError
        )
        // Strict liveness with false and a no-op, so it goes straight on to confirm with no NFC
        // after it.
        val localStartStrictLivenessForResult = StrictLivenessStartAction(this, false, {}, localStartConfirmForResult)
        // Chooses at call time, not at build time: SEMI_ACTIVE runs strict liveness, and any other
        // version runs the other liveness action.
        val localStartLivenessByVersion = {
            if (config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) localStartStrictLivenessForResult()
            else localStartLivenessForResult()
        }
        // Written by the leftover session listener when the lookup returns an MRZ; it stays null
        // in every other case.
        val leftoverSessionMRZ = Ref.ObjectRef<String?>()
        // The MRZ is resolved when NFC starts, so the back capture's raw_mrz, filled in after this
        // closure was built, is still seen. With no leftover MRZ and raw_mrz "X", mrz becomes "X";
        // with neither, it becomes empty.
        val localStartNFCForResult = {
            mrz = leftoverSessionMRZ.element ?: backResult.raw_mrz ?: ""
            NfcStartAction(this, renrirexHandler, localStartLivenessByVersion)()
        }
        // The back step gets the NFC, strict liveness and liveness continuations; which one
        // follows is decided inside that handler.
        val localStartBackForResult = StartBackForResult(
            this, renrirexHandler, renrirexRawDataProcessor,
            localStartNFCForResult, localStartStrictLivenessForResult, localStartLivenessForResult, onGeneralError
        )
        // A passport has a single capture and goes on to liveness only; neither the back step nor
        // the NFC continuation is passed to it.
        val localStartFrontForResult: () -> Unit = if (config.documentType == RenrirexSDKMediaType.PASSPORT) ({
            startCaptureForResult(
                RenrirexSDKMediaType.PASSPORT,
                FrontOnlyCaptureHandler(
                    renrirexHandler, renrirexRawDataProcessor,
                    localStartStrictLivenessForResult, localStartLivenessForResult, onGeneralError
                )
            )
        }) else {
            StartFrontForResult(this, renrirexHandler, renrirexRawDataProcessor, localStartBackForResult, onGeneralError)
        }

        when {
            // A leftover session wins over captureImage; the progress view covers the lookup, and
            // the end action gets both the front and the NFC continuations.
            leftoverSession.isNotEmpty() -> {
                ProgressView.showProgress(context)
                RenrirexAPI.getLeftoverSession(
                    leftoverSession,
                    LeftoverSessionListener(leftoverSessionMRZ),
                    LeftoverRequestEnd(localStartFrontForResult, this, localStartNFCForResult)
                )
            }

            config.captureImage -> localStartFrontForResult()

            else -> {
                // Liveness first, then QR and NFC when asked, then confirm; after NFC the session is
                // confirmed in the background, whose answer goes to the host (the screens have closed).
                val backgroundCallback = object : RenrirexSDKCallback {
                    // No screen is open, so done runs the next action directly and has nothing to
                    // close.
                    override fun sendDone(onDone: () -> Unit) = onDone()
                    // The message goes to showErrorDialog, which shows a dialog or a toast
                    // depending on the context.
                    override fun sendError(msg: String?) = showErrorDialog(msg ?: "")
                    override fun sendExpired() = renrirexHandler.onExpired()
                }
                // The NFC screen whose done step confirms the session in the background through
                // backgroundCallback.
                val nfcScreen = NfcStartAction(this, renrirexHandler, NfcDoneStep(backgroundCallback, this, session, renrirexHandler))
                if (config.livenessVersion == Common.LIVENESS_VERSION.SEMI_ACTIVE.version) {
                    // config.useNFC tells the liveness action whether the NFC screen follows it or
                    // confirm does.
                    StrictLivenessStartAction(this, config.useNFC, nfcScreen, localStartConfirmForResult)()
                } else {
                    LivenessStartAction(this, config.useNFC, nfcScreen, localStartConfirmForResult)()
                }
            }
        }
    }

    fun startCaptureForResult(type: RenrirexSDKMediaType, captureHandler: RenrirexCaptureHandler, checkFront: Boolean = false) {
        // Must be assigned before start: the capture screen casts this handler when the picture is
        // taken.
        handler = captureHandler
        // checkFront goes along as an extra; the capture screen shown here only logs it.
        start(Intent(context, CameraXActivity::class.java)
            .putExtra(CameraXActivity.EXTRA_TYPE, type.name)
            .putExtra(CameraXActivity.EXTRA_CHECK_FRONT, checkFront))
    }

    fun startLivenessForResult(faceData: String, captureHandler: RenrirexCaptureHandler) {
        // The selfie screen reads this as a capture handler, just like the card screen.
        handler = captureHandler
        start(Intent(context, CameraXSelfieActivity::class.java).putExtra(CameraXSelfieActivity.EXTRA_FACE_DATA, faceData))
    }

    fun startConfirmForResult(session: String, renrirexHandler: RenrirexHandler) {
        // Here the step's handler is the host's own handler, so ConfirmActivity's onComplete
        // reaches the host directly.
        handler = renrirexHandler
        start(Intent(context, ConfirmActivity::class.java).putExtra(ConfirmActivity.EXTRA_SESSION, session))
    }

    /** The scanned code is kept in [rawQRCodeScanned] before [onQRCodeDetected] runs. */
    fun startQRCodeForResult(onQRCodeDetected: (String) -> Unit) {
        // Wraps the caller's action so the scanned code is stored before that action runs.
        handler = QrCodeHandler { code ->
            rawQRCodeScanned = code
            onQRCodeDetected(code)
        }
        start(Intent(context, QRCodeActivity::class.java))
    }

    fun startNFCForResult(mrz: String, nfcHandler: RenrirexNFCHandler) {
        handler = nfcHandler
        // NFCActivity reads this MRZ to open the chip and uses an empty one when the extra is
        // missing.
        start(Intent(context, NFCActivity::class.java).putExtra(NFCActivity.EXTRA_MRZ, mrz))
    }

    fun startJalleLorForResult(strictLivenessHandler: RenrirexStrictLivenessHandler) {
        // The face verification screen reads this as its strict liveness handler.
        handler = strictLivenessHandler
        start(Intent(context, JalleLorFaceVerificationActivity::class.java))
    }

    fun showErrorDialog(message: String) {
        // A dialog needs an Activity window, so any other context gets a long toast instead.
        if (context is Activity) Helpers.showDialog(context, "", message) else Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun start(intent: Intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val SDK_VERSION = "1.0.0"

        /**
         * These companion fields are shared by all instances and all screens, and each new flow
         * overwrites them.
         */
        var config = RenrirexSDKConfig()
        var session: String = ""
        var ekycFlow: RenrirexFlowType = RenrirexFlowType.EKYC
        var frontResult = FrontResult()
        var backResult = BackResult()
        var renrirexResult = RenrirexResult()
        var rawQRCodeScanned: String = ""
        var frontBitmap: Bitmap? = null
        var backBitmap: Bitmap? = null
        var faceBitmap: Bitmap? = null

        /** The handler of the step whose screen is open; each screen reads it. */
        lateinit var handler: RenrirexHandler

        /**
         * Lets a screen check first, because reading an unset lateinit throws
         * UninitializedPropertyAccessException.
         */
        fun isHandlerInitialized() = ::handler.isInitialized

        fun getSDKVersion(): String = SDK_VERSION
    }
}

object RenrirexSDKStart {
    /** Confirms [session] without a confirm screen; the result is kept and given to [renrirexHandler]. */
    fun backgroundConfirm(sdk: RenrirexSDK, session: String, renrirexHandler: RenrirexHandler, callback: RenrirexSDKCallback) {
        RenrirexAPI.confirm(session, object : Client.RequestListener {
            override fun success(jsonObject: JSONObject) {
                // Stored before sendDone, so the success action and the host both see the
                // confirmed result.
                RenrirexSDK.renrirexResult = RenrirexResult.fromJson(jsonObject.toString())
                callback.sendDone(BackgroundConfirmSuccess(renrirexHandler))
            }

            // The server's error message goes to the callback, which shows it as a dialog or
            // toast.
            override fun fail(error: RenrirexError) = callback.sendError(error.messageError)

            // A timeout counts as an expired session and goes to the host's onExpired.
            override fun timeout() = callback.sendExpired()
        })
    }
}
