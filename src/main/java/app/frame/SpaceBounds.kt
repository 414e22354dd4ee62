package app.frame

import android.graphics.Rect

// The camera's canvas and the view it is shown in, each from the origin.
data class SpaceBounds(val canvas: Rect, val view: Rect)
