package app.session

import app.camera3.CameraInfoProvider
import app.frame.SettingsStore
import app.graph.AppGraph
import app.graph.GraphOwner
import app.model.Profile
import kotlinx.coroutines.Job

/** The capture of one session's profile with its camera, as SessionController.createSession makes it. */
class AppComponent(
    val app: AppGraph,
    val profile: Profile,
    val info: CameraInfoProvider,
    val settings: SettingsStore,
    val job: Job,
) : GraphOwner
