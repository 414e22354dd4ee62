package vn.renrirex.ekyc.utils;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Implementers expose a Flow of events of type E that must not be null.
 */
public interface HasEventFlow<E> {

    @NotNull
    Flow<E> getEventFlow();

}
