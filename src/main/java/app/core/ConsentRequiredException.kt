package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if user consent is required.
 */
class ConsentRequiredException(context: Context) : JalleLorException(
    context.getString(R.string.jallelor__error_consent_required),
    null) {
}
