/*
 * Routes each Command emitted by a flow to one CaptureScreenModel call, switching to the main
 * dispatcher first.
 */
package app.flow2

import app.frame.Command
import app.frame.UiCommand
import app.geometry.ClassNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FeedCollector(private val scope: CoroutineScope, private val repository: CaptureScreenModel) : FlowCollector<Command> {

    override suspend fun emit(value: Command) {
        ClassNames.asPrivateVal(arrayOf<Any>(scope))

        // Every repository call below runs on the main thread, whatever dispatcher the upstream
        // flow emits on.
        withContext(Dispatchers.Main) {
            // SetScreenBrightness with a null brightness sends nothing; otherwise the brightness
            // is converted to Float.
            when (value) {
                is Command.Dismiss -> repository.startSupplementaryFrame()
                is Command.Idle -> repository.sendCommand(UiCommand.GpaCommand.GpaDismissCommand)
                is Command.SetScreenBrightness -> value.screenBrightness?.let { it1 -> repository.sendCommand(UiCommand.GpaCommand.GpaSetBrightness(it1.toFloat())) }
                is Command.Reset -> repository.notifyReady()
            }
        }
    }
}
