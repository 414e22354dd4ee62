/*
 * Pairs a writable Point3D flow with a FlagState; Container exposes it as sessions.
 */
package app.source

import app.checkpoint.FlagState
import app.geometry.Point3D
import kotlinx.coroutines.flow.MutableStateFlow

interface SessionSource {
    val state: MutableStateFlow<Point3D>
    val config: FlagState
}
