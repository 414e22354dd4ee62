package vn.renrirex.ekyc.utils

import kotlinx.coroutines.flow.Flow

/**
 * Implementers expose a Flow of events of type E that must not be null.
 */
interface HasEventFlow<E> {

    val eventFlow: Flow<E>

}
