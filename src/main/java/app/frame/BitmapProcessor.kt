package app.frame

import android.graphics.Bitmap
import face.Face

interface BitmapProcessor {
    /**
     * Suspends until the bitmap is processed; null when it holds no usable face.
     */
    suspend fun processBitmap(bitmap: Bitmap): Face?
}
