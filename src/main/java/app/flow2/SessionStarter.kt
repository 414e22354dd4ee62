package app.flow2

import app.capture.mapBlurMode

class SessionStarter(val owner: SessionImpl) : Function0<Unit> {

    override fun invoke() {
        val config = owner.config
        val clientKey = owner.clientKey
        val uuid = owner.uuid
        val mappedOptions = owner.sdkOptions.mapBlurMode()
        val logListener = owner.listener
        // Built from the current job, which setJob then replaces with this graph.
        val graph = config.createGraph(clientKey, uuid, mappedOptions, logListener, owner.job)
        owner.setJob(graph)
        // Started only after setJob, so the owner already holds it.
        graph.start()
    }
}
