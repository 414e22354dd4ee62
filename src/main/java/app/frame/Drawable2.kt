package app.frame

// What a UI update applies: the screen instructions.
typealias Drawable2 = Command2
