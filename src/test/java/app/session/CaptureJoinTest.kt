package app.session

import android.os.Looper
import device.keystore.DeviceKeyStore
import com.jallelor.sdk.api.JalleLor
import com.jallelor.sdk.core.throws_.for_
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.liveness.LivenessServer

/** A started session's capture: the graph's AppComponent opens the screen and guides by each frame. */
@RunWith(RobolectricTestRunner::class)
class CaptureJoinTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LivenessServer({ JSONObject().put("assurance_type", "liveness") }, 3).start()
    private var session: JalleLor.Session? = null

    init {
        DeviceKeyStore.install()
    }

    @After
    fun stop() {
        session?.cancel()
        server.close()
    }

    /** Once the server has sent the token's configuration, the capture screen opens in the display's orientation. */
    @Test
    fun aConfiguredSessionOpensTheCaptureScreen() {
        session = JalleLor.createSession(app, server.url, "t1", JalleLor.g_2()).apply { start() }
        val until = System.currentTimeMillis() + 10000
        var started = shadowOf(app).nextStartedActivity
        while (started == null && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
        }
        assertEquals(for_::class.java.name, started!!.component!!.className)
    }
}
