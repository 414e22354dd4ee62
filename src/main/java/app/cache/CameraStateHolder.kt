/*
 * Satisfies SessionSource by storing a caller-supplied mutable Point3D flow alongside its
 * FlagState config.
 */
package app.cache

import app.checkpoint.FlagState
import app.geometry.Point3D
import app.source.SessionSource
import kotlinx.coroutines.flow.MutableStateFlow

class CameraStateHolder(
    override val state: MutableStateFlow<Point3D>,
    override val config: FlagState
) : SessionSource
