/*
 * Runs a coroutine that collects the packet flow of a DataSource and routes each packet to the
 * model or its listener. invoke calls create, which copies the job and stores the coroutine scope,
 * and then invokeSuspend starts collecting with a StreamActionCollector. The job returns the
 * suspension marker while collect is suspended, and finishes with Unit when collect ends. The
 * collector hands every packet to the model first and then branches on the packet type. Video
 * frames also trigger a reflective call, cached after its first lookup, before they reach the
 * listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.flow2

import app.camera2.TimeSink
import app.geometry.ClassNames
import app.geometry.Stoppable
import app.common.TextCodec
import app.error.StreamException
import app.frame.Packet
import app.frame.State
import app.session.Loader
import app.session.Phase
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class StreamActionJob(private val model: DataSource, private val handler: TimeSink, completion: Continuation<in StreamActionJob>) : SuspendLambda(2, completion as Continuation<Any?>), Function2<CoroutineScope?, Continuation<in Unit>, Any?> {
    /**
     * Written by create before invokeSuspend reads it at label 0.
     */
    internal var scope: Any? = null
    /**
     * 0 means collection has not started, 1 means collect was entered; any other value throws.
     */
    private var label: Int = 0

    class StreamActionCollector(private val `$this$coroutineScope`: CoroutineScope?, private val model: DataSource, private val handler: TimeSink) : FlowCollector<Packet?> {

        override suspend fun emit(value: Packet?) {
            ClassNames.tag(`$this$coroutineScope`)
            "Streamer Action: " + value
            // Every packet reaches handle first, including the types that the when below ignores.
            model.handle(value)
            when (value) {
                is Packet.ClientStart -> model.listener.onResults(value.clientStartPacket)
                is Packet.SendClaimAbort -> {
                    // Order matters: the failure is recorded and the model reset before the
                    // listener is told.
                    model.fail(value.cause)
                    model.reset()
                    model.listener.onError(value.cause.message)
                }
                is Packet.SendClaimCanceled -> model.listener.onStop()
                is Packet.IdlePacket -> (model as Stoppable).stop()
                is Packet.SendTelemetry -> model.listener.onReport(value.telemetryData)
                is Packet.CameraSettings -> {
                    // The listener gets the new orientation and lens facing before the model is
                    // reset.
                    model.listener.onProgress(value.orientation, value.lensFacing)
                    model.reset()
                }
                is Packet.ClientMotion -> model.listener.onEvent(value.motionData)
                is Packet.VideoFrame -> {
                    val vf = value.videoData
                    val phase = Phase.AND5
                    try {
                        // the "do" method is resolved on a class loaded at run time and cached
                        val cache = Loader.cache
                        // The first video frame loads the class and stores the Method under this
                        // key, and later frames reuse the stored Method.
                        var method = cache[-151656155]
                        if (method == null) {
                            method = (Loader.load(35, 0.toChar(), 180) as Class<*>).getMethod("do", Phase::class.java)
                            cache[-151656155] = method
                        }
                        (method as Method).invoke(null, phase)
                    } catch (e: Throwable) {
                        // Throws the error raised inside "do" rather than its reflective wrapper,
                        // which leaves emit before the frame reaches the listener.
                        throw e.cause ?: e
                    }
                    try {
                        // A null payload is passed on as an empty string.
                        model.listener.onImageCaptured(vf.data, vf.timestamp, vf.segments, vf.cropRectFNormalised, vf.previewRect, vf.payload?.let { TextCodec.decode(it) } ?: "", vf.encoderType, vf.frameType, vf.isFinal)
                    } catch (error: StreamException) {
                        // Unlike the reflective failure above, a StreamException from the listener
                        // becomes an error state and collection continues.
                        model.setState(State.ErrorState(error))
                    }
                }
                is Packet.ClientQualityFrame -> model.listener.onQuality(value.qualityFrameData)
                is Packet.SendLuxData -> model.listener.onEvent(value.luxData)
                is Packet.ClientLog -> model.record(value.log)
                is Packet.SendResult -> {
                    // The result is delivered before the handler is stopped.
                    model.listener.onResult(value.result)
                    handler.stop()
                }
                else -> Unit
            }
        }
    }
    /**
     * Each call runs a fresh job bound to the given scope, starting from a success result.
     */
    override fun invoke(p1: CoroutineScope?, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as StreamActionJob).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies model and handler so the new job shares them with this one.
        val streamTestJob = StreamActionJob(model, handler, completion as Continuation<in StreamActionJob>)
        streamTestJob.scope = value
        return streamTestJob as Continuation<Unit>
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val streamCollector: StreamActionCollector
        val eventsScope: CoroutineScope?
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                if (result.isFailure) {
                    // A failure delivered at the start is rethrown and no collection begins.
                    throw result.exceptionOrNull()!!
                } else {
                    eventsScope = scope as CoroutineScope?
                    val flow = DataSource.flow(model)
                    streamCollector = StreamActionCollector(eventsScope, model, handler)
                    label = 1
                    // suspending collect called with this job as its continuation
                    val collect: suspend (FlowCollector<Packet?>) -> Unit = flow::collect
                    // label is already 1, so when a suspended collect resumes, invokeSuspend
                    // re-enters through the second branch.
                    if ((collect as (FlowCollector<Packet?>, Continuation<Unit>) -> Any?)(streamCollector, this as Continuation<Unit>) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> {
                if (result.isFailure) {
                    // A failure that ends collect surfaces here on resumption.
                    throw result.exceptionOrNull()!!
                } else {
                }
            }
            else -> {
                throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
            }
        }
        // Reached either when collect finished without suspending or after a successful resume.
        return Unit
    }
}
