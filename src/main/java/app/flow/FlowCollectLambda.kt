package app.flow

/** Coroutine body that collects the session's status messages into a [TextCollector]. */
suspend fun FlowCollectLambda(viewModel: CameraFragment) {
    viewModel.captureSession
        .statusMessage.collect(TextCollector(viewModel))
}
