/*
 * Each call emits the source's current orientation into its capture session's target state.
 */
package app.flow

@Suppress(
    "RedundantSuspendModifier",
)
class StateFlowEmitter(
    private val source: CaptureActivity,
) {
    suspend operator fun invoke() {
        source.captureSession.targetState.emit(source.orientation)
    }
}
