package app.state

import android.graphics.Bitmap

/**
 * frame may be null, so callers must handle a failure without a bitmap.
 */
data class FailureResult(
    val reason: ReasonDetails,
    val frame: Bitmap?
)
