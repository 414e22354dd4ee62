package vn.renrirex.example

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.flow.CaptureActivityTest
import backend.BackendServer
import device.keystore.DeviceKeyStore
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNfcAdapter
import server.liveness.LivenessServer
import vn.renrirex.ekyc.RenrirexSDKConfig

/**
 * Plays the phone under Robolectric: starts the backend stand-in (unless example.backend names one) and
 * the liveness server stand-in (unless jallelor.url names one),
 * gives the device its key store, the camera the pictures example.front, example.back, example.qr and example.face and the NFC
 * reader the chip file example.chip, opens the host's screen, then each screen the SDK starts (a screen
 * that does not go on by itself, as the scanner and the chip reader do, gets its button tapped), and
 * prints what it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {
    @Test
    fun run() {
        val server = if (System.getProperty("example.backend") == null) BackendServer.start(0) else null
        server?.let { System.setProperty("example.backend", it.baseUrl()) }
        println("backend ${System.getProperty("example.backend")}")
        val liveness = if (System.getProperty("jallelor.url") == null) LivenessServer().start() else null
        liveness?.let { System.setProperty("jallelor.url", it.url) }
        println("liveness server ${System.getProperty("jallelor.url")}")
        // the card's sides are taken only in a flow that captures them; the QR code comes after them
        val cardSides = if (System.getProperty("example.captureImage")?.toBoolean() ?: RenrirexSDKConfig().captureImage) listOf(picture("front"), picture("back")) else listOf()
        System.setProperty("renrirex.camera.back", (cardSides + picture("qr")).filterNotNull().joinToString(","))
        System.setProperty("renrirex.camera.front", picture("face") ?: "")
        picture("chip")?.let { System.setProperty("renrirex.nfc.chip", it) }
        DeviceKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        // the phone's id (the SDK's requests carry its hash)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5e3a9c1f7b2d4e60")
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)

        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the user lets the liveness capture screen use the camera
        app.grantPermissions(Manifest.permission.CAMERA)
        // The phone's front camera, as the capture screen's test describes it.
        CaptureActivityTest.frontCamera(context)
        encoder()
        var screens = 0
        while (ExampleActivity.outcome == null && screens++ < 20) {
            // a screen that has finished may hand on through the one below it, a moment later
            val wait = System.currentTimeMillis() + 30_000
            while (app.peekNextStartedActivity() == null && ExampleActivity.outcome == null && System.currentTimeMillis() < wait) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                Thread.sleep(20)
            }
            val intent = app.nextStartedActivity ?: break
            val name = intent.component!!.className
            println("screen $name ${intent.getStringExtra("type") ?: ""}")
            val type = runCatching { Class.forName(name) }.getOrNull()
            if (type == null) {
                println("screen $name is not in this build")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
            fun settled() = screen.isFinishing || ExampleActivity.outcome != null || ShadowDialog.getLatestDialog() is AlertDialog ||
                app.peekNextStartedActivity() != null
            fun runUntil(end: Long) {
                while (!settled() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                    Thread.sleep(20)
                }
            }
            runUntil(System.currentTimeMillis() + 3_000)
            println("  shows ${texts(screen.window.decorView)}")
            if (!settled()) {
                // the liveness capture screen has no button: it goes on with the camera's frames
                firstButton(screen.window.decorView)?.let {
                    println("tap ${it.text}")
                    it.performClick()
                }
                runUntil(System.currentTimeMillis() + 30_000)
            }
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            if (dialog != null) {
                println("dialog ${dialog.findViewById<TextView>(vn.renrirex.R.id.dialog_message)?.text}")
                break
            }
        }
        println("outcome ${ExampleActivity.outcome}")
        // what the capture sent; a genuine-presence capture's frames carry the colour on screen
        liveness?.received?.takeIf { it.isNotEmpty() }?.let { received ->
            println("liveness server received ${received.map { "${it.optString("type")} ${it.optString("tag")}".trim() }}")
        }
        server?.stop()
        liveness?.close()
    }

    /** The phone's AVC video encoder (the liveness session encodes the camera's frames with it); it hands each frame on as it is. */
    private fun encoder() {
        val name = "c2.example.avc.encoder"
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()).build())
        // Buffers for a frame of the camera's largest size (1280 x 720, YUV 4:2:0).
        val size = 1280 * 720 * 3 / 2
        ShadowMediaCodec.addEncoder(name, ShadowMediaCodec.CodecConfig(size, size) { input, output -> output.put(input) })
    }

    private fun picture(name: String): String? = System.getProperty("example.$name")?.ifEmpty { null }

    /** The texts that the screen shows. */
    private fun texts(view: View): List<CharSequence> = when {
        !view.isShown -> listOf()
        view is TextView -> listOfNotNull(view.text.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    private fun firstButton(view: View): Button? = when (view) {
        is Button -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstButton(view.getChildAt(it)) }
        else -> null
    }
}
