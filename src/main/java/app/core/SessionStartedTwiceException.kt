package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if you try and start a Session twice.
 */
class SessionStartedTwiceException(context: Context) : JalleLorException(
    context.getString(R.string.jallelor__error_session_cannot_be_started_twice),
    null) {
}
