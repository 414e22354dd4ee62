package app.frame

// An encoded camera frame, as the server exchange sends it.
typealias EncodedFrame = VideoData
