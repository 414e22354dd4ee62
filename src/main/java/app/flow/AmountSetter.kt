package app.flow

class AmountSetter(
    private val session: CameraFragment,
    private val amount: Float
) {
    /**
     * Every call applies the same amount, fixed at construction.
     */
    suspend fun setAmount() {
        CameraFragment.applyAmount(session, amount)
    }
}
