package app.capture

/** Kind of an encoded video frame: a key frame stands alone, a delta frame builds on the ones before. */
enum class FrameType {
    KEY,
    DELTA,
}
