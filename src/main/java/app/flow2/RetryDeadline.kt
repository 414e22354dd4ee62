/*
 * Gates frames by time and count: each passing test arms a one-second window and uses up one of a
 * fixed number of passes.
 */
package app.flow2

import app.camera3.CameraFrame
import app.frame.BooleanPredicate

// Allows at most 10 attempts, no more often than once a second.
class RetryDeadline : BooleanPredicate {
    private var deadlineMillis : Long? = null
    private var attempts = 0

    override fun test(frame: CameraFrame): Boolean {
        val now = System.currentTimeMillis()
        val deadline = deadlineMillis
        // A null deadline means nothing has passed yet. Because the comparison is strict, a pass
        // at 5000 blocks a test at 6000 and allows one at 6001.
        if (deadline == null || deadline < now) {
            // Once ten passes are used, every later call returns false, since nothing resets the
            // count.
            if (attempts < 10) {
                attempts++
                deadlineMillis = now + 1000L
                return true
            }
        }
        return false
    }
}
