package app.frame

// Opens the capture screen.
interface ActionHandler {
    fun launch()
}
