/*
 * Raised for unsupported multi-window mode; reason is localized, message stays null.
 */
package app.core

import android.content.Context
import vn.renrirex.R

class MultiWindowUnsupportedException(context: Context) : JalleLorException(
    context.getString(R.string.jallelor__error_multi_window_mode_unsupported),
    null) {
}
