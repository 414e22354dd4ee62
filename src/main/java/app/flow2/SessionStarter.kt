package app.flow2

import app.capture.mapBlurMode

class SessionStarter(val owner: SessionImpl) : Function0<Unit> {

    override fun invoke() {
        val factory = owner.factory
        val clientKey = owner.clientKey
        val uuid = owner.uuid
        val mappedOptions = owner.sdkOptions.mapBlurMode()
        val logListener = owner.listener
        // Built from the current job, which setGraph then replaces with this graph.
        val graph = factory.createGraph(clientKey, uuid, mappedOptions, logListener, owner.job)
        owner.setGraph(graph)
        // Started only after setGraph, so the owner already holds it.
        graph.start()
    }
}
