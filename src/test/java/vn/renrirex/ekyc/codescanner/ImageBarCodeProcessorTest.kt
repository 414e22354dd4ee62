/*
 * Robolectric tests of the bitmap QR decoder and the detection overlay. scan runs the suspending
 * decoder on Dispatchers.IO while the test thread keeps idling the main looper, so any work the
 * decoder posts there can run while the test waits for the result. The overlay test checks that
 * each detection's callback runs once, when its own animation ends.
 */
package vn.renrirex.ekyc.codescanner

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageBarCodeProcessorTest {
    private fun scan(bitmap: Bitmap): Result<com.google.mlkit.vision.barcode.common.Barcode> = runBlocking {
        val result = async(kotlinx.coroutines.Dispatchers.IO) { ImageBarCodeProcessor.observerImageBarCodeFromBitmap(bitmap) }
        // Polls every 10 ms until the async call completes, idling the main looper on each pass.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        result.await()
    }

    @Test
    fun decodesTheQrCodeInAPictureAndReportsAPictureWithout() {
        val matrix = QRCodeWriter().encode("079123456789|Nguyen Van A", BarcodeFormat.QR_CODE, 240, 240)
        val qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // ZXing's BitMatrix is indexed [x, y]; set modules are drawn black on a white background,
        // pixel by pixel.
        for (x in 0 until 240) for (y in 0 until 240) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)

        assertEquals("079123456789|Nguyen Van A", scan(qr).getOrThrow().rawValue)

        val blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A picture with no code comes back as a failed Result holding NoSuchElementException, not
        // as a thrown exception.
        assertTrue(scan(blank).exceptionOrNull() is NoSuchElementException)
    }

    @Test
    fun eachDetectionsCallbackRunsOnceWhenItsOwnAnimationEnds() {
        val view = QrDetectionView(RuntimeEnvironment.getApplication())
        val calls = mutableListOf<String>()
        view.showDetection(Rect(10, 10, 50, 50), 100, 100) { calls += "first" }
        // One second of looper time lets the first animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // hideDetection between the two must neither repeat nor drop the first callback.
        view.hideDetection()
        view.showDetection(Rect(10, 10, 50, 50), 100, 100) { calls += "second" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("first", "second"), calls)
    }
}
