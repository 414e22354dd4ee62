/*
 * Suspend callback that gives the PageStore a new ContextStarter and ContextObserver, each built
 * from the store's own context; the scope argument goes unused.
 */
package app.state

import app.effects.ContextObserver
import app.effects.ContextStarter
import kotlinx.coroutines.CoroutineScope

class CreateViewLambda(private val model: PageStore) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run()
    }

    private suspend fun PageStore.run() {
        contextStarter = ContextStarter(context)
        contextObserver = ContextObserver(context)
    }
}
