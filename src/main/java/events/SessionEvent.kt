package events

import app.codec.VideoCodec
import app.core.JalleLorException
import app.frame.EncodedFrame
import app.state.Canceler

/** What the session's store hands on to the server exchange. */
sealed class SessionEvent {
    object Claim : SessionEvent()
    data class Connected(val details: String?) : SessionEvent()
    data class Frame(val frame: EncodedFrame, val codec: VideoCodec) : SessionEvent()
    data class Failed(val exception: JalleLorException) : SessionEvent()
    data class Canceled(val canceler: Canceler) : SessionEvent()
}
