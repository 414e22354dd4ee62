/*
 * Resumes by building a starter through PageStore.createStarter from the held store, then
 * initializing it.
 */
package app.state

import kotlinx.coroutines.CoroutineScope

class SuspendHandler(
  private var store: PageStore,
) {
  companion object {
    var STATE = 0
    var FLAG = 1
  }

  suspend fun resume(scope: CoroutineScope) {
    val root = PageStore.createStarter(store = store)

    root.initialize()
  }
}
