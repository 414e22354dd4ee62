/*
 * Models camera events as a closed hierarchy: an error carrying a CameraException, or a metering
 * area carrying a RectF. Each case hashes and compares by its one payload only.
 */
package app.frame

import android.graphics.RectF
import app.core.CameraException

sealed class CameraEvent {

    class ErrorEvent(val exception: CameraException) : CameraEvent() {
        override fun toString(): String {
            return "Error(exception=$exception)"
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ErrorEvent &&
                    this.exception == other.exception
        }
    }

    class MeteringAreaEvent(val area: RectF) : CameraEvent() {
        override fun toString(): String {
            return "MeteringAreaDefined(area=$area)"
        }

        override fun hashCode(): Int {
            return area.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // RectF.equals compares the four edge coordinates, so two events built from separate
            // rectangles with the same bounds are equal.
            return other is MeteringAreaEvent &&
                    this.area == other.area
        }
    }
}
