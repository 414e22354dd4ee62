package app.result

import app.camera3.Nv21Frame
import app.camera3.CameraFrame

/**
 * Builds the session's frame source before the camera has given one: an empty frame (no size, no
 * bytes), as ResultProvider asks for it.
 */
object ResultBuilder {
    class State(val width: Int, val height: Int, val data: ByteArray)

    fun createState(): State = State(0, 0, ByteArray(0))

    fun createResult(state: State): CameraFrame = Nv21Frame(state.width, state.height, state.data)
}
