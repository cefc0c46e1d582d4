/*
 * Shows a full-screen, non-cancelable dialog that holds the progress layout over a transparent
 * window and takes its theme from getTheme; Hilt's @AndroidEntryPoint makes it injectable.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.brirafen.app.R
import com.brirafen.app.databinding.CustomProgressBarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProgressBarDialog : DialogFragment() {
    private var binding: CustomProgressBarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.custom_progress_bar, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        // A transparent window background leaves only the layout's own content visible over the
        // screen.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = CustomProgressBarBinding.bind(view)
        // Back presses and outside touches no longer close the dialog, so the code that shows it
        // must also dismiss it.
        isCancelable = false
    }

    /**
     * DialogFragment passes this theme when it creates the dialog.
     */
    override fun getTheme(): Int {
        return R.style.ProgressBarDialogStyle // Use the custom style
    }

}
