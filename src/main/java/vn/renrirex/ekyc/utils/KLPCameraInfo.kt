/*
 * Holds one camera's properties and prints them as a compact string.
 */
package vn.renrirex.ekyc.utils

data class KLPCameraInfo(
    val resolution: List<String>,
    val focalLengths: FloatArray,
    val orientation: Int,
    val hardwareLevel: Int,
    val facing: Int?
) {
    override fun toString(): String {
        // Resolutions print without spaces ("640x480,320x240") while focal lengths keep them; a
        // null facing prints -1.
        return "{resolution: [${resolution.joinToString().replace(", ", ",")}],focalLengths: ${focalLengths.joinToString()},orientation: $orientation,hardwareLevel: $hardwareLevel,facing: ${facing ?: -1}}"
    }
}
