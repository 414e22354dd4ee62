package app.frame

import app.camera3.ExifData

/**
 * Sealed, so every event type is declared here and a when over CameraPropertyEvent needs no else branch.
 */
sealed class CameraPropertyEvent {
    data class SetExifData(val exifData: ExifData) : CameraPropertyEvent() {
        companion object {
            /**
             * JvmField makes these plain static fields of this event class; each event class keeps
             * its own counters.
             */
            @JvmField
            var lastIndex = 0;
            @JvmField
            var nextIndex = 1
        }
    }
    data class ExposureLockChanged(val isLocked: Boolean) : CameraPropertyEvent() {
        companion object {
            @JvmField
            var lastIndex = 0;
            @JvmField
            var nextIndex = 1
        }
    }
    data class  SetFocalLength(val focalLength: Float) : CameraPropertyEvent() {
        companion object {
            @JvmField
            var lastIndex = 0;
            @JvmField
            var nextIndex = 1
        }
    }
}
