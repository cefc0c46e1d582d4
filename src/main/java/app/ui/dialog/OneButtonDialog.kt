/*
 * Shows a full-screen bottom sheet with only a message and one button that closes it. Callers set
 * message and buttonText before showing; neither is saved, so after recreation both are back to
 * empty. The wrapper built in onViewCreated lives only while the view exists and is cleared in
 * onDestroyView.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import app.profile.ui.ProfileEventHandler
import androidx.viewbinding.ViewBindings
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OneButtonDialog : BottomSheetDialogFragment() {
    private var binding :ProfileEventHandler? = null
    var message :String = ""
    var buttonText :String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The no-title layout is inflated with the container only for its layout params, not
        // attached.
        return inflater.inflate(R.layout.generic_one_button_notitle_dialog, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onStart() {
        super.onStart()

        // Runs in onStart, once the window exists: the sheet fills the screen and uses the dialog
        // animation.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.DialogAnimation
            window.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.action_btn
        // The action button is looked up first, then the message; missingId names whichever is
        // absent in the thrown exception.
        val actionBtn = ViewBindings.findChildViewById<View>(view, R.id.action_btn) as TextView?
        if (actionBtn != null) {
            missingId = R.id.message_tv
            val messageTv = ViewBindings.findChildViewById<View>(view, R.id.message_tv) as TextView?
            if (messageTv != null) {
                val binding1 = ProfileEventHandler(view as RelativeLayout, actionBtn, messageTv, 7)
                binding = binding1
                (binding1.payload as TextView).text = message
                actionBtn.text = buttonText
                // The button only dismisses; it has no callback.
                actionBtn.setOnClickListener {

                    dismiss()

                }
                return
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
