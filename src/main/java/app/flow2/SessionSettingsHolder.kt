package app.flow2

import android.content.Context
import app.frame.SessionSettings
import app.frame.SettingsStore
import app.frame.State
import app.sensor.source.DataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The session's settings part as its SettingsProvider builds it: session id, token, data source,
 * recording flag (read-only), image events, frame count, settings store and the camera's settings
 * and stamp, under the session's job.
 */
class SessionSettingsHolder(
    val context: Context,
    val id: String,
    val token: String,
    val dataSource: DataSource,
    val contextHolder: SharedFlow<Boolean?>,
    val repository: MutableSharedFlow<State>,
    val params: MutableStateFlow<Int?>,
    val settingsStore: SettingsStore,
    val stateHolder: Any?,
    val viewHolder: Any?,
    val parentJob: Job,
) : SessionSettings
