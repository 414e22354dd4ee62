package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if the options are invalid.
 */
class InvalidOptionsException(context: Context, message: String) : JalleLorException(
    context.getString(R.string.jallelor__error_invalid_options),
    message) {
}
