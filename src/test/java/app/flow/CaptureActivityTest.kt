/*
 * Drives the capture screen under Robolectric against a fake CaptureSession. ScreenLauncher turns
 * an orientation into an intent for one of four activity variants. The opened screen writes its
 * orientation to the session, shows the configured title and prompts, opens the shadowed front
 * camera, emits and renders its preview texture, and ends the session on the back control, a
 * denied permission, a missing camera or multi-window mode. Events the screen sends go to a
 * PageStore's view events, which an ObserveViewEventsAction coroutine collects on a background
 * scope. The store's listener records each resulting state in states, which end polls. The front
 * camera and the observer are set up before each test opens a screen, and the scope is cancelled
 * after it.
 */
package app.flow

import android.content.Context
import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Range
import android.util.Size
import android.view.View
import app.camera2.FrameProcessor
import app.camera3.CameraInfoProvider
import app.camera3.Orientation
import app.core.CameraPermissionDeniedException
import app.flow2.CaptureConfig
import app.frame.CaptureSession
import app.frame.UiCommand
import app.frame.FlagSet
import app.frame.CaptureEvent
import app.frame.ResourceChange
import app.frame.SettingsStore
import app.frame.UiState
import app.frame.UiStateListener
import app.geometry.Point3D
import app.gl.Texture
import app.state.ObserveViewEventsAction
import app.state.PageStore
import app.capture.EventListener
import app.codec.VideoCodec
import com.jallelor.sdk.api.JalleLor
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.jallelor.sdk.core.throws_.do_
import com.jallelor.sdk.core.throws_.for_
import com.jallelor.sdk.core.throws_.if_
import com.jallelor.sdk.core.throws_.new_
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import vn.renrirex.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureActivityTest {

    /** The session's side of the screen: records what the screen sends it. */
    class Session(private val events: MutableSharedFlow<CaptureEvent>) : CaptureSession {
        /**
         * replay = 1 keeps the last texture the screen emits, so the test reads it from
         * replayCache without collecting.
         */
        val textures = MutableSharedFlow<SurfaceTexture>(replay = 1)
        val target = MutableStateFlow<Orientation?>(null)
        /**
         * The extra buffer lets the test's tryEmit succeed without suspending while the screen's
         * collector is still busy.
         */
        val ui = MutableSharedFlow<UiState>(extraBufferCapacity = 4)
        var started = false
        /**
         * The proxy answers every SettingsStore call: false where the method returns a primitive
         * boolean, null otherwise.
         */
        private val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsStore::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as SettingsStore

        override fun getSettingsStore(): SettingsStore = settings
        override fun getCaptureConfig() = CaptureConfig.FaceEngine(CaptureConfig.FaceEngine.Colors(0, 0), "Face check", Color.BLUE, Color.DKGRAY)
        /**
         * Getters that build a new flow on each call hand the screen flows nobody else holds, so
         * those flows never change.
         */
        override fun getProgressEvents() = MutableSharedFlow<Int>()
        override fun getFrameEvents(): MutableSharedFlow<SurfaceTexture> = textures
        override fun getRenderState() = object : FrameProcessor {
            override suspend fun processFrame(point: Point3D) {}
            override val ratio = 1f
        }
        override fun getPreviewSize() = MutableStateFlow(Size(640, 480))
        override fun getProgressValue() = MutableStateFlow(0)
        override fun getGuidanceState(): MutableStateFlow<Orientation?> = MutableStateFlow(null)
        /**
         * target is kept in a field so the test can read the orientation the screen writes there.
         */
        override fun getTargetState(): MutableStateFlow<Orientation?> = target
        override fun getPreviewSizeFlow(): StateFlow<Size?> = MutableStateFlow(null)
        override fun getFaceDistance(): StateFlow<CameraInfoProvider?> = MutableStateFlow(null)
        override fun getUiEvents(): MutableSharedFlow<UiState> = ui
        override fun getCaptureEvents(): MutableSharedFlow<CaptureEvent> = events
        override fun getStatusMessage(): StateFlow<String?> = MutableStateFlow(null)
        override fun getCameraHelper(): UiStateListener = TODO()
        override fun getAnalysisHelper(): FlagSet = TODO()
        /**
         * isRunning reports whether start has been called; the camera test checks started.
         */
        override fun isRunning() = started
        override fun start() { started = true }
        override fun finish() {}
        override fun pause() {}
        override fun resume() {}
        override fun stop() {}
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The session's state machine behind the screen: the screen's events go to it, its states to the caller. */
    private val states = CopyOnWriteArrayList<JalleLor.i_2>()
    /**
     * The listener appends every state the store reports. CopyOnWriteArrayList lets background
     * threads add while end iterates on the test thread. The Timer's methods do nothing.
     */
    private val store = PageStore(app, EventListener { states.add(it) }, object : PageStore.Timer {
        override fun initialize() {}
        override fun start() {}
    }, VideoCodec.AVC)
    /**
     * The session's capture events are the store's view events, so what the screen sends reaches
     * the store's observer.
     */
    private val session = Session(store.eventBus.viewEvents())
    /**
     * On the Default dispatcher the observer, and whatever it triggers, runs off the test thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    @Before
    fun frontCamera() {
        frontCamera(app)
        // UNDISPATCHED runs the observer on this thread up to its first suspension, so it is
        // already collecting before any test opens a screen.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { ObserveViewEventsAction(store)(this) }
    }

    @After
    fun stop() = scope.cancel()

    /** The intent ScreenLauncher starts for the orientation. */
    private fun launch(orientation: Orientation): Intent {
        ScreenLauncher(app, orientation, session).launch()
        // Takes the intent ScreenLauncher started off Robolectric's record of activities started
        // on the application.
        return shadowOf(app).nextStartedActivity
    }

    private fun <T : CaptureActivity> open(type: Class<T>, orientation: Orientation): T {
        // setup runs the activity through create, start and resume; idling the main looper then
        // runs what those steps posted.
        val screen = Robolectric.buildActivity(type, launch(orientation)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /** The first state the caller hears that ends the session. */
    private fun end(): JalleLor.i_2? {
        // The screen and the machine hand events on from background dispatchers.
        val until = System.currentTimeMillis() + 5000
        // Polls every 10 ms until some recorded state answers true to a(), giving up after 5 s, in
        // which case end returns null.
        while (states.none { it.a() } && System.currentTimeMillis() < until) Thread.sleep(10)
        return states.firstOrNull { it.a() }
    }

    @Test
    fun eachOrientationOpensItsOwnVariantOfTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Each orientation names its variant class and the ActivityInfo orientation that variant
        // must request.
        val variants = mapOf(
            Orientation.PORTRAIT to (for_::class.java to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
            Orientation.REVERSE_PORTRAIT to (do_::class.java to ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),
            Orientation.LANDSCAPE to (if_::class.java to ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
            Orientation.REVERSE_LANDSCAPE to (new_::class.java to ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
        )
        for ((orientation, expected) in variants) {
            // The same session serves every variant, so target holds the latest screen's
            // orientation when it is checked.
            val intent = launch(orientation)
            assertEquals(expected.first.name, intent.component!!.className)
            val screen = Robolectric.buildActivity(expected.first, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(orientation, screen.screenOrientation())
            assertEquals(expected.second, screen.requestedOrientation)
            // The screen tells the session the orientation it runs in.
            assertEquals(orientation, session.target.value)
        }
    }

    @Test
    fun theScreenShowsTheOvalTitleAndPromptsAndOpensTheFrontCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = open(for_::class.java, Orientation.PORTRAIT)

        assertEquals(View.VISIBLE, screen.binding.hovalView.visibility)
        // the session's options give the title and the header's and background's colours
        assertEquals("Face check", screen.binding.titleText.text.toString())
        assertEquals(Color.BLUE, (screen.binding.headerContainer.background as ColorDrawable).color)
        assertEquals(Color.DKGRAY, (screen.binding.contentLayout.background as ColorDrawable).color)
        assertEquals(app.getString(R.string.jallelor__prompt_align_face), screen.binding.promptText.text.toString())
        // camera2: the front camera's preview texture reaches the session and the session runs.
        assertEquals("1", screen.previewTarget.info!!.cameraId)
        // single also checks that exactly one texture was emitted.
        assertEquals(screen.previewTarget.texture, session.textures.replayCache.single())
        assertTrue(session.started)

        // A prompt the session sends replaces the first one.
        session.ui.tryEmit(UiState.UpdateUi(listOf(UiCommand.ViewCommand.ViewConfigCommand(
            prompt = ResourceChange(R.string.jallelor__prompt_too_far, R.string.jallelor__accessibility_prompt_scanning)))))
        val prompt = app.getString(R.string.jallelor__prompt_too_far)
        val until = System.currentTimeMillis() + 5000
        // The update reaches the screen through a background dispatcher, so the test idles the
        // main looper every 10 ms until the text changes or 5 s pass.
        while (screen.binding.promptText.text.toString() != prompt && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(prompt, screen.binding.promptText.text.toString())
        // Opening the screen leaves the session running.
        assertTrue(states.none { it.a() })
    }

    @Test
    fun theRendererViewDrawsTheCameraPreviewThroughTheFilterPassFittedToTheView() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = open(for_::class.java, Orientation.PORTRAIT)
        val renderer = screen.renderer
        // mRenderer is GLSurfaceView's private renderer field, so this checks that the view draws
        // with the screen's renderer.
        assertSame(renderer, ReflectionHelpers.getField(screen.binding.rendererView, "mRenderer"))

        // The GL thread's calls once the view's surface is there (Robolectric makes none).
        renderer.onSurfaceCreated(null, null)
        // A portrait 1080x1920 surface.
        renderer.onSurfaceChanged(null, 1080, 1920)
        renderer.onDrawFrame(null)

        // The session's 640x480 preview texture, upright, fitted into the view: 1080x1440, 240 down,
        // and the filter pass ran at that size.
        val viewport = renderer.target!!.viewport
        // Upright, the 640x480 preview is 480 wide and 640 tall. Scaling 480 to 1080 is a factor
        // of 2.25, so the height is 640 × 2.25 = 1440, centred at (1920 − 1440) / 2 = 240.
        assertEquals(listOf(1080, 1440, 0, 240), listOf(viewport.width, viewport.height, viewport.x, viewport.y))
        // This dispatch on the pass's primary texture is expected to give 1440, the fitted height.
        assertEquals(1440, Texture.dispatch(arrayOf(renderer.pass!!.primaryTexture), 0, 2, 0))
    }

    @Test
    fun theBackControlEndsTheSessionAsCancelled() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = open(for_::class.java, Orientation.PORTRAIT)

        screen.binding.closeButton.performClick()
        // Idling runs the main-looper work the click posted.
        shadowOf(Looper.getMainLooper()).idle()

        // assertSame requires end to return the a_2 object itself.
        assertSame(JalleLor.i_2.a_2, end())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aDeniedCameraPermissionEndsTheSessionWithThePermissionError() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val screen = open(for_::class.java, Orientation.PORTRAIT)
        // Opening without the permission makes the screen request CAMERA alone.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())

        // The test delivers the denial itself by calling onRequestPermissionsResult with
        // REQUEST_CAMERA and PERMISSION_DENIED; the suppression covers that method's deprecation.
        @Suppress("DEPRECATION")
        screen.onRequestPermissionsResult(CaptureActivity.REQUEST_CAMERA, arrayOf(Manifest.permission.CAMERA),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // The end state must be a d_2, or the cast fails. b() on it must be a
        // CameraPermissionDeniedException whose reason is the permission-denied string.
        val error = (end() as JalleLor.i_2.d_2).b()
        assertTrue(error is CameraPermissionDeniedException)
        assertEquals(app.getString(R.string.jallelor__error_camera_permission_denied), error.reason)
        assertTrue(screen.isFinishing)
        // No device is set on the preview target.
        assertEquals(null, screen.previewTarget.device)
    }

    @Test
    fun aScreenWithoutACameraEndsTheSessionWithTheCameraError() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Removing "1" leaves no camera, since frontCamera added only that one.
        shadowOf(app.getSystemService(CameraManager::class.java)).removeCamera("1")
        val screen = open(for_::class.java, Orientation.PORTRAIT)

        assertEquals(app.getString(R.string.jallelor__error_camera), (end() as JalleLor.i_2.d_2).b().reason)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aScreenInMultiWindowModeEndsTheSessionWithTheMultiWindowError() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Multi-window mode is set on the built activity before setup, so it is already on when
        // create and resume run.
        val controller = Robolectric.buildActivity(for_::class.java, launch(Orientation.PORTRAIT))
        shadowOf(controller.get()).setInMultiWindowMode(true)
        val screen = controller.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.jallelor__error_multi_window_mode_unsupported), (end() as JalleLor.i_2.d_2).b().reason)
        assertTrue(screen.isFinishing)
    }

    companion object {
        /** The phone's front camera as Android's camera2 API describes it (the capture screen opens it); the example host's too. */
        @JvmStatic
        fun frontCamera(context: Context) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
            // A 1280x720 active array, two output sizes and one fps range, (15, 30).
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1280, 720))
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1280, 720)).addOutputSize(Size(640, 480)).build())
            shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30)))
            // The camera is added under id "1", the id the screen tests expect.
            shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)
        }
    }
}
