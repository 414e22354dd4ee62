/*
 * A no-argument callback that sets the screen's end-animation flag to true when invoked.
 */
package app.flow

internal class EndAnimationAction(val screen: CaptureActivity): ()->Unit {
    override fun invoke() { screen.laUI.setLAEndAnimationFlag(true) }
}
