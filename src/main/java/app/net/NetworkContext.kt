package app.net

import android.content.Context
import app.camera2.IntVisitor
import app.flow2.CaptureResult2
import frame.AppScope
import app.model2.ParseResult
import app.model2.Scope
import app.capture.PresenceChecker
import timer.AckTimer

class NetworkContext(
    private val context: Context,
    private val appScope: AppScope,
    private val username: String,
    private val sessionId: String,
    private val channel: CaptureResult2.ChannelListener,
    private val retry: IntVisitor,
    private val callback: ScanController.ScanCallback
) {

    /**
     * Must be assigned before any AckHandler runs; reading it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ackTimer: AckTimer

    private var score: Double = 0.0

    private fun onStatus(status: String) {
    }

    class StatusReference(
        private val session: NetworkContext
    ) : (String) -> Unit {
        override fun invoke(status: String) {
            session.onStatus(status)
        }
    }

    class ReadHandler(
        private val session: NetworkContext
    ) : (Scope.Link) -> Unit {

        override fun invoke(link: Scope.Link) {
            // Results other than success or error fall through silently, so the callback hears
            // nothing for them.
            when (val result = ParseResult.parse(session.context, session.appScope, link.codec)) {
                is ParseResult.ParseSuccess -> {
                    // onFinish runs before the presence check, so an exception from the check
                    // cannot stop the callback.
                    session.callback.onFinish(result.profile)
                    PresenceChecker.checkPresence(result.profile)
                }
                is ParseResult.ParseError   -> session.callback.onCancel(result.cause)
                else -> {}
            }
        }
    }

    // Accepts the link without acting on it.
    class CancelHandler : (Scope.Link) -> Unit {
        override fun invoke(link: Scope.Link) {
        }
    }

    // Accepts the link without acting on it.
    class RetryHandler : (Scope.Link) -> Unit {
        override fun invoke(link: Scope.Link) {
        }
    }

    class AckHandler(
        private val session: NetworkContext,
        private val success: Boolean
    ) : (Scope.Link) -> Unit {

        override fun invoke(link: Scope.Link) {
            // The message is built but not logged.
            "Ack received: " + link.ackId

            // The timer is cancelled first; the score is reported on every ack, but onComplete
            // only for a success handler.
            session.ackTimer.cancel()
            session.callback.onScore(session.score)
            if (success) {
                session.callback.onComplete()
            }
        }
    }

    // Accepts the link without acting on it.
    class ReceiveHandler : (Scope.Link) -> Unit {
        override fun invoke(link: Scope.Link) {
        }
    }
}
