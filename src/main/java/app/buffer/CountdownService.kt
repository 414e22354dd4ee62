/*
 * Runs a timed capture session. onResult builds a counter, an emitter and a session from the
 * config, publishes the total time in milliseconds, and launches two jobs on this scope: one runs
 * FlowSyncJob, the other runs CaptureLoop. updateSession holds the mutex while it passes the
 * session's snapshot to the emitter, and only while the counter allows it. onStart cancels both
 * jobs, stops the engine and pushes one more update. Coroutine failures are logged and published
 * to the errors flow.
 */
package app.buffer

import app.flow2.EventEmitLambda
import app.flow2.NativeRecord
import app.flow2.SensorSampler
import app.frame.ResultHandler
import app.frame.ScanObserver
import app.geometry.ClassNames
import app.geometry.StoppableScope
import app.log.LogDispatcher
import app.resolve.ReadingFactory
import app.resolve.RequestResolver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CountdownService(
    engine: SensorSampler,
    private val remainingMillis: MutableStateFlow<Long>,
    private val errors: MutableSharedFlow<Throwable>,
    internal val events: SharedFlow<NativeRecord>,
    job: Job,
    private val sessionFactory: RequestResolver = ReadingFactory(),
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : StoppableScope(job, dispatcher), ResultHandler {
    /**
     * Serialises updateSession and onError, so a snapshot and a status change on the session never
     * interleave.
     */
    internal val mutex = Mutex()
    internal var session: MotionRecorder? = null
    private var timerJob: Job? = null
    private var tickJob: Job? = null
    private var counter: BoundedCounter? = null
    private var onUpdate: ((Callbacks.Event) -> Unit)? = null

    private var engine: ScanObserver = engine

    companion object {
        internal var mix = 0
        internal var mixStep = 1
    }

    internal suspend fun updateSession() {
        mutex.withLock {
            // Before onResult has set a session, the update does nothing.
            val current = session ?: return@withLock
            notifyUpdate(current.snapshot())
        }
    }

    // Re-entry from MutexContinuation: runs updateSession on the given continuation. Its JVM name
    // differs, since the suspend updateSession() compiles to the same signature.
    @JvmName("updateSessionFrom")
    internal fun updateSession(continuation: Continuation<*>): Any? =
        (suspend { updateSession() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    /**
     * Emits only when a counter exists and its check() returns false, and increment runs only
     * after an event has been delivered.
     */
    private fun notifyUpdate(snapshot: Callbacks.Event) {
        val currentCounter = counter ?: return
        if (currentCounter.check()) {
            return
        }
        onUpdate?.invoke(snapshot)
        currentCounter.increment()
    }

    /**
     * Cancels both jobs launched by onResult and stops the engine, then launches one last
     * updateSession, which delivers a snapshot only if a session exists.
     */
    override fun onStart() {
        timerJob?.cancel()
        tickJob?.cancel()
        engine.stop()
        launch { updateSession() }
    }

    /**
     * Must run before updateSession can emit anything, because counter, onUpdate and session are
     * all set here.
     */
    override fun onResult(config: ScanPolicy, emitter: EventEmitLambda) {
        val serviceName = ClassNames.simpleNameOf(this)
        val startMessage = "startParams: $config"
        counter = BoundedCounter(config.signalRate)
        onUpdate = emitter
        session = sessionFactory.toBufferScan(config)
        // Converts peakPeriod from seconds, so 30 becomes 30000, which is published as the
        // starting remaining time.
        val totalMillis = config.peakPeriod * 1000L
        remainingMillis.tryEmit(totalMillis)
        // Both jobs are kept in fields so that onStart can cancel them.
        timerJob = launch {
            FlowSyncJob(this@CountdownService).run()
        }
        tickJob = launch {
            CaptureLoop(config, this@CountdownService).runCapture(this)
        }
    }

    override fun onError(status: Callbacks.EventKind) {
        launch {
            mutex.withLock {
                session?.onStatusChanged(status)
            }
        }
    }

    /**
     * Besides logging, tryEmit hands the error to the errors flow without suspending, and drops it
     * when the flow cannot take it.
     */
    override fun handleCoroutineException(e: Throwable) {
        val serviceName = ClassNames.simpleNameOf(this)
        LogDispatcher.log(serviceName, "Unhandled coroutine exception $e")
        errors.tryEmit(e)
    }

    override fun doStop() {
        engine.stop()
    }

}
