package app.net

import app.core.JalleLorException
import app.model.Profile

/** What the network side of a scan reports to the session driving it. */
interface ScanController {

    interface ScanCallback {
        /** The socket to the liveness server is open. */
        fun onConnected()

        /** The socket failed or was refused, or the server reported an error. */
        fun onError(error: JalleLorException)

        /** The socket closed. */
        fun onClosed()

        /** The server sent the session's configuration. */
        fun onFinish(profile: Profile)

        /** The server failed the session, for this reason. */
        fun onCancel(cause: String)

        /** The server acknowledged a message; score is its progress so far, from 0 to 1. */
        fun onScore(score: Double)

        /** The server passed the session. */
        fun onComplete()
    }
}
