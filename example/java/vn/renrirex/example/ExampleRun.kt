package vn.renrirex.example

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Plays the phone under Robolectric: starts the backend stand-in (unless example.backend names one),
 * gives the camera the pictures example.front, example.back, example.qr and example.face, opens the
 * host's screen, then each screen the SDK starts, tapping its button, and prints what it reaches.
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
        System.setProperty("renrirex.camera.back", listOfNotNull(picture("front"), picture("back"), picture("qr")).joinToString(","))
        System.setProperty("renrirex.camera.front", picture("face") ?: "")

        Robolectric.buildActivity(ExampleActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var screens = 0
        while (ExampleActivity.outcome == null && screens++ < 20) {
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
            val button = firstButton(screen.window.decorView) ?: break
            button.performClick()
            val end = System.currentTimeMillis() + 30_000
            while (!screen.isFinishing && ExampleActivity.outcome == null && ShadowDialog.getLatestDialog() !is AlertDialog &&
                System.currentTimeMillis() < end
            ) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val dialog = ShadowDialog.getLatestDialog() as? AlertDialog
            if (dialog != null) {
                println("dialog ${dialog.findViewById<TextView>(vn.renrirex.R.id.dialog_message)?.text}")
                break
            }
        }
        println("outcome ${ExampleActivity.outcome}")
        server?.stop()
    }

    private fun picture(name: String): String? = System.getProperty("example.$name")?.ifEmpty { null }

    private fun firstButton(view: View): Button? = when (view) {
        is Button -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstButton(view.getChildAt(it)) }
        else -> null
    }
}
