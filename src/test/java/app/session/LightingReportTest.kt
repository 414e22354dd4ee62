/*
 * Runs a whole session against a LivenessServer with a shadowed light sensor and a file of face
 * boxes, and checks the first lux message the server receives. The token selects genuine presence.
 * The test then feeds the session's graph a preview size, an orientation, one sensor reading and a
 * steady stream of frames.
 */
package app.session

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.Size
import app.camera3.Nv21Frame
import app.camera3.Orientation
import app.capture.EventListener
import app.flow2.SessionImpl
import com.jallelor.sdk.api.JalleLor
import device.keystore.DeviceKeyStore
import java.io.File
import java.util.Base64
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import sensor.LightSensorListener
import server.liveness.LivenessServer

/** A genuine-presence session with the device's light sensor: what the sensor reads reaches the server as a lux report. */
@RunWith(RobolectricTestRunner::class)
class LightingReportTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LivenessServer().start()
    /**
     * One scheduler thread feeds frames to the session off the test thread, in place of a camera.
     */
    private val camera = Executors.newScheduledThreadPool(1)
    private var session: JalleLor.Session? = null

    @After
    fun stop() {
        // Frames stop first, so none is emitted into a cancelled session.
        camera.shutdownNow()
        session?.cancel()
        server.close()
        System.clearProperty("renrirex.faces")
    }

    private fun until(done: () -> Boolean) {
        // Polls every 5 ms for up to 10 s and does not fail on timeout. A miss surfaces later, for
        // example when first throws because no lux message came.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(5)
    }

    @Test
    fun theLightSensorsValueGoesOutWithEachFace() {
        DeviceKeyStore.install()
        // Every frame (320x240 once downscaled) shows one face.
        val faces = File.createTempFile("faces", ".txt").apply { deleteOnExit() }
        // There is one box per line; 210 minus 110 gives the width of 100 asserted below.
        faces.writeText("110 70 210 170 0 0 0\n")
        System.setProperty("renrirex.faces", faces.path)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT)
        shadowOf(sensors).addSensor(light)

        val claims = JSONObject().put("type", "verify").put("assurance_type", "genuine_presence")
            .put("flash_code", "rgb").put("gpa_parameters", JSONObject().put("pfc", 1).put("afc", 1).put("lfd", 80))
        // Each of the three parts, including the final "1", is base64url-encoded without padding,
        // and the parts are joined by dots.
        val token = listOf("{\"alg\":\"none\"}", claims.toString(), "1").joinToString(".") {
            Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
        }
        session = SessionFactory(app).createSession(JalleLor.g_2(), server.url, token, EventListener {}).apply { start() }
        // The graph is a private field of SessionImpl and may still be null right after start, so
        // it is read by reflection and polled until present.
        val field = SessionImpl::class.java.getDeclaredField("graph").apply { isAccessible = true }
        until { field.get(session) != null }
        val graph = field.get(session) as SessionController
        // The camera's preview size starts the capture; the screen reports its orientation.
        graph.api.previewSizeState.value = Size(640, 480)
        graph.api.targetState.value = Orientation.PORTRAIT
        // A sensor event sent before LightSensorListener registers would reach no listener.
        until { shadowOf(sensors).listeners.any { it is LightSensorListener } }
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(light).setValues(floatArrayOf(42f)).build())
        // 640*480*3/2 is 460800 bytes, a 307200-byte luma plane plus half that again for chroma,
        // all zero.
        camera.scheduleWithFixedDelay({ graph.api.cameraFrames.tryEmit(Nv21Frame(640, 480, ByteArray(640 * 480 * 3 / 2))) }, 0, 30, TimeUnit.MILLISECONDS)

        until { server.received.any { it.optString("type") == "lux" } }
        val lux = server.received.first { it.optString("type") == "lux" }
        assertEquals(42.0, lux.getDouble("sLux"), 0.0)
        // The face's box, in the frame's pixels.
        assertEquals(100.0, lux.getDouble("bw"), 0.0)
    }
}
