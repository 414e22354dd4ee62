/*
 * Passes the stored activity and amount to CaptureActivity.applyAmount when setAmount runs.
 */
package app.flow

class AmountSetter(
    private val activity: CaptureActivity,
    private val amount: Float
) {
    suspend fun setAmount() {
        CaptureActivity.applyAmount(activity, amount)
    }
}
