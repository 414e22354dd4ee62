package app.frame

// A quality frame saved for the server, by its file name.
data class QualityFrame(val fileName: String)
