package app.flow2

import app.camera3.CameraFrame
import app.core.CaptureException
import app.frame.FaceResult
import kotlinx.coroutines.flow.Flow

/**
 * Where the face results of the camera frames go: the processor finds a face (or none) in each
 * input frame, and the source handles each result.
 */
interface EventSource {
    val processor: Processor
    val input: Flow<CameraFrame>

    suspend fun handleFace(face: FaceResult.WithFace)

    suspend fun handleNoFace(noFace: FaceResult.NoFace)

    /** Finds the faces in the frames; a failure in handling a result is reported back to it. */
    interface Processor {
        fun results(input: Flow<CameraFrame>): Flow<FaceResult>

        fun onError(exception: CaptureException)
    }
}
