/*
 * Defines a closed set of UI commands in three sealed families: view changes, Gpa commands and La
 * commands. Because every level is sealed, a `when` over UiCommand or over one family can be
 * exhaustive without an else branch. Commands without data are singleton objects, and commands
 * with data are data classes compared by value.
 */
package app.frame

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.face.FaceStatusCodes

sealed class UiCommand {

    sealed class ViewCommand : UiCommand() {

        /**
         * A no-op ViewCommand.
         */
        object NoOpViewCommand : ViewCommand()

        data class Vibrate(val vibrateEvent: FaceStatusCodes.FaceStatus) : ViewCommand()
        data class SetHovalEndColor(@ColorInt val color: Int) : ViewCommand()
        /**
         * Every field defaults to null, so a caller sets only the fields it needs. For example,
         * ViewConfigCommand(doValue = 500L) carries one value and six nulls.
         */
        data class ViewConfigCommand(
            val ifValue: Boolean? = null,
            val charValue: Int? = null,
            val prompt: ResourceChange? = null,
            @StringRes val accessibilityPrompt: Int? = null,
            @ColorInt val byteValue: Int? = null,
            @ColorInt val newValue: Int? = null,
            val doValue: Long? = null)
            : ViewCommand() {
            /**
             * The labels do not match the property names: prompt prints as "int" and
             * accessibilityPrompt prints as "for", so read log output with that mapping.
             */
            override fun toString(): String =
                "if(if=$ifValue, char=$charValue, int=$prompt, for=$accessibilityPrompt, byte=$byteValue, new=$newValue, do=$doValue)"
        }
        data class SetHovalForegroundGColor(@ColorInt val color: Int) : ViewCommand()


    }

    sealed class GpaCommand : UiCommand(){
        object GpaShowCommand : GpaCommand()
        object GpaResetCommand : GpaCommand()
        object GpaStopCommand  : GpaCommand()
        data class  GpaFlashWithColor(val color: Int, val progress: Float, val estimatedDurationMillis: Long) : GpaCommand()
        object GpaDismissCommand : GpaCommand()
        data class  GpaHistogramBitmap(val bitmap: Bitmap?) : GpaCommand()
        object GpaStartCommand : GpaCommand()
        /**
         * With no argument the visibility is View.INVISIBLE, which hides the header but keeps its
         * layout space.
         */
        data class  GpaHeaderVisible(val visibility: Int = View.INVISIBLE) : GpaCommand()
        object GpaPauseCommand : GpaCommand()
        data class  GpaSetBrightness(val brightness: Float) : GpaCommand()
        data class  GpaStateReady(val isReady: Boolean) : GpaCommand()
    }

    sealed class LaCommand : UiCommand() {
        data class LACropArea(val rect: Rect, val size: Size, val height: Int) : LaCommand()
        /**
         * Both fields have defaults, so under data class equality LAStartEndHovalAnimation()
         * equals LAStartEndHovalAnimation(600, 400).
         */
        data class LAStartEndHovalAnimation(val animationDuration: Int = 600, val animationDelay: Int = 400) : LaCommand()
        data class LADisplayDebugOverlay(val laDebugOverlayRects: DebugOverlayRects?) : LaCommand()
        data class LASetInnerBlurProgress(val progress: Float) : LaCommand()

        /**
         * A no-op LaCommand.
         */
        object NoOpLaCommand : LaCommand()
    }
}
