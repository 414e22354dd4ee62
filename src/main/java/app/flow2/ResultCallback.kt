/*
 * Forwards each LogRecord it is invoked with to the owner's sink.
 */
package app.flow2

import app.log.LogRecord

class ResultCallback(val owner: DataSource) : Function1<LogRecord, Unit> {

    override fun invoke(p1: LogRecord) {
        owner.sink.accept(p1)
    }

}
