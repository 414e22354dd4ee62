/*
 * Records each received Scope on the host, casting it to Scope.Link; other Scope kinds throw
 * ClassCastException.
 */
package app.callbacks

import app.model2.Scope

class ResultHandler(val host: Logger) : (Scope) -> Unit {

    override fun invoke(scope: Scope) {
        handleResult(scope)
    }

    private fun handleResult(scope: Scope) {
        val link = scope as Scope.Link
        host.record(link)
    }
}
