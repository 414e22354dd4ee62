package app.flow

/**
 * Callback object; each invocation only sets the end-animation flag, never clears it.
 */
internal class EndAnimationAction(val f: CameraFragment): ()->Unit {
    override fun invoke() { f.laUI.setLAEndAnimationFlag(true) }
}
