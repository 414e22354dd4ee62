/*
 * Stateless no-op finish action; NfcHandler sends it in NFC-only flows.
 */
package vn.renrirex.ekyc

object NfcDoneAction : () -> Unit {
    override fun invoke() {

    }
}
