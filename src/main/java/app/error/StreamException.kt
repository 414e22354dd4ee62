package app.error

import app.core.JalleLorException

/** The stream could not hand a captured frame on. */
class StreamException(message: String?) : JalleLorException("stream", message)
