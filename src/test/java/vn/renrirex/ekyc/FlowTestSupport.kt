package vn.renrirex.ekyc

import android.os.Looper
import backend.BackendServer
import com.zenrador.nfc.sdk.nfc.util.CustomSdk
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import vn.renrirex.ekyc.models.RenrirexResult

/** A JPEG picture of the given size, with a shape on it. */
fun jpeg(width: Int, height: Int): ByteArray {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = Color.WHITE
        fillRect(0, 0, width, height)
        color = Color.BLUE
        fillOval(width / 4, height / 4, width / 2, height / 2)
        dispose()
    }
    return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
}

fun jpegBase64(width: Int, height: Int): String = Base64.getEncoder().encodeToString(jpeg(width, height))

fun jpegFile(width: Int, height: Int): File =
    File.createTempFile("picture", ".jpg").apply { writeBytes(jpeg(width, height)); deleteOnExit() }

/** Runs the main looper until [done] holds (the backend answers on another thread). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/**
 * Points the SDK at a fresh backend stand-in with the default config. The NFC backend's client is built
 * once, with the base URL of its first call, so the stand-in takes that port again once the NFC step ran.
 */
fun startBackend(): BackendServer = BackendServer.start(CustomSdk.baseUrl.toHttpUrlOrNull()?.port ?: 0).also {
    RenrirexSDK.config = RenrirexSDKConfig(baseUrl = it.baseUrl())
}

class RecordingCallback : RenrirexSDKCallback {
    var done = false
    var error: String? = null
    var expired = false

    override fun sendDone(onDone: () -> Unit) {
        done = true
        onDone()
    }

    override fun sendError(msg: String?) {
        error = msg
    }

    override fun sendExpired() {
        expired = true
    }
}

class RecordingHandler : RenrirexHandler() {
    var result: RenrirexResult? = null
    var errorCode: RenrirexSDKResultCode? = null

    override fun onExpired() {}

    override fun onError(resultCode: RenrirexSDKResultCode) {
        errorCode = resultCode
    }

    override fun onComplete(renrirexResult: RenrirexResult) {
        result = renrirexResult
    }
}
