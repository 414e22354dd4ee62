/*
 * Collects the owner's bitmap result flow, suspending until it completes, and routes each bitmap
 * through a BitmapCollector that reports it back to the same owner.
 */
package app.flow2

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ImageLoadCoroutine(
    private val owner: CaptureScreenModel
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val resultFlow: Flow<Bitmap> = owner.getResultFlowOf()

        resultFlow.collect(
            collector = BitmapCollector(
                scope = scope,
                owner = owner
            )
        )
    }
}
