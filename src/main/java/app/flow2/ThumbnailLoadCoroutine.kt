package app.flow2

import app.frame.FlashWithColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ThumbnailLoadCoroutine(
    private val owner: CaptureScreenModel
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val sizeFlow: Flow<FlashWithColor> = owner.getSizeFlowOf()
        // Suspends until the size flow completes, passing each item to the owner as a command.
        sizeFlow.collect(
            collector = ThumbnailCollector(
                owner = owner
            )
        )
    }
}
