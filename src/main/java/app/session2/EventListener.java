/*
 * Declares one callback that receives a non-null Scope to dispatch.
 */
package app.session2;

import org.jetbrains.annotations.NotNull;

import app.model2.Scope;

public interface EventListener {
    void dispatch(@NotNull Scope scope);
}
