/*
 * Suspend callback that initializes the given PageStore's timer; the coroutine scope argument is
 * ignored.
 */
package app.state

import kotlinx.coroutines.CoroutineScope

class RunEffectLambda(private val model: PageStore) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run()
    }

    private suspend fun PageStore.run() {
        timer.initialize()
    }
}
