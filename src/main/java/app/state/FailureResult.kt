/*
 * Pairs a failure reason with a Bitmap frame that may be null.
 */
package app.state

import android.graphics.Bitmap
import com.jallelor.sdk.api.JalleLor

data class FailureResult(
    val reason: JalleLor.d_2,
    val frame: Bitmap?
)
