/*
 * Creates a FaceTracker stamped with the current Clock time, a SensorHub built from the policy's
 * peakPeriod and minMeasure, and a new StateHistory.
 */
package app.resolve

import app.buffer.FaceTracker
import app.buffer.ScanPolicy
import app.buffer.SensorHub
import app.buffer.StateHistory
import app.geometry.Clock

class ReadingFactory: RequestResolver {
    override fun toBufferScan(captureConfig: ScanPolicy): FaceTracker = FaceTracker(
        Clock.now(),
        SensorHub(captureConfig.peakPeriod, captureConfig.minMeasure),
        StateHistory()
    )
}
