package app.flow

/** Coroutine body that collects the session's status messages into a [TextCollector]. */
suspend fun FlowCollectLambda(viewModel: CaptureActivity) {
    viewModel.captureSession
        .statusMessage.collect(TextCollector(viewModel))
}
