/*
 * Wraps one EncodedFrame, giving it data-class equality, hashing and copy.
 */
package app.frame

data class FrameEncoded(
    val encodedFrame: EncodedFrame
)
