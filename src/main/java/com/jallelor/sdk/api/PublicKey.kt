package com.jallelor.sdk.api

/**
 * The device's public signing key, as the SDK hands it to the server with the signed frames.
 */
class PublicKey(val key: java.security.PublicKey) {
    val encoded: ByteArray get() = key.encoded
}
