/*
 * Full-screen bottom sheet that tells the user the block went through. onCreate applies the sheet
 * theme, onCreateView removes the title bar and inflates block_dialog, onStart stretches the
 * window to the screen with the dialog animation, and onViewCreated wires the action button.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.callbacks.ClickListener
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet telling the user that the profile is now blocked. Its only button closes it
 * through ClickListener kind 9.
 */
class BlockDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.block_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.windowAnimations = R.style.DialogAnimation
            // Writing the attributes back applies the match-parent size and the animation style.
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout without action_btn fails here, with that id's resource name in the message.
        val actionBtn = ViewBindings.findChildViewById<TextView>(view, R.id.action_btn)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_btn))
        // The tap is handled by ClickListener, given this sheet and kind 9.
        actionBtn.setOnClickListener(ClickListener(this, 9))
    }
}
