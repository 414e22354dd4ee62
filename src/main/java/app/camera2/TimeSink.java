/*
 * Receives timestamps through onTimestamp and a stop signal through stop.
 */
package app.camera2;

public interface TimeSink {
    void stop();

    void onTimestamp(long ts);
}
