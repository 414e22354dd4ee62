package app.flow2

import app.frame.SensorSampleSource
import app.geometry.StoppableScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Gathers the sensor records the sampler emits and hands them out as samples: each read takes
 * what arrived within its timeout, the latest record of each sensor, with the count per sensor.
 */
class SensorSampleReader(
    private val engine: SensorSampler,
    private val samplingDelay: MutableStateFlow<Long>,
    private val errors: MutableSharedFlow<Throwable>,
    private val events: SharedFlow<NativeRecord>,
    job: Job,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : StoppableScope(job, dispatcher), SensorSampleSource {
    private val mutex = Mutex()
    private val records = mutableListOf<NativeRecord>()
    private var nextId = 0

    init {
        launch { events.collect { lock(it) } }
    }

    suspend fun lock(record: NativeRecord) {
        mutex.withLock { records.add(record) }
    }

    /** The sampler's delay between readings; count is how many samples a read is for. */
    override fun setFrameInterval(interval: Long, count: Int) {
        samplingDelay.value = interval
    }

    override fun readFrames(timeout: Long, continuation: Continuation<in List<SensorSample>>): Any? =
        suspend { readSamples(timeout) }.startCoroutineUninterceptedOrReturn(continuation)

    /** What arrived within the timeout, as one sample; nothing arrived, no sample. */
    suspend fun readSamples(timeout: Long): List<SensorSample> {
        mutex.withLock { records.clear() }
        delay(timeout)
        val taken = mutex.withLock { records.toList().also { records.clear() } }
        if (taken.isEmpty()) return emptyList()
        val byKind = taken.groupBy { it.kind }
        return listOf(
            SensorSample(
                nextId++,
                taken.first().stamp,
                taken.last().stamp,
                byKind.mapValues { it.value.last() },
                byKind.mapValues { it.value.size },
            )
        )
    }

    override fun handleCoroutineException(e: Throwable) {
        errors.tryEmit(e)
    }

    override fun doStop() {
        engine.stop()
    }

    companion object {
        /** LockContinuation's entry: a resumed frame has finished its one suspension. */
        fun lock(scope: SensorSampleReader, record: NativeRecord?, continuation: Continuation<Any?>): Any? {
            if (continuation is LockContinuation && continuation.label < 0) {
                continuation.label -= Int.MIN_VALUE
                return Unit
            }
            val done = suspend { scope.lock(record!!) }.startCoroutineUninterceptedOrReturn(continuation)
            return if (done === COROUTINE_SUSPENDED) done else Unit
        }
    }
}
