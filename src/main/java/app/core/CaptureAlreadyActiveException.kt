package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if a capture is already active.
 */
class CaptureAlreadyActiveException(context: Context) : JalleLorException(
    context.getString(R.string.jallelor__error_capture_already_active),
    null) {
}
