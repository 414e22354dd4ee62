/*
 * Done action after a liveness upload that starts the confirm step.
 */
package vn.renrirex.ekyc

internal class LivenessConfirmStep(
    private val localStartConfirmForResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        localStartConfirmForResult()
    }
}
