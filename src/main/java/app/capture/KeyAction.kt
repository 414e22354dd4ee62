package app.capture

/** The argument camera3's AuthState passes to the looked-up `do` (app.session.Loader). */
enum class KeyAction { AND1 }
