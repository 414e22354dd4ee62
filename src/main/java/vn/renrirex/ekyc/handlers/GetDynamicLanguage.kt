/*
 * Fetches a language resource of type ekyc_mobile from the SDK's configured base URL, optionally
 * scoped by a customer hash, and returns the raw response body. Device build properties, a hashed
 * Android ID and a camera characteristics summary are collected into a map, Base64-encoded and
 * sent as request headers. Connect and read timeouts are ten seconds each. Failures inside the
 * request block are logged and turned into null rather than thrown.
 */
@file:JvmName("GetDynamicLanguageHandlerKt")

package vn.renrirex.ekyc.handlers

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.MessageDigest
import vn.renrirex.ekyc.RenrirexSDK
import vn.renrirex.ekyc.utils.CameraUtils
import vn.renrirex.ekyc.utils.Helpers.Companion.printLog

internal fun getDynamicLanguage(
    context: Context,
    name: String,
    language: String,
    document_id_hash: String?,
): String? {
    // An empty language returns before any metadata is gathered or any request is made.
    if (language.isEmpty()) {
        return null
    }

    // A null or empty hash leaves out the customer parameter; a hash such as "ab12" appends
    // "&customer=ab12".
    val customerQuery = if (document_id_hash == null || document_id_hash.isEmpty()) {
        ""
    } else {
        "&customer=$document_id_hash"
    }

    val url = URL("${RenrirexSDK.config.baseUrl}/lang/get?language=$language&type=ekyc_mobile${customerQuery}")
    var data = ""
    printLog("\nSent 'GET' request to URL : $url language: $language")

    // Device metadata sent Base64-encoded in the request headers
    val metadata = HashMap<String, String>()
    metadata[RenrirexEmulatorDetection.FINGERPRINT.lowercaseName] = Build.FINGERPRINT
    metadata[RenrirexEmulatorDetection.MODEL.lowercaseName] = Build.MODEL
    metadata[RenrirexEmulatorDetection.BOARD.lowercaseName] = Build.BOARD
    metadata[RenrirexEmulatorDetection.MANUFACTURER.lowercaseName] = Build.MANUFACTURER
    metadata[RenrirexEmulatorDetection.UUID.lowercaseName] = getSecureId(context)
    metadata[RenrirexEmulatorDetection.HOST.lowercaseName] = Build.HOST
    metadata[RenrirexEmulatorDetection.BRAND.lowercaseName] = Build.BRAND
    metadata[RenrirexEmulatorDetection.PRODUCT.lowercaseName] = Build.PRODUCT
    metadata[RenrirexEmulatorDetection.HARDWARE.lowercaseName] = Build.HARDWARE
    metadata[RenrirexEmulatorDetection.VERSION_RELEASE.lowercaseName] = Build.VERSION.RELEASE
    metadata[RenrirexEmulatorDetection.VERSION_OS.lowercaseName] = Build.VERSION.SDK_INT.toString()
    metadata[RenrirexEmulatorDetection.VERSION_SDK.lowercaseName] = RenrirexSDK.getSDKVersion()
    metadata[RenrirexEmulatorDetection.DISPLAY.lowercaseName] = Build.DISPLAY
    metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] = CameraUtils.listToString(CameraUtils.listCameraCharacteristics(context))
    printLog( "metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName] ${metadata[RenrirexEmulatorDetection.CAMERA_CHARACTERISTICS.lowercaseName]}")

    printLog("\nSent 'GET' request to URL : $metadata")
    // The encoded text is the map's toString form, such as {model=..., board=...}, not JSON, and
    // HashMap gives no fixed key order.
    val metadataBytes = metadata.toString().toByteArray(Charsets.UTF_8)
    // Base64.DEFAULT inserts line breaks, so newlines are removed to keep the value on a single
    // header line.
    val encodedMetadata = Base64.encodeToString(metadataBytes, Base64.DEFAULT).replace("\n", "")
    printLog("\nSent 'GET' request to device_model: ${Build.MODEL} device_id ${metadata[RenrirexEmulatorDetection.UUID.lowercaseName]} encodedMetadata : $encodedMetadata")
    return try {
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        // The same encoded metadata is sent under two header names, and the device id is computed
        // again here rather than read back from the map.
        conn.setRequestProperty("p93337", encodedMetadata)
        conn.setRequestProperty("x-metadata", encodedMetadata)
        conn.setRequestProperty("x-device-id", getSecureId(context))
        conn.setRequestProperty("x-device-model", Build.MODEL)
        conn.connectTimeout = 10000
        conn.readTimeout = 10000
        conn.connect()

        if (conn.responseCode == HttpURLConnection.HTTP_OK) {
            val reader = BufferedReader(InputStreamReader(conn.inputStream))
            data = reader.readText()
            reader.close()
            printLog("Response Body: $data")
        } else {
            printLog("GET request not worked")
        }
        // This return leaves the try with the body, or with null when the status was not 200 or
        // the body was empty.
        return data.ifEmpty { null }
    } catch (e: SocketTimeoutException) {
        printLog("getDynamicLanguage Timeout occurred while fetching data. ${e.message} Returning null.")
        null
    } catch (e: Exception) {
        printLog("getDynamicLanguage Exception: ${e.message}")
        null
    }
}

/**
 * Reads ANDROID_ID and returns its MD5 digest, so the headers carry a hash instead of the raw id.
 */
@SuppressLint("HardwareIds")
private fun getSecureId(context: Context): String {
    val secureId =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    return secureId.md5Hash()
}

/**
 * Each of the 16 digest bytes is formatted with %02x, giving 32 lowercase hex characters; a
 * negative byte such as -1 still becomes "ff".
 */
private fun String.md5Hash(): String {
    val md = MessageDigest.getInstance("MD5")
    return md.digest(this.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
}
