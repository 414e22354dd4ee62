package app.flow2

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the repository's progress flow, handing each command to a [FeedCollector].
 * @see FeedCollector.emit
 */
internal suspend fun CoroutineScope.loadFeed(repository: CaptureScreenModel): Nothing =
    repository.getProgressFlowOf().collect(FeedCollector(this, repository))
