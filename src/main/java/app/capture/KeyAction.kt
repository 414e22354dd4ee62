package app.capture

/** The argument camera3's Nv21Frame passes to the looked-up `do` (app.session.Loader). */
enum class KeyAction { AND1 }
