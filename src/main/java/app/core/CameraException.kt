package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if there is a problem accessing the camera.
 */
class CameraException: JalleLorException {

    /**
     * Constructs a CameraException
     *
     * @param context The application context.
     */
    internal constructor(context: Context, message: String?) : super(CameraMessages.loadMessage(context), message)

    /**
     * Constructs a CameraException
     *
     * @param context The application context.
     * @param e The root cause exception.
     */
    internal constructor(context: Context, e: Exception) : super(CameraMessages.loadMessage(context), e)

    /**
     * Throwable overload accepts causes that are not Exceptions, such as Error subclasses.
     */
    internal constructor(context: Context, e: Throwable) : super(CameraMessages.loadMessage(context), e)

    /**
     * A private object, because the super call runs before this instance exists and cannot call
     * its members.
     */
    private object CameraMessages {
        fun loadMessage(context: Context): String = context.getString(R.string.jallelor__error_camera)
    }
}
