package app.session

import app.camera3.FrameSource
import app.result.ResultBuilder

/**
 * Result provider for capture data
 */
class ResultProvider {
    
    /**
     * Builds a result from the result builder's state
     * @return FrameSource from result builder
     */
    fun createResult(): FrameSource = ResultBuilder.createState().let(ResultBuilder::createResult)
}
