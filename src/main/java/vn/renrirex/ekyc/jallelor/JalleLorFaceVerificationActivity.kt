/*
 * Runs a face liveness check with an external SDK session and turns its results into dialogs,
 * retries and calls on the shared SDK handler. The start button and each retry ask the view model
 * to start. The view model's event flow then either starts a scan, shows loading, reports a
 * captured image, expires or fails. A scan builds a session from config colours and the view model
 * token, collects its state flow on a background coroutine, and handles each state on the main
 * thread. Success asks the view model for the result. Failures go through a shared error dialog,
 * and a third failure ends the screen.
 */
package vn.renrirex.ekyc.jallelor

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jallelor.sdk.api.JalleLor
import app.core.CameraException
import app.core.CaptureAlreadyActiveException
import app.core.ConsentRequiredException
import app.core.DeviceNotSupportedException
import app.core.JalleLorException
import app.core.InvalidOptionsException
import app.core.MultiWindowUnsupportedException
import app.core.NetworkException
import app.core.ServerException
import app.jallelor.databinding.ActivityJallelorFaceVerificationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onSubscription
import java.util.Locale
import vn.renrirex.R
import vn.renrirex.ekyc.DialogListener
import vn.renrirex.ekyc.RenrirexCaptureHandler
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.RenrirexSDKMediaType
import vn.renrirex.ekyc.RenrirexSDKResultCode
import vn.renrirex.ekyc.RenrirexStrictLivenessHandler
import vn.renrirex.ekyc.activity.BaseActivity
import vn.renrirex.ekyc.managers.KLPLanguageManager
import vn.renrirex.ekyc.utils.Helpers
import vn.renrirex.ekyc.utils.JalleLorConstant
import vn.renrirex.ekyc.utils.RENRIREX_LOG_ACTION
import vn.renrirex.ekyc.utils.RENRIREX_LOG_LEVEL
import vn.renrirex.ekyc.utils.LogUtil
import vn.renrirex.ekyc.views.ProgressView

class JalleLorFaceVerificationActivity : BaseActivity() {
    private lateinit var binding: ActivityJallelorFaceVerificationBinding
    private val viewModel: JalleLorFaceVerificationViewModel by viewModels()
    /**
     * Failed liveness states counted by handleFailureState for this activity instance; the third
     * one closes the screen instead of offering a retry.
     */
    private var failureCounter = 0
    /**
     * Holds the collection of the current session's state, so a new scan or onDestroy can cancel
     * it and only one session drives the UI.
     */
    private var sessionStateJob: Job? = null

