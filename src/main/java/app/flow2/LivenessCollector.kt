/*
 * Reports an InvalidOptionsException through the session whenever its orientation state turns
 * landscape. OrientationFilter drops null and other values before MessageEmitter builds and
 * dispatches the exception.
 */
package app.flow2

import app.camera3.Orientation
import app.core.InvalidOptionsException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class LivenessCollector(private val session: ScanSession) {
  suspend fun collect() {
    val orientation = OrientationFlow(session.previewSize)
    val message = MessageEmitter(session)
    // Suspends until the coroutine is cancelled, since collecting a StateFlow never completes on
    // its own.
    orientation.collect(message)
  }

  class OrientationFlow(val source: StateFlow<Orientation?>) : Flow<Orientation> {
    override suspend fun collect(collector: FlowCollector<Orientation>) {
      // Each collect call starts a fresh subscription to source, so nothing is filtered until
      // something collects.
      source.collect(OrientationFilter(collector))
    }

    class OrientationFilter(val downstream: FlowCollector<Orientation>) :
      FlowCollector<Orientation?> {
      // Only known, non-portrait orientations are passed on.
      override suspend fun emit(value: Orientation?) {
        if (value != null && value.isLandscape()) {
          downstream.emit(value)
        }
      }
    }
  }

  class MessageEmitter(val session: ScanSession) : FlowCollector<Orientation> {
    override suspend fun emit(value: Orientation) {
      val exception =
        InvalidOptionsException(
          session.context,
          "Liveness Assurance is currently only supported in portrait orientation (currently: ${value})",
        )
      // StateFlow skips equal consecutive values, so a steady landscape orientation dispatches
      // once rather than repeatedly.
      session.dispatch(exception)
    }
  }
}
