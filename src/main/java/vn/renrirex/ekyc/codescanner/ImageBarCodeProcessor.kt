/*
 * Scans a bitmap for barcodes with one shared ML Kit scanner and returns the first hit to a
 * suspended coroutine. The scanner is built lazily on first use, then reused, and does its work on
 * a single background thread. Callers get a Result, not an exception: success holds a barcode, and
 * failure holds the scanner's error or a NoSuchElementException when nothing was found.
 */
package vn.renrirex.ekyc.codescanner

import android.graphics.Bitmap
import android.util.Log
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.NoSuchElementException
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object ImageBarCodeProcessor {
    /**
     * Every barcode format is enabled, and the zoom callback accepts each suggestion up to a ratio
     * of 8.
     */
    private val barCodeScannerClient: BarcodeScanner by lazy {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                // runs on background thread.
                .setExecutor(Executors.newSingleThreadExecutor())
                .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                .setZoomSuggestionOptions(
                    ZoomSuggestionOptions.Builder { true }
                        .setMaxSupportedZoomRatio(8.0f)
                        .build()
                )
                .build(),
        )
    }

    suspend fun observerImageBarCodeFromBitmap(bitmap: Bitmap) = suspendCancellableCoroutine<Result<Barcode>> { cont ->
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        barCodeScannerClient.process(inputImage)
            .addOnSuccessListener { codes ->
                val barcode = codes.firstOrNull { it != null }
                // When several codes are detected, only the first non-null one is returned.
                if (barcode != null) {
                    Log.d("ImageBarCodeProcessor","observerImageBarCodeFromBitmap: ${barcode.rawValue}")
                    cont.resume(Result.success(barcode))
                } else {
                    cont.resume(Result.failure(NoSuchElementException("No barcode found")))
                }
            }
            .addOnFailureListener {
                Log.e("ImageBarCodeProcessor","observerImageBarCodeFromBitmap: $it")
                cont.resume(Result.failure(it))
            }
    }
}
