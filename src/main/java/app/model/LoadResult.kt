/*
 * Models load outcomes: only Success carries parameters, and the three failure objects report
 * null.
 */
package app.model

sealed class LoadResult(open val parameters: QualityFrameParameters?) {
    data class Success(override val parameters: QualityFrameParameters) : LoadResult(parameters)
    object Rejected : LoadResult(null)
    object Invalid : LoadResult(null)
    object Missing : LoadResult(null)
}
