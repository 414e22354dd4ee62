/*
 * Satisfies FaceDetectionStats with two separate mutable Point3D flows plus flag, long-flag and
 * int-pair settings, all fixed at construction.
 */
package app.cache

import app.checkpoint.FlagState
import app.checkpoint.IntPairState
import app.checkpoint.LongFlagState
import app.geometry.Point3D
import app.source.FaceDetectionStats
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The properties keep the exact instances passed in, so outside writers share them.
 */
class FaceDetectionStatsHolder(
    override val primaryState: MutableStateFlow<Point3D>,
    override val secondaryState: MutableStateFlow<Point3D>,
    override val config: FlagState,
    override val option: LongFlagState,
    override val extra: IntPairState
) : FaceDetectionStats
