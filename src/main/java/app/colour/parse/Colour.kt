package app.colour.parse

import android.graphics.Color
import androidx.annotation.ColorInt

// The flash colours a ColourSequence names, each with the colour it shows.
enum class Colour(@ColorInt val color: Int) {
    BLACK(Color.BLACK),
    WHITE(Color.WHITE),
    RED(Color.RED),
    GREEN(Color.GREEN),
    BLUE(Color.BLUE),
    CYAN(Color.CYAN),
    MAGENTA(Color.MAGENTA),
    YELLOW(Color.YELLOW)
}
