package app.frame

import android.graphics.drawable.Drawable

// A drawable a UI update applies.
typealias Drawable2 = Drawable
