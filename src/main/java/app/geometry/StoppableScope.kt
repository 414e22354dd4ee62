package app.geometry

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

// A coroutine scope under a parent job: failures of its coroutines go to handleCoroutineException,
// stop() runs doStop and cancels every coroutine it launched.
abstract class StoppableScope(
    parentJob: Job? = null,
    backgroundContext: CoroutineDispatcher = Dispatchers.Default
) : CoroutineScope, Stoppable {

    val job: Job = SupervisorJob(parentJob)

    override val coroutineContext: CoroutineContext =
        job + backgroundContext + CoroutineExceptionHandler { _, e -> handleCoroutineException(e) }

    open fun handleCoroutineException(e: Throwable) {}

    open fun doStop() {}

    override fun stop() {
        doStop()
        job.cancel()
    }
}
