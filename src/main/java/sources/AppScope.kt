package sources

import app.frame.SettingsStore

// A profile's callback scope is the settings store it was parsed with.
typealias AppScope = SettingsStore
