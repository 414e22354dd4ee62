package app.callbacks

/**
 * Adapts the host's stop callback so it can be passed anywhere a no-argument function is expected.
 */
class GuardedStopAction(val host: Logger) : () -> Unit {

    override fun invoke() {
        runGuarded()
    }

    // Passes the host's stop message to its stop callback.
    private fun runGuarded() {
        host.stopCallback(host.stopMessage)
    }
}
