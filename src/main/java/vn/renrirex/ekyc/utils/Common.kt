package vn.renrirex.ekyc.utils

/**
 * Unsigned bytes give two lowercase hex digits each, so -1 prints "ff".
 */
@ExperimentalUnsignedTypes
fun ByteArray.toHex2() = asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
