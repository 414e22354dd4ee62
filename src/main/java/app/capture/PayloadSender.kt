package app.capture

import java.io.File

object PayloadSender {

    /**
     * For a 3-byte array the message reads "Sending... size = 3".
     */
    fun sendPayload(bytes: ByteArray) {
        // The message is built but not emitted anywhere.
        val message = "Sending... size = ${bytes.size}"
        message
    }

    fun sendPayload(file: File, name: String) {
        // The path is read but not used.
        val path = file.absolutePath
        path
    }
}
