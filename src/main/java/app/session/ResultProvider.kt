package app.session

import app.camera3.CameraFrame
import app.result.ResultBuilder

/**
 * Result provider for capture data
 */
class ResultProvider {
    
    /**
     * Builds a result from the result builder's state
     * @return CameraFrame from result builder
     */
    fun createResult(): CameraFrame = ResultBuilder.createState().let(ResultBuilder::createResult)
}
