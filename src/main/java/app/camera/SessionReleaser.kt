/*
 * Release reads source.fallback and then its done property, discarding both and keeping only what
 * the getters do.
 */
package app.camera

import app.camera2.ReleaseHook
import app.source.Dispatcher

class SessionReleaser(
    @JvmField val source: Dispatcher
) : ReleaseHook {
    override fun release() {
        @Suppress("UNUSED_VARIABLE")
        val task = source.fallback

        // Read only for the getter's work.
        @Suppress("UNUSED_VARIABLE")
        val done1 = task.done
    }
}
