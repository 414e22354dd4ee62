/*
 * Returns, on each call, the context of the controller's owner.
 */
package app.session

import android.content.Context

class ContextProvider(
    val component: SessionController,
) : () -> Context {
    override fun invoke(): Context =
        component.owner.context
}
