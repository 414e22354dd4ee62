package app.guidance;

import com.google.protobuf.Internal;

/** The guidance status of a frame, as the protocol numbers it; GuidanceStateMap finds one by number. */
public enum FaceStatus implements Internal.EnumLite {
    INITIALIZED(0),
    NO_FACE_FOUND(1),
    MOVE_CLOSER(2),
    MOVE_FURTHER(3),
    TOO_BRIGHT(4),
    TOO_DARK(5),
    FLASHING(6),
    MOVE_LEFT(7),
    MOVE_RIGHT(8),
    MOVE_UP(9),
    MOVE_DOWN(10),
    READY(11),
    ROTATE_PORTRAIT(12),
    ROTATE_UPSIDE_DOWN(13),
    UI_LOADING(14),
    CLOSE_MULTITASKING(15),
    ROTATE_FROM_LANDSCAPE_LEFT(16),
    ROTATE_FROM_LANDSCAPE_RIGHT(17),
    UNRECOGNIZED(-1);

    // Counters GuidanceStateMap steps on every lookup.
    public static int lookupState = 0;
    public static int lookupStep = 1;

    private final int number;

    FaceStatus(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return number;
    }
}
