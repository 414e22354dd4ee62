/*
 * Opens the capture screen that matches the configured orientation. Before starting it, the
 * session and optional camera are stored in ActivityNavigation for that screen to read.
 */
package app.flow

import android.content.Context
import android.content.Intent
import app.camera3.Camera2Preview
import app.frame.ActionHandler
import app.frame.CaptureSession
import app.camera3.Orientation
import com.jallelor.sdk.core.throws_.do_
import com.jallelor.sdk.core.throws_.for_
import com.jallelor.sdk.core.throws_.if_
import com.jallelor.sdk.core.throws_.new_

class ScreenLauncher(
    private val context: Context,
    private val mode: Orientation,
    private val navigator: CaptureSession,
    private val camera: Camera2Preview? = null,
) : ActionHandler {

    override fun launch() {
        // Make the session available to the screen that is about to start
        ActivityNavigation.navigator = navigator
        // With the default null camera, a null overwrites any camera stored by an earlier launch.
        ActivityNavigation.camera = camera
        // This when has no else branch, so any new Orientation value needs its own branch here or
        // the code will not compile.
        val destination: Class<*> = when (mode) {
            Orientation.PORTRAIT -> for_::class.java
            Orientation.REVERSE_PORTRAIT -> do_::class.java
            Orientation.LANDSCAPE -> if_::class.java
            Orientation.REVERSE_LANDSCAPE -> new_::class.java
        }
        val intent = Intent(context, destination)
        // Android requires this flag when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
