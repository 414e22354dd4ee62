package app.frame

// What the session graph (app.session.SessionController) holds its parts as.

interface WorkController : CaptureController

interface CacheStore

interface NavigationState

interface SessionSettings

interface StateFlowHolder

interface DeviceDataSource
