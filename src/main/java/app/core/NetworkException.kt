package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if there is a problem with the network.
 */
class NetworkException(context: Context, message: String) : JalleLorException(
    context.getString(R.string.jallelor__error_network),
    message) {
}
