package app.camera2;

public interface TimeSink {
    void flush();

    /**
     * The timestamp is a primitive long, so there is no null case.
     */
    void onTimestamp(long ts);
}
