/*
 * Routes timestamps into a TimestampSource's first holder, and on stop marks its second holder
 * done.
 */
package app.camera

import app.camera2.TimeSink
import app.source.TimestampSource

class TimestampWriter(private val repository: TimestampSource) : TimeSink {
    override fun onTimestamp(timestamp: Long) {
        repository.first.value = timestamp
    }

    override fun stop() {
        repository.second.done = true
    }
}
