package app.crop

interface CropHandler {
    // How a frame is fitted into its view; CROP fills it, cutting the overflow.
    enum class Mode {
        MATRIX,
        FIT_XY,
        FIT_START,
        FIT_CENTER,
        FIT_END,
        CENTER,
        CROP,
        CENTER_INSIDE
    }
}
