/*
 * Joins the non-null preview and clearFace streams, then the commands stream, and hands each
 * combined triple to CropRectCollector.
 */
package app.flow2

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class CropFlowLauncher(
    private val owner: ScanSession
) {

    suspend fun run() {
        val viewInfo = owner.startPreview().filterNotNull().combine(
            owner.clearFace().filterNotNull(),
            ScanSession.SizePairLambda()::invoke
        )

        // Nothing is collected until every combined flow has emitted at least once.
        viewInfo.combine(
            owner.commands,
            PreviewSizeCombiner
        ).collect(CropRectCollector(owner))
    }
}
