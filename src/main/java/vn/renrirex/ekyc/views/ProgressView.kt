/*
 * Shows one shared, title-less loading dialog with a transparent window and the animation_progress
 * layout, kept in companion-object state so any caller can show or hide it. showProgress always
 * builds a new dialog. If the context has changed, it first drops the old dialog at once; if the
 * same context is still showing one, it hides it through hideProgress. hideProgress keeps a dialog
 * up for at least one second from its start unless forced. Both calls and the dismiss listener
 * share the showing flag, the start time and the dialog reference.
 */
package vn.renrirex.ekyc.views

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import vn.renrirex.R
import vn.renrirex.ekyc.utils.Helpers

class ProgressView {

    companion object {

        /**
         * Refers to the newest dialog; a delayed dismiss clears it only if it still points at the
         * dialog that was scheduled.
         */
        private var sDialog: Dialog? = null
        private var viewHolder: View? = null

        private var startTime: Long = 0
        private var showing: Boolean = false
        private var currentContext: Context? = null


        fun showProgress(context: Context) {
            try {
                // With a different context the old dialog is dismissed immediately, skipping the
                // one-second minimum.
                if (currentContext != context) {
                    sDialog?.dismiss()
                    sDialog = null
                    currentContext = context
                } else if (showing) {
                    Log.d("ProgressView", "One instance is showing...")
                    hideProgress()
                }

                startTime = System.currentTimeMillis()
                showing = true
                sDialog = Dialog(context)
                // This also fires when the user cancels with back (the dialog is cancelable
                // below), so the flag stays in step with the screen; an earlier dialog's late
                // dismiss leaves the flag to the one now shown.
                sDialog?.setOnDismissListener { if (it === sDialog) showing = false }
                sDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

                sDialog?.setContentView(R.layout.animation_progress)
                sDialog?.getWindow()
                    ?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

                sDialog?.setCancelable(true)
                sDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun hideProgress(force: Boolean = false) {
            try {
                showing = false
                if (sDialog != null && sDialog?.isShowing == true) {
                    // Example: hidden 300 ms after showProgress, the dismiss is posted to run 700
                    // ms later.
                    val elapsedTime: Long = System.currentTimeMillis() - startTime
                    // Keep the indicator visible for at least one second unless forced
                    if (elapsedTime < 1000 && !force) {
                        val dialog = sDialog
                        // Handler() binds to the calling thread's Looper. The captured dialog, not
                        // sDialog, is dismissed, so a dialog shown in the meantime stays up.
                        Handler().postDelayed(
                            {
                                dialog?.dismiss()
                                if (sDialog === dialog) sDialog = null
                            }, 1000 - elapsedTime
                        )
                    } else {
                        sDialog?.dismiss()
                        sDialog = null
                    }
                }
            } catch (e: Exception) {
                Helpers.printLog("Ignore hide progress exception")
            }
        }
    }
}
