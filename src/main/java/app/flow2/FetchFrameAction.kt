/*
 * Asks GpaController for the owner's frame fetcher, then starts one fetch with it.
 */
package app.flow2

import kotlinx.coroutines.CoroutineScope

class FetchFrameAction(private val owner: GpaController) {

    suspend fun process(scope: CoroutineScope) {
        val fetcher = GpaController.getFrameFetcher(owner)
        fetcher.fetch()
    }

}
