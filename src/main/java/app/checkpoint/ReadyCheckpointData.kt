package app.checkpoint

// The checkpoint a stopped capture hands on (SurfaceListener.onCaptureStopped).
class ReadyCheckpointData
