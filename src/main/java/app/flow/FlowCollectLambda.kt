package app.flow

/** Coroutine body that collects the session's status messages into a [TextCollector]. */
suspend fun FlowCollectLambda(activity: CaptureActivity) {
    activity.captureSession
        .statusMessage.collect(TextCollector(activity))
}
