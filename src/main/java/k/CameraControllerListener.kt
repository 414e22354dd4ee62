package k

// The listener app.frame.CameraController.setListener takes; nothing calls a member of it.
interface CameraControllerListener
