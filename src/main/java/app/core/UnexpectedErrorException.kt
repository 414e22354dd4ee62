package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown for an unexpected error.
 */
class UnexpectedErrorException : JalleLorException {

    /**
     * Constructs a UnexpectedErrorException
     *
     * @param context The application context.
     * @param e The root cause exception.
     */
    internal constructor(context: Context, e: Exception) : super(UnexpectedErrorMessages.loadMessage(context), e)

    /**
     * Constructs a UnexpectedErrorException
     *
     * @param context The application context.
     * @param e The root cause exception.
     */
    internal constructor(context: Context, e: Throwable) : super(UnexpectedErrorMessages.loadMessage(context), e)

    /**
     * Constructs an UnexpectedErrorException
     *
     * @param context The application context.
     */
    constructor(context: Context) : super(UnexpectedErrorMessages.loadMessage(context), "Bitmap can not be null")

    /**
     * Every constructor shares this one localized reason, so cases differ only by message or
     * cause. It sits in an object because it must be computed before the superclass constructor
     * runs.
     */
    private object UnexpectedErrorMessages {
        fun loadMessage(context: Context): String {
            return context.getString(R.string.jallelor__error_unexpected_error)
        }

    }
}
