package app.flow2

import app.frame.FlashWithColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlashCollectCoroutine(
    private val owner: CaptureScreenModel
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val flashFlow: Flow<FlashWithColor> = owner.getFlashFlowOf()
        // Suspends until the flash flow completes, passing each item to the owner as a command.
        flashFlow.collect(
            collector = FlashCommandCollector(
                owner = owner
            )
        )
    }
}
