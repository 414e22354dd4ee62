package app.frame

import app.colour.parse.Colour

// One step of the flash sequence: its colour, its number and how long it shows.
sealed class FlashEvent(
    val flashComponent: Colour,
    val flashNumber: Int,
    val flashDurationMillis: Long
) {
    class FlashmarkEvent(flashComponent: Colour, flashNumber: Int, flashDurationMillis: Long) :
        FlashEvent(flashComponent, flashNumber, flashDurationMillis)
}
