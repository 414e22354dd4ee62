/*
 * Decodes the first plane of a camera frame into a Bitmap, returning null when there is no buffer
 * or BitmapFactory cannot decode the bytes.
 */
package vn.renrirex.ekyc.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageProxy

internal fun ImageProxy.toImageBitmap(): Bitmap? {
    val buffer = this.planes[0]?.buffer ?: return null
    // Rewinding resets the position to zero, so the whole buffer is copied even if it was read
    // before.
    buffer.rewind()
    val data = ByteArray(buffer.capacity())
    buffer.get(data)
    return BitmapFactory.decodeByteArray(data, 0, data.size)
}
