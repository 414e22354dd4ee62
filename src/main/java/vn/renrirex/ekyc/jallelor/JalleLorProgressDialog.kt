/*
 * A non-cancelable dialog fragment that shows a text line and an animated progress value.
 * setProgress stores both values and pushes them to the view only while a view exists.
 * onViewCreated replays the stored values, so progress set before the dialog is shown appears once
 * its view is built. The binding lives only from onCreateView to onDestroyView, and onStart sizes
 * the window to 60% of the screen width.
 */
package vn.renrirex.ekyc.jallelor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import app.jallelor.databinding.FragmentJalleLorProgressDialogBinding
import vn.renrirex.R

class JalleLorProgressDialog : DialogFragment() {

    private var _binding: FragmentJalleLorProgressDialogBinding? = null
    /**
     * Stored so the latest values survive until a view exists to show them.
     */
    private var currentProgress: Double = 0.0
    private var currentContent: String = ""

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    private fun updateProgressView() {
        // The view is null before onCreateView and after onDestroyView; skipping then avoids the
        // binding getter's null assertion.
        if (view != null) {
            binding.progressTtv.text = currentContent
            binding.progressView.setProgressAnimated(currentProgress)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentJalleLorProgressDialogBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // initialize the dialog
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps cannot dismiss it; only the caller can.
        dialog.setCancelable(false)
        return dialog
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        updateProgressView()
    }

    fun setProgress(
        currentProgress: Double,
        content: String,
    ) {
        this.currentProgress = currentProgress
        this.currentContent = content
        // Called from outside the fragment, possibly before it is shown; the stored values are
        // applied later in onViewCreated.
        updateProgressView()
    }

    override fun onStart() {
        super.onStart()
        // Width is 60% of the display, e.g. 1080 px gives 648 px, and the height wraps the
        // content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.6).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @StyleRes
    override fun getTheme(): Int {
        return R.style.CustomDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        fun newInstance(): JalleLorProgressDialog {
            return JalleLorProgressDialog()
        }
    }
}
