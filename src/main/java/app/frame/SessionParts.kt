package app.frame

// What the session graph (app.session.SessionController) holds its parts as.

interface WorkController : CaptureController

interface CacheStore

interface NavigationState

interface SessionSettings

interface StateFlowHolder

// The device's settings source is the settings store.
typealias DeviceDataSource = SettingsStore
