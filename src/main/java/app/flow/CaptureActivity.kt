/*
 * Runs a capture screen for a session taken from a static holder. onCreate checks the holder,
 * locks the orientation, binds the views and launches collector coroutines on the activity's
 * MainScope. It then either ends the session (multi-window), opens the camera, or asks for the
 * camera permission. The camera's preview size and texture flow through the session's previewSize
 * and frameEvents to the renderer, and updates passed to applyUpdates are applied one at a time.
 * Errors reach the session as ErrorResult events on captureEvents before the screen finishes, and
 * onDestroy closes the camera, stops the prompt dispatcher and cancels every coroutine.
 */
package app.flow

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.anim.AnimatedPathView
import app.camera3.Camera2Preview
import app.camera3.LensFacing
import app.camera3.Orientation
import app.core.CameraException
import app.core.CameraPermissionDeniedException
import app.core.JalleLorException
import app.core.MultiWindowUnsupportedException
import app.crop.PreviewRenderer
import app.frame.CaptureSession
import app.frame.UiCommand
import app.frame.CaptureEvent
import app.geometry.AsyncDispatcher
import app.ui.binding.FullScreenBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import vn.renrirex.R

/**
 * The capture screen (activity_full_screen) of the session that ScreenLauncher hands over through
 * ActivityNavigation, in the orientation screenOrientation() gives. It shows the oval, title and prompts, opens the
 * front camera over camera2 once the camera permission is granted, forwards the session's UI
 * updates to its views and its own state to the session; back ends the session.
 */
