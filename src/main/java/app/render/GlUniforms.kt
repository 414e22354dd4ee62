/*
 * Static wrappers over GLES20 for finding a shader uniform's location and uploading float or int
 * values to it. Each setter writes into the program currently bound with glUseProgram, so callers
 * must bind that program first, on the thread that holds the GL context.
 */
package app.render

import android.opengl.GLES20
import java.nio.FloatBuffer

open class GlUniforms {
    companion object {

    @JvmStatic
    fun getUniformLocation(program: Int, name: String?): Int =
        GLES20.glGetUniformLocation(program, name)

    @JvmStatic
    fun setUniform1f(location: Int, value: Float) {
        GLES20.glUniform1f(location, value)
    }

    @JvmStatic
    fun setUniform1i(location: Int, value: Int) {
        GLES20.glUniform1i(location, value)
    }

    @JvmStatic
    fun setUniform2fv(location: Int, x: Float, y: Float) {
        val values = floatArrayOf(x, y)
        // A count of 1 uploads one vec2; the vec3 and vec4 setters follow the same pattern.
        GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(values))
    }

    @JvmStatic
    fun setUniform3fv(location: Int, x: Float, y: Float, z: Float) {
        val values = floatArrayOf(x, y, z)
        GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values))
    }

    @JvmStatic
    fun setUniform4fv(location: Int, x: Float, y: Float, z: Float, w: Float) {
        val values = floatArrayOf(x, y, z, w)
        GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(values))
    }

    @JvmStatic
    fun setUniform1fv(location: Int, values: FloatArray) {
        // The count is values.size, so the floats fill consecutive elements of a float array
        // uniform.
        GLES20.glUniform1fv(location, values.size, FloatBuffer.wrap(values))
    }
}
}
