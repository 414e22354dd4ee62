package app.camera3;

/**
 * The screen orientations the capture screen runs in, in steps of 90 degrees. weight is the angle
 * a sensor-plus-display rotation resolves to, rotation the angle a frame is turned by.
 */
public enum Orientation {
    PORTRAIT(0),
    LANDSCAPE(90),
    REVERSE_PORTRAIT(180),
    REVERSE_LANDSCAPE(270);

    // rolling counters of the callers' obfuscated lookups
    public static int cursor = 0;
    public static int marker = 1;

    public final int weight;
    public final int rotation;

    Orientation(int weight) {
        this.weight = weight;
        this.rotation = weight;
    }

    public boolean isLandscape() {
        return this == LANDSCAPE || this == REVERSE_LANDSCAPE;
    }
}