open class CaptureActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * Set in onCreate only when the navigator holds a session. The lifecycle methods check
     * isInitialized because onCreate can finish early without setting it.
     */
    lateinit var captureSession: CaptureSession
    /**
     * Inflated right after captureSession is set, so the isInitialized check on captureSession in
     * onResume and onPause also covers binding.
     */
    lateinit var binding: FullScreenBinding
    /** The session's camera when it hands one on (ScreenLauncher), else the screen's own. */
    val previewTarget by lazy { ActivityNavigation.camera ?: Camera2Preview(this) }
    /** Draws the camera's preview on the renderer view, fitted to the preview size. */
    val renderer by lazy { PreviewRenderer(this, { captureSession.previewSize.value }, orientation) }
    /** True once the session's UI is done. */
    val stateFlow = MutableStateFlow(false)
    /**
     * Becomes true in finish() and is exposed through secondSource.
     */
    private val finishing = MutableStateFlow(false)
    /**
     * Null until onCreate gets past the session check. That is why onDestroy reaches it only
     * through safe calls.
     */
    private var prompts: AsyncDispatcher<PromptMessage>? = null

    val laUI: AnimatedPathView
        get() = binding.hovalView

    /**
     * Read on each access, so a subclass's screenOrientation override applies. The lazy renderer
     * captures it once, when first built.
     */
    val orientation: Orientation
        get() = screenOrientation()

    /** The orientation the screen runs in; the variants started by ScreenLauncher override it. */
    open fun screenOrientation(): Orientation = Orientation.PORTRAIT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no session handed over, the screen closes at once and leaves captureSession and
        // binding unset.
        val session = ActivityNavigation.navigator
        if (session == null) {
            finish()
            return
        }
        captureSession = session
        // The when covers all four orientations, so the window is locked to the one
        // screenOrientation returns; for example LANDSCAPE maps to SCREEN_ORIENTATION_LANDSCAPE.
        requestedOrientation = when (screenOrientation()) {
            Orientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Orientation.REVERSE_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Orientation.REVERSE_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        }
        binding = FullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null title falls back to the default title string. A null header or background colour
        // leaves the layout's own colour in place.
        binding.titleText.text = session.captureConfig.title ?: getString(R.string.jallelor__prompt_title)
        session.captureConfig.headerColor?.let { binding.headerContainer.setBackgroundColor(it) }
        session.captureConfig.backgroundColor?.let { binding.contentLayout.setBackgroundColor(it) }
        binding.promptText.setText(R.string.jallelor__prompt_align_face)
        // Close goes through the back dispatcher, so it reaches the same callbacks as the back
        // key, including BackPressCallback.
        binding.closeButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // First use of the lazy renderer. Its preview-size lambda reads captureSession, which is
        // already set at this point.
        binding.rendererView.setRenderer(renderer)
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        // showPrompt touches views, so each message is posted to the UI thread.
        prompts = AsyncDispatcher<PromptMessage> { message -> runOnUiThread { showPrompt(message) } }

        launch { FlowCollectLambda(this@CaptureActivity) }
        // The camera's preview texture goes to the renderer.
        launch { captureSession.frameEvents.collect { renderer.texture = it } }
        launch { StateSyncJob(this@CaptureActivity).collectFlow() }
        launch { SizeUpdater(PreviewCollectLambda(this@CaptureActivity)).run(this) }
        launch { with(FlowCombineAction(this@CaptureActivity)) { runCombine() } }
        // These two run in sequence: the device-state job starts only after the state-flow emitter
        // returns.
        launch {
            StateFlowEmitter(this@CaptureActivity)()
            DeviceStateEmitter(this@CaptureActivity).runSuspend(this)
        }

        // Multi-window is checked first, so the session ends without the camera being opened.
        // Otherwise the camera opens now if the permission is held, or later from
        // onRequestPermissionsResult.
        if (isInMultiWindowMode) {
            endWith(MultiWindowUnsupportedException(this))
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this screen's request code is handled. An empty result, which means the request was
        // interrupted, counts as a denial.
        if (requestCode != REQUEST_CAMERA) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            // The session ends with the camera-permission error, then the screen closes.
            launch {
                // The session is looked up when this runs, and the screen finishes only after the
                // error has been emitted.
                ActionEmitter { captureSession }.run()
                finish()
            }
        }
    }

    private fun startCamera() {
        // open can throw when the front camera is unusable; the session is then never started.
        try {
            // Runs with the opened camera's info: the preview size goes to the session, and a
            // PreviewSurface over frameEvents is handed back to open.
            previewTarget.open(LensFacing.FRONT) { info ->
                launch { SizeEmitter({ captureSession }, { info.previewSize }).run() }
                PreviewSurface(captureSession.frameEvents, info)
            }
        } catch (e: Exception) {
            // No usable camera
            endWith(CameraException(this, e))
            return
        }
        // Reached only if open returned without throwing.
        captureSession.start()
        launch { DelayedPollCoroutine(this@CaptureActivity).execute() }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        @Suppress("DEPRECATION")
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        // Entering multi-window later ends the session in the same way as at start.
        if (isInMultiWindowMode) endWith(MultiWindowUnsupportedException(this))
    }

    /** The session ends with the error, then the screen closes. */
    private fun endWith(error: JalleLorException) {
        // emit can suspend, so it runs in a coroutine, and finish follows only once emit has
        // returned.
        launch {
            captureSession.captureEvents.emit(CaptureEvent.ErrorResult(error))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after an onCreate that returned early, when neither captureSession
        // nor binding is set.
        if (!::captureSession.isInitialized) return
        // The GL view is resumed and paused together with the activity.
        binding.rendererView.onResume()
        captureSession.resume()
        launch { StateEmitter(this@CaptureActivity).emit() }
    }

    override fun onPause() {
        if (::captureSession.isInitialized) {
            binding.rendererView.onPause()
            captureSession.pause()
        }
        super.onPause()
    }

    override fun finish() {
        // Flagged before super.finish, so collectors of secondSource see the close even when
        // finish comes from the early return in onCreate.
        finishing.value = true
        super.finish()
    }

    override fun onDestroy() {
        // The camera is closed on every destroy, configuration changes included. The session is
        // finished only when the activity is really finishing.
        previewTarget.close()
        prompts?.running = false
        prompts?.interrupt()
        if (isFinishing && ::captureSession.isInitialized) captureSession.finish()
        // Cancels every coroutine launched on this activity's MainScope.
        cancel()
        super.onDestroy()
    }

    fun firstSource(): Flow<Boolean> = stateFlow

    fun secondSource(): Flow<Boolean> = finishing

    /** The session's UI is done: the screen closes. */
    fun refresh() {
        // FinishPreviewLambda is itself the coroutine body, passed as the launch block.
        launch(block = FinishPreviewLambda(this))
    }

    fun clearFlag() {
        launch { FlagResetter { stateFlow }.run() }
    }

    suspend fun applyUpdates(updates: List<*>) {
        // processItems always returns Unit rather than COROUTINE_SUSPENDED, so this call completes
        // without suspending.
        suspendCoroutineUninterceptedOrReturn<Any?> { processItems(updates, it) }
    }

    /** Applies each update in turn (IteratorContinuation holds the place between resumptions). */
    fun processItems(items: List<*>?, completion: Continuation<*>): Any? {
        // A continuation of this type with the sign bit set in its label is being resumed: the bit
        // is cleared and its saved iterator is reused. Any other continuation gets a fresh
        // IteratorContinuation.
        val state = if (completion is IteratorContinuation && completion.label and Int.MIN_VALUE != 0) {
            completion.label -= Int.MIN_VALUE
            completion
        } else {
            IteratorContinuation(this, completion)
        }
        // Label 0 marks a fresh start, so the host and an iterator over the items (empty for null)
        // are stored in the state.
        if (state.label == 0) {
            state.host = this
            state.iterator = items.orEmpty().iterator()
        }
        while (state.iterator.hasNext()) {
            state.host.applyUpdate(state.iterator.next())
        }
        return Unit
    }

    private fun applyUpdate(update: Any?) {
        // Any update not matched below, null included, is ignored.
        when (update) {
            is UiCommand.ViewCommand.ViewConfigCommand -> update.prompt?.let {
                // Only commands that carry a prompt show one. Both the text and the accessibility
                // text are resolved from string resources.
                prompts?.submit(PromptMessage(getString(it.text), getString(it.accessibilityText)))
            }
            is UiCommand.ViewCommand.SetHovalEndColor -> laUI.setIntValue(update.color)
            is UiCommand.GpaCommand.GpaFlashWithColor -> {
                // The flash colour is set both as the layout background and on the renderer, which
                // draws it over the preview according to its alpha.
                binding.contentLayout.setBackgroundColor(update.color)
                renderer.flashColor = update.color
            }
            is UiCommand.GpaCommand.GpaHeaderVisible -> binding.headerContainer.visibility = update.visibility
            is UiCommand.GpaCommand.GpaSetBrightness -> applyAmount(this, update.brightness)
            is UiCommand.LaCommand.LAStartEndHovalAnimation -> EndAnimationAction(this).invoke()
            is Drawable -> binding.contentLayout.background = update
        }
    }

    private fun showPrompt(message: PromptMessage) {
        binding.promptText.text = message.visual
        // The message is announced for accessibility only when it has an audible text.
        message.audible?.let { binding.promptText.announceForAccessibility(it) }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise this screen's permission request.
         */
        const val REQUEST_CAMERA = 1001

        @JvmStatic
        fun captureSessionOf(activity: CaptureActivity): CaptureSession = activity.captureSession

        /** The oval's progress in percent. */
        @JvmStatic
        fun progressOf(activity: CaptureActivity): Int = (activity.laUI.progress * 100).toInt()

        /** Sets the window's brightness (0..1). */
        @JvmStatic
        fun applyAmount(activity: CaptureActivity, amount: Float) {
            // The window's attributes are read, changed and set back, because the window applies
            // them only when they are set.
            val attributes = activity.window.attributes
            attributes.screenBrightness = amount
            activity.window.attributes = attributes
        }
    }

    /**
     * Inner so the emitted exception can carry the enclosing activity; the session is looked up
     * again on each run, not at construction.
     */
    inner class SharedEventEmitter(private val getSession: () -> CaptureSession) {
        /**
         * Like ActionEmitter, this emits the permission-denied error to the session it looks up
         * when run.
         */
        suspend fun run() {
            getSession().captureEvents.emit(CaptureEvent.ErrorResult(CameraPermissionDeniedException(this@CaptureActivity)))
        }
    }

    inner class ActionEmitter(private val getSession: () -> CaptureSession) {
        suspend fun run() {
            getSession().captureEvents.emit(CaptureEvent.ErrorResult(CameraPermissionDeniedException(this@CaptureActivity)))
        }
    }

    /**
     * Nested, not inner, so it holds no reference to the activity.
     */
    class SizeEmitter(
        private val getSession: () -> CaptureSession,
        private val getSource: () -> Size
    ) {
        suspend fun run() {
            // Both the session and the size are read at run time, not at construction.
            val session = getSession()
            val size = getSource()
            session.previewSize.emit(size)
        }
    }

    class SizeUpdater(private val collect: suspend (scope: CoroutineScope) -> Unit) {
        /**
         * Runs the stored collector in the caller's scope.
         */
        suspend fun run(scope: CoroutineScope) {
            collect(scope)
        }
    }

    class FlagResetter(private val getFlag: () -> MutableStateFlow<Boolean>) {
        /**
         * Sets the flag back to false, for collectors of firstSource.
         */
        suspend fun run() {
            // StateFlow skips values equal to its current one, so collectors see nothing if the
            // flag is already false.
            getFlag().emit(false)
        }
    }
}
