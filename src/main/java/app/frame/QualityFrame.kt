package app.frame

// A quality frame for the server: the PNG-encoded frame.
class QualityFrame(val data: ByteArray)
