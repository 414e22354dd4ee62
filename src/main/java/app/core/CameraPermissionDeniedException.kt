package app.core

import app.flow.CaptureActivity
import vn.renrirex.R

/**
 * Thrown if permission to use the camera has been denied.
 */
class CameraPermissionDeniedException(activity: CaptureActivity): JalleLorException(
    activity.getString(R.string.jallelor__error_camera_permission_denied),
    activity.getString(R.string.jallelor__error_camera_permission_denied_message)){
}
