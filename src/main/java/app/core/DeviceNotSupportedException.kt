package app.core

import android.content.Context
import vn.renrirex.R

/**
 * Thrown if the device is not supported.
 */
class DeviceNotSupportedException(context: Context, message: String) : JalleLorException(
    context.getString(R.string.jallelor__error_device_not_supported),
    message) {
}
