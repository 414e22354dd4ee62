/*
 * Runs CombinedStateCollector against a CaptureReadiness built from stubs and checks that a
 * pending action is handled once per switch of the ready flow to true, not once per new camera
 * info. Settings and the app graph are dynamic proxies with no behaviour, and the profile comes
 * from ConfigParser given an empty JSON object. The collector is launched as a child of
 * runBlocking and must be cancelled before the test can end.
 */
package app.flow2

import app.camera3.CameraInfoProvider
import app.codec2.ConfigParser
import app.frame.SettingsStore
import app.graph.AppGraph
import app.model.Profile
import java.lang.reflect.Proxy
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CombinedStateCollectorTest {
    /**
     * No equals override, so each new instance is a distinct value and every assignment to the
     * info flow emits.
     */
    private class Camera : CameraInfoProvider {
        override fun getLensFacing() = null
        override fun getOrientation() = 0
        override fun getFocalLength() = 1f
    }

    /** A pending action runs once each time the camera turns ready, however often the camera's info changes. */
    @Test
    fun aPendingActionRunsOnceEachTimeTheCameraTurnsReady() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // False for primitive boolean methods and null for all others, since a null returned where
        // a primitive boolean is expected would throw.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsStore::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as SettingsStore
        val profile = ConfigParser.dispatch(arrayOf(ConfigParser, app, settings, JSONObject()), 3, 0, 0) as Profile
        val graph = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppGraph::class.java)) { _, _, _ -> null } as AppGraph
        val info = MutableStateFlow<CameraInfoProvider?>(null)
        val ready = MutableStateFlow(true)
        val owner = CaptureReadiness(app, graph, true, MutableStateFlow(profile), MutableSharedFlow(), ready, info, MutableStateFlow(false), Job())
        var runs = 0
        owner.pendingAction = Unit
        owner.handler = CaptureReadiness.Handler { runs++ }
        val collector = launch { CombinedStateCollector(owner)(this) }
        // Three fresh camera infos while ready stays true still run the action only once; each 50
        // ms delay gives the collector time to react.
        repeat(3) {
            info.value = Camera()
            delay(50)
        }
        assertEquals(1, runs)
        // Dropping ready to false and back counts as a second switch to ready, so runs reaches 2.
        ready.value = false
        delay(50)
        ready.value = true
        delay(50)
        // runBlocking waits for its children, so the collector has to be cancelled or the test
        // never returns.
        collector.cancel()
        assertEquals(2, runs)
    }
}
