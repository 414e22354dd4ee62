package app.flow

/** Coroutine body that collects the session's status messages into a [TextCollector]. */
suspend fun FlowCollectLambda(viewModel: CameraFragment) {
    (viewModel.sessionOf() ?: throw UninitializedPropertyAccessException(""))
        .statusMessage.collect(TextCollector(viewModel))
}
