package app.frame

import app.camera3.ExifData

/**
 * Sealed, so every event type is declared here and a when over CameraEvent2 needs no else branch.
 */
sealed class CameraEvent2 {
    data class SetExifData(val exifData: ExifData) : CameraEvent2() {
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
    data class ExposureLockChanged(val isLocked: Boolean) : CameraEvent2() {
        companion object {
            @JvmField
            var lastIndex = 0;
            @JvmField
            var nextIndex = 1
        }
    }
    data class  SetFocalLength(val focalLength: Float) : CameraEvent2() {
        companion object {
            @JvmField
            var lastIndex = 0;
            @JvmField
            var nextIndex = 1
        }
    }
}
