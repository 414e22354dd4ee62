package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if the server reports an error.
 */
class ServerException : JalleLorException {

    /**
     * Constructs a ServerException
     *
     * @param context The application context.
     * @param details Details of the error from the server.
     * @param reason The reason for this exception.
     */
    constructor(context: Context, details: String, reason: String) : super(reason, details)

    /**
     * Constructs a ServerException
     *
     * @param context The application context.
     */
    constructor(context: Context, details: String) : this(context, details, context.getString(R.string.jallelor__error_server))
}
