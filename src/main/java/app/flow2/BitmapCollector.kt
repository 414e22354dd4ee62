/*
 * Wraps each emitted bitmap in a histogram-bitmap command and hands it to the owner, so collecting
 * a bitmap flow drives the owner's detection state.
 */
package app.flow2

import android.graphics.Bitmap
import app.frame.UiCommand
import app.geometry.ClassNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class BitmapCollector(
    private val scope: CoroutineScope,
    private val owner: CaptureScreenModel
) : FlowCollector<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        ClassNames.NAME(arrayOf(scope))

        // Bitmaps reach the owner one by one, in emission order.
        owner.onDetectionState(UiCommand.GpaCommand.GpaHistogramBitmap(value))
    }
}