    // UI Components
    private val loadingDialog by lazy { createLoadingDialog() }
    /**
     * Non-cancelable, so back cannot dismiss it; it is hidden only by showErrorDialog or the
     * session state that calls dismiss. Color.parseColor throws on a config colour it cannot
     * parse, so the config colours must be valid colour strings.
     */
    private fun createLoadingDialog() = Dialog(this).apply {
        setContentView(R.layout.renrirex_progress_view)
        requireViewById<ProgressBar>(R.id.progress_container_progressbar).indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(RenrirexSDK.config.mainColor))
        requireViewById<TextView>(R.id.custom_dialog_body).text =
            KLPLanguageManager.get(getString(R.string.klp_please_wait))
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helpers.printLog("${JalleLorFaceVerificationActivity::class.java} - Locale: ${Locale.getDefault()}")
        binding = ActivityJallelorFaceVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupActions()
        observeStates()
    }

    override fun onDestroy() {
        super.onDestroy()
        sessionStateJob?.cancel() // Cancel session state collection when activity is destroyed
    }

    companion object {
        private const val MAX_ATTEMPTS = 3
        private const val SCREEN_ID = "jallelor_face_verification"
    }

    private fun setupViews() {
        with(binding.btnJalleLorStart) {
            setTextColor(Color.parseColor(RenrirexSDK.config.btnTextColor))
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(RenrirexSDK.config.mainColor))
        }
        processTextTranslated()
    }

    private fun setupActions() {
        binding.ivCloseJallelor.setOnClickListener { handleBackPressed() }
        // Shows loading before the view model works, so the user gets feedback until an event
        // arrives.
        binding.btnJalleLorStart.setOnClickListener {
            loadingDialog.show()
            viewModel.startJalleLor(this)
        }
    }

    private fun observeStates() {
        lifecycleScope.launch {
            // Events are collected only while the activity is at least STARTED; collection stops
            // on stop and resumes on restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { handleEvents(it) }
            }
        }
    }

    private fun handleEvents(state: JalleLorFaceVerificationState) {
        when (state) {
            is JalleLorFaceVerificationState.LivenessSuccess -> handleLivenessSuccess(state)
            is JalleLorFaceVerificationState.Error -> showErrorDialog("liveness_verification_failed", state.message)
            is JalleLorFaceVerificationState.Loading -> {
                // A new loading phase also clears any leftover progress fragment from an earlier
                // session.
                loadingDialog.show()
                removeProgressDialogFragment()
            }
            is JalleLorFaceVerificationState.Expired -> sendExpired()
            is JalleLorFaceVerificationState.StartScanning -> startScan()
            else -> Unit // Other states are ignored
        }
    }

    private fun removeProgressDialogFragment() {
        supportFragmentManager.findFragmentByTag("progressDialog")?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun handleLivenessSuccess(success: JalleLorFaceVerificationState.LivenessSuccess) {
        // If the handler is not a RenrirexCaptureHandler, the safe cast yields null and the image
        // is not passed anywhere.
        removeProgressDialogFragment()
        (RenrirexSDK.handler as? RenrirexCaptureHandler)?.process(
            success.base64Image,
            RenrirexSDKMediaType.PORTRAIT,
            this
        )
    }

    private fun handleBackPressed() {
        // Only a confirmed leave logs the end of the session, reports USER_LEAVE to the handler
        // and closes; declining keeps the user on this screen.
        Helpers.showEndKYC(this, SCREEN_ID, object : DialogListener {
            override fun onYes() {
                LogUtil.logEndSession(
                    this@JalleLorFaceVerificationActivity,
                    RENRIREX_LOG_ACTION.EKYC_LEAVE,
                    SCREEN_ID
                )
                RenrirexSDK.handler.onError(RenrirexSDKResultCode.USER_LEAVE)
                finish()
            }

            override fun onNo() = Unit
        })
    }

    private fun startScan() {
        Helpers.printLog("startScan ${viewModel.token}")
        // The title goes through the language manager and the colours come from the SDK config, so
        // the scan screen matches this one.
        val options = JalleLor.g_2().apply {
            a( KLPLanguageManager.get(getString( R.string.klp_liveness_title)))
            f(Color.parseColor(RenrirexSDK.config.btnTextColor))
            a(Color.parseColor(RenrirexSDK.config.backgroundColor))
            d(Color.parseColor(RenrirexSDK.config.mainColor))
            c(Color.parseColor(RenrirexSDK.config.mainTextColor))
            b(Color.parseColor(RenrirexSDK.config.backgroundColor))
        }

        val session = JalleLor.createSession(
            this,
            JalleLorConstant.getBaseUrl(),
            viewModel.token,
            options
        )
        // session.start runs from onSubscription, so the collector is subscribed before any state
        // is emitted and the first states are not missed.
        observeSessionState(
            session
        ) {
            session.start()
        }
    }

    private fun observeSessionState(
        session: JalleLor.Session,
        whenReady: (() -> Unit)? = null
    ) {
        sessionStateJob?.cancel() // Cancel any previous collection
        // States are collected off the main thread, and each one is handed to the main dispatcher
        // because every branch of handleSessionState touches views or dialogs.
        sessionStateJob = lifecycleScope.launch(Dispatchers.IO) {
            session.state
                .onSubscription { whenReady?.invoke() }
                .collect {
                    // Checked before every state so that no UI work is dispatched once this
                    // collection is cancelled.
                    if (isActive) { // Ensure that coroutine is still active
                        withContext(Dispatchers.Main) {
                            handleSessionState(it)
                        }
                    }
                }
        }
    }

    private fun handleSessionState(state: JalleLor.i_2) {
        when (state) {
            is JalleLor.i_2.g_2 -> loadingDialog.show()
            is JalleLor.i_2.b_2 -> loadingDialog.dismiss()
            is JalleLor.i_2.f_2 -> updateProcessingDialog(state)
            is JalleLor.i_2.h_2 -> {
                Helpers.printLog("handleSessionState - Success")
                // The session reports success, but the verification result is fetched through the
                // view model, which later emits events or calls sendDone or sendError.
                viewModel.getResult(packageName, this)
            }

            is JalleLor.i_2.e_2 -> handleFailureState(state)
            is JalleLor.i_2.d_2 -> {
                Helpers.printLog("Error ${state.b()}")
                // The SDK exception is turned into a readable message before it reaches the shared
                // error dialog.
                showErrorDialog(
                    "liveness_verification_failed",
                    getMessageFromJalleLorException(state.b())
                )
            }

            is JalleLor.i_2.a_2 -> showErrorDialog(
                "liveness_verification_failed",
                "liveness_user_leave"
            )

            else -> Unit
        }
    }

    /**
     * Known exception types map to fixed string resources. Only the fallback passes through the
     * language manager here, and showErrorDialog looks up every message again.
     */
    private fun getMessageFromJalleLorException(e: JalleLorException): String {
        return when (e) {
            is NetworkException -> resources.getString(R.string.klp_error_network)
            is MultiWindowUnsupportedException -> resources.getString(R.string.klp_error_multi_window_mode_unsupported)
            is CaptureAlreadyActiveException -> resources.getString(R.string.klp_error_capture_already_active)
            is CameraException -> resources.getString(R.string.klp_error_create_camera)
            is ServerException -> resources.getString(R.string.klp_error_service_temporary_down)
            is DeviceNotSupportedException -> resources.getString(R.string.klp_error_device_unsupported)
            is InvalidOptionsException -> resources.getString(R.string.klp_error_invalid_options)
            is ConsentRequiredException -> resources.getString(R.string.klp_error_consent_required)
            else -> KLPLanguageManager.get(resources.getString(R.string.klp_error_unknown))
        }
    }

    /**
     * runCatching drops any exception from finding, showing or updating the fragment, so a
     * progress update can never crash the scan. An existing dialog found by tag is reused;
     * otherwise one is created and shown under that tag.
     */
    private fun updateProcessingDialog(state: JalleLor.i_2.f_2) = runCatching {
        val progressDialog = supportFragmentManager.findFragmentByTag("progressDialog") as? JalleLorProgressDialog
            ?: JalleLorProgressDialog.newInstance().also {
                it.show(supportFragmentManager, "progressDialog")
            }
        progressDialog.setProgress(state.c(), state.b())
    }

    private fun handleFailureState(failure: JalleLor.i_2.e_2) {
        // The progress fragment is cleared first so it does not stay on screen behind the failure
        // dialog.
        removeProgressDialogIfExists()
        Helpers.printLog("handleFailureState $failure")

        // The initialisation check comes before the type check, so the handler is read only once
        // it is set. Only a strict liveness handler is told about each failure, with the current
        // token.
        if (RenrirexSDK.isHandlerInitialized() && RenrirexSDK.handler is RenrirexStrictLivenessHandler) {
            Helpers.printLog("handleFailureState - validateOnFail")
            (RenrirexSDK.handler as RenrirexStrictLivenessHandler).validateOnFail(viewModel.token)
        }

        // Pre-increment counts this failure before the check: the first and second failures
        // (counter 1 and 2) offer a retry, and the third (counter 3 ≥ 3) shows the
        // too-many-attempts dialog and finishes the activity when it closes.
        if (++failureCounter >= MAX_ATTEMPTS) {
            showErrorDialog(
                "liveness_verification_failed",
                "liveness_error_too_many_attempts",
                onClose = { finish() }
            )
            return
        }

        // Map the failure reason (by ordinal) to title/message keys and an icon
        val (messagePair, iconResId) = when (failure.b().a().ordinal) {
            1 -> Pair(
                "failure_too_much_movement" to "liveness_error_too_much_movement",
                R.drawable.liveness_hold_still
            )

            2 -> Pair(
                "failure_too_bright" to "liveness_error_too_bright",
                R.drawable.liveness_too_bright
            )

            3 -> Pair(
                "failure_too_dark" to "liveness_error_too_dark",
                R.drawable.liveness_too_dark
            )

            4 -> Pair(
                "failure_misaligned_face" to "liveness_error_angle",
                R.drawable.liveness_angle
            )

            5 -> Pair(
                "failure_eyes_closed" to "liveness_error_eyes_closed",
                R.drawable.liveness_eye_closed
            )

            6 -> Pair(
                "failure_face_too_far" to "liveness_message_too_far",
                R.drawable.liveness_too_far
            )

            7 -> Pair(
                "failure_face_too_close" to "liveness_message_too_close",
                R.drawable.liveness_too_close
            )

            8 -> Pair(
                "failure_sunglasses" to "liveness_message_sunglasses",
                R.drawable.liveness_sun_glasses
            )

            9 -> Pair(
                "failure_obscured_face" to "liveness_message_obscured_face",
                R.drawable.liveness_face_cover
            )

            10 -> Pair(
                "failure_multiple_faces" to "liveness_message_many_faces",
                R.drawable.liveness_multiple_faces
            )

            else -> Pair(
                "liveness_verification_failed" to "liveness_common_error",
                R.drawable.liveness_fail
            )
        }
        // The trailing lambda is onClose. Closing the reason dialog shows loading and restarts
        // through the view model, the same as the start button.
        showErrorDialog(
            messagePair.first,
            messagePair.second,
            true,
            iconResId
        ) {
            loadingDialog.show()
            viewModel.startJalleLor(this)
        }
    }

    private fun showErrorDialog(
        title: String,
        message: String,
        isShowReason: Boolean = false,
        @DrawableRes iconId: Int = R.drawable.liveness_fail,
        onClose: (() -> Unit)? = null
    ) {
        // Both loading indicators are removed first so the error dialog is not left behind or
        // under them.
        loadingDialog.dismiss()
        removeProgressDialogIfExists()
        Helpers.printLog("!!! showErrorDialog $message")
        // Callers pass translation keys. When the lookup returns an empty string, the key itself
        // is shown, so untranslated keys still show readable text.
        val finalTitle = KLPLanguageManager.get(title).ifEmpty { title }
        val finalMessage = KLPLanguageManager.get(message).ifEmpty { message }
        Helpers.showDialog(
            this,
            finalTitle,
            finalMessage,
            iconId,
            isShowReason,
            onClose,
            R.layout.custom_liveness_layout,
        )
    }

    /**
     * Unlike removeProgressDialogFragment, which removes one fragment by tag, this dismisses every
     * JalleLorProgressDialog in the fragment manager.
     */
    private fun removeProgressDialogIfExists() {
        supportFragmentManager.fragments.filterIsInstance<JalleLorProgressDialog>()
            .forEach { it.dismiss() }
    }

    private fun processTextTranslated() {
        // Each button's and text view's current text is used as a lookup key and replaced by its
        // translation, so layouts hold keys rather than final text.
        traverseViews(binding.root) { view ->
            when (view) {
                is AppCompatButton -> view.text = KLPLanguageManager.get(view.text.toString())
                is AppCompatTextView -> view.text = KLPLanguageManager.get(view.text.toString())
            }
        }
    }

    /**
     * Depth-first walk: the action runs on a view before any of its children, recursing through
     * every nested ViewGroup.
     */
    private fun traverseViews(view: View, action: (View) -> Unit) {
        action(view)
        if (view is ViewGroup) {
            view.children.forEach { traverseViews(it, action) }
        }
    }

    override fun sendError(msg: String?) {
        Helpers.printLog("!!! sendError $msg")
        // The shared ProgressView is hidden before the dialog, and a null message falls back to
        // the translated unknown-error text with the reason section shown.
        ProgressView.hideProgress()
        showErrorDialog(
            "liveness_verification_failed",
            msg ?: KLPLanguageManager.get(resources.getString(R.string.klp_error_unknown)),
            true
        )
    }

    /**
     * Success is logged, then nextAction runs before the activity finishes. The progress hide goes
     * through runOnUiThread, so it always runs on the main thread.
     */
    override fun sendDone(nextAction: () -> Unit) {
        LogUtil.logEvent(
            this,
            RENRIREX_LOG_LEVEL.INFO,
            RENRIREX_LOG_ACTION.LIVENESS_SUCCESS,
            SCREEN_ID
        )
        nextAction()
        runOnUiThread { ProgressView.hideProgress() }
        Helpers.printLog("CameraXSelfieActivity onFinish")
        finish()
    }
}
