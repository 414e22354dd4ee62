/*
 * Defines sources that turn a Packet into log records, with two implementations that each accept
 * one packet type. Every fetchLogs returns an empty list for packets of any other type, so any
 * packet can be passed to any source.
 */
package app.sensor.source

import app.frame.Packet
import app.log.LogRecord

interface DataSource {

    fun isEnabled(): Boolean

    fun fetchLogs(packet: Packet): List<LogRecord>

    object LoggingDataSource : DataSource {

        override fun isEnabled(): Boolean {
            return true
        }

        override fun fetchLogs(packet: Packet): List<LogRecord> {
            if (packet !is Packet.VideoFrame) return emptyList()
            // A frame whose segments are null yields no records; otherwise one record prints the
            // segments and the next gives their count.
            val segments = packet.videoData.segments ?: return emptyList()
            val result = listOf(
                LogRecord("DeviceMotion LA $segments", LogRecord.LogLevel.LOG),
                LogRecord("DeviceMotion LA [${segments.size}]", LogRecord.LogLevel.LOG),
            )
            return result
        }
    }


    object GpaDataSource : DataSource {

        override fun isEnabled(): Boolean {
            return true
        }

        override fun fetchLogs(packet: Packet): List<LogRecord> {
            if (packet !is Packet.ClientMotion) return emptyList()
            // In the second record, each nullable frame list prints its size, or null when the
            // list is absent.
            val result = listOf(
                LogRecord("DeviceMotion GPA ${packet.motionData}", LogRecord.LogLevel.LOG),
                LogRecord("DeviceMotion GPA [${packet.motionData.noFaceFrames?.size}, ${packet.motionData.moveCloserFrames?.size}, ${packet.motionData.positionFrames?.size}, ${packet.motionData.illuminationFrames?.size}], states: ${packet.motionData.statusEvents.size}", LogRecord.LogLevel.LOG),
            )
            return result
        }
    }
}
