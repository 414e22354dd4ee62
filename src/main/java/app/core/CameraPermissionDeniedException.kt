package app.core

import app.flow.CameraFragment
import vn.renrirex.R

/**
 * Thrown if permission to use the camera has been denied.
 */
class CameraPermissionDeniedException(fragment: CameraFragment): JalleLorException(
    fragment.getString(R.string.jallelor__error_camera_permission_denied),
    fragment.getString(R.string.jallelor__error_camera_permission_denied_message)){
}
