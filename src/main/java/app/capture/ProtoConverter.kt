/*
 * Turns capture callback data (face boxes, status events, log levels and whole events) into
 * guidance protobuf messages through their builders, and adds small text and platform helpers.
 * asSettings is the main path: it turns each frame list into a SampleList through asSample and the
 * status events into a TimedSampleList through asStatus. No state is shared, so call order does
 * not matter.
 */
package app.capture

import android.content.Context
import android.os.Build

import java.util.Collections

import app.buffer.Callbacks
import app.guidance.LogLevel as GuidanceLogLevel
import app.guidance.SettingsMessage
import app.guidance.SampleList
import app.guidance.TimedSampleList
import app.guidance.Sample
import app.guidance.TimedSample
import app.guidance.FaceStatus
import app.log.LogRecord
import app.core.CaptureException

/**
 * Copying first means later edits to the caller's list do not show through, and the unmodifiable
 * wrapper rejects writes to the copy.
 */
fun <T> List<T>.copyList(): List<T> {
    return Collections.unmodifiableList(toMutableList())
}

/**
 * point is read at indexes 0 to 2, so it needs at least three entries or the index access throws.
 */
fun Callbacks.FaceBox.asSample(): Sample {
    return Sample.newBuilder()
        .setTimestamp(timestamp)
        .setX(point[0])
        .setY(point[1])
        .setZ(point[2])
        .build()
}

fun List<Callbacks.FaceBox>.asSamples(): SampleList {
    return asSamples(false)
}

/**
 * Gives one Sample per box, in list order.
 */
fun List<Callbacks.FaceBox>.asSamples(@Suppress("UNUSED_PARAMETER") flag: Boolean): SampleList {
    return SampleList.newBuilder()
        .addAllSamples(
            map {
                it.asSample()
            }
        )
        .build()
}

fun LogRecord.LogLevel.asLogLevel(): GuidanceLogLevel {
    // This when has no else branch, so a new LogRecord level stops compiling until it is mapped
    // here.
    return when (this) {
        LogRecord.LogLevel.DEBUG -> GuidanceLogLevel.DEBUG
        LogRecord.LogLevel.WARN -> GuidanceLogLevel.WARN
        LogRecord.LogLevel.ERROR -> GuidanceLogLevel.ERROR
        LogRecord.LogLevel.LOG -> GuidanceLogLevel.LOG
    }
}

fun Callbacks.EventKind.asStatus(): FaceStatus {
    return when (this) {
        Callbacks.EventKind.NO_FACE_KIND -> FaceStatus.NO_FACE_FOUND
        Callbacks.EventKind.MOVE_CLOSER_KIND -> FaceStatus.MOVE_CLOSER
        Callbacks.EventKind.MOVE_FURTHER_KIND -> FaceStatus.MOVE_FURTHER
        Callbacks.EventKind.TOO_BRIGHT_KIND -> FaceStatus.TOO_BRIGHT
        Callbacks.EventKind.READY_KIND -> FaceStatus.READY
        Callbacks.EventKind.FLASHING_KIND -> FaceStatus.FLASHING
        Callbacks.EventKind.INITIALIZED_KIND -> FaceStatus.INITIALIZED
        else -> FaceStatus.UNRECOGNIZED
    }
}

fun List<Callbacks.StatusEvent>.asTimedSamples(): TimedSampleList {
    return TimedSampleList.newBuilder()
        .addAllSamples(
            map { event ->
                TimedSample.newBuilder()
                    .setTimestamp(event.elapsedTime)
                    .setFaceStatus(event.kind.asStatus())
                    .build()
            }
        )
        .build()
}

fun CaptureException.logString(): String {
    val exception = this
    // A subclass named Foo with reason r yields "Exception: Foo r".
    return "Exception: ${exception::class.java.simpleName} ${exception.reason}"
}

fun Double.format2(): String {
    // Uses the default locale, so 1.0 becomes "1.00" or "1,00" depending on it.
    return String.format("%.2f", this)
}

fun isInstantApp(context: Context): Boolean {
    // PackageManager.isInstantApp exists from API 26 on.
    if (Build.VERSION.SDK_INT >= 26) {
        return context.packageManager.isInstantApp
    }
    // Older platforms: detect the instant apps runtime by class lookup
    return try {
        // If the class loads, the instant apps runtime is present.
        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}

fun Callbacks.Event.asSettings(): SettingsMessage {
    return SettingsMessage.newBuilder()
        .setAndroidPlatform()
        .setVersion(version.toString())
        .setDuration(duration.toDouble())
        .setNoFaceSamples(noFaceFrames?.asSamples())
        .setMoveCloserSamples(moveCloserFrames?.asSamples())
        .setPositionSamples(positionFrames?.asSamples())
        .setIlluminationSamples(illuminationFrames?.asSamples())
        .setStatusEvents(statusEvents.asTimedSamples())
        .build()
}

/** The converters above under the names their callers use. */
object ProtoConverter {
    /**
     * Each member forwards to the extension function above, so behaviour is defined there.
     */
    fun <T> copyList(list: List<T>): List<T> = list.copyList()
    fun fmt(value: Double): String = value.format2()
    fun fmt(exception: CaptureException): String = exception.logString()
    fun toProtoValues(boxes: List<Callbacks.FaceBox>): SampleList = boxes.asSamples()
    fun isAvailable(context: Context): Boolean = isInstantApp(context)
}
