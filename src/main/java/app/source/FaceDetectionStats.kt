/*
 * Bundles two writable Point3D state flows with flag, long-flag and int-pair state holders;
 * Container exposes it as faceDetectionStats.
 */
package app.source

import app.checkpoint.FlagState
import app.checkpoint.IntPairState
import app.checkpoint.LongFlagState
import app.geometry.Point3D
import kotlinx.coroutines.flow.MutableStateFlow

interface FaceDetectionStats {
    val primaryState: MutableStateFlow<Point3D>
    val secondaryState: MutableStateFlow<Point3D>
    val config: FlagState
    val option: LongFlagState
    val extra: IntPairState
}
