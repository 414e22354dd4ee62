package app.flow2

import app.core.JalleLorException
import app.frame.Packet
import app.frame.State
import app.log.LogRecord
import app.net.ScanListener
import java.util.function.Consumer
import kotlinx.coroutines.flow.Flow

/**
 * The stream's side of a session, as its lambdas use it: the packets it hands to the listener,
 * the records and counts it keeps, and its state.
 */
interface DataSource {
    val listener: ScanListener
    val sink: Consumer<LogRecord>
    val recorder: Recorder
    val counts: Flow<Int>
    val packets: Flow<Packet?>

    fun handle(packet: Packet?)
    fun fail(cause: JalleLorException)
    fun reset()
    fun record(log: String?)
    fun setState(state: State)

    /** Keeps the counts the stream reports. */
    fun interface Recorder {
        fun record(value: Int)
    }

    companion object {
        fun getRecorder(source: DataSource): Recorder = source.recorder
        fun counts(source: DataSource): Flow<Int> = source.counts
        fun flow(source: DataSource): Flow<Packet?> = source.packets
    }
}
