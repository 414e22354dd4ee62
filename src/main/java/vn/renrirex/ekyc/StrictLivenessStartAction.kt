/*
 * Starts the startJalleLorForResult step with a StrictLivenessHandler that carries the NFC flag
 * and both continuation actions.
 */
package vn.renrirex.ekyc

class StrictLivenessStartAction(
    private val sdk: RenrirexSDK,
    private val withNFCScreen: Boolean,
    private val nfcScreen: () -> Unit,
    private val complete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        sdk.startJalleLorForResult(StrictLivenessHandler(withNFCScreen, sdk, nfcScreen, complete))
    }
}
