/*
 * Presents three text actions in a full-screen bottom sheet. A caller fills in the three texts and
 * the three ChatFragmentAction callbacks, then shows the fragment. onViewCreated copies the texts
 * into the views once and attaches ActionSheetClickListener2 with indices 0, 1 and 2. Those run
 * the first, second and third callbacks and dismiss the sheet. Text set after the view is created
 * is not shown.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.profile.ChatFragmentAction
import app.ui.binding.ListRowBinding
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChatActionSheetDialog: BottomSheetDialogFragment() {
    var firstActionText = ""
    var secondActionText = ""
    var thirdActionText = ""
    var onFirstAction : ChatFragmentAction?= null
    var onSecondAction : ChatFragmentAction?= null
    var onThirdAction : ChatFragmentAction?= null
    /**
     * Holds the hand-built row binding only while the view exists. onDestroyView resets it to null
     * so the fragment stops referencing destroyed views.
     */
    var binding: ListRowBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view: View = inflater.inflate(
            R.layout.chat_action_sheet_dialog,
            container,
            false
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        params.windowAnimations = R.style.DialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws with the missing view's resource name. The Nothing return type lets it sit on the
        // right of the elvis operators below.
        fun missingView(id: Int): Nothing {
            val missingName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingName))
        }
        val firstActionView = view.findViewById<TextView>(R.id.firstAction) ?: missingView(R.id.firstAction)
        val secondActionView = view.findViewById<TextView>(R.id.secondAction) ?: missingView(R.id.secondAction)
        val thirdActionView = view.findViewById<TextView>(R.id.thirdAction) ?: missingView(R.id.thirdAction)
        // The root view is cast to LinearLayout, so a layout with any other root type fails here
        // with a ClassCastException.
        binding = ListRowBinding(view as LinearLayout, firstActionView, secondActionView, thirdActionView, 1)
        firstActionView.text = firstActionText
        firstActionView.setOnClickListener(ActionSheetClickListener2(this, 0))
        // The second and third texts and listeners are set through the binding's titleText and
        // subtitleText. binding is non-null here because it was just assigned.
        binding!!.apply {
            titleText.text = secondActionText
            titleText.setOnClickListener(ActionSheetClickListener2(this@ChatActionSheetDialog, 1))
            subtitleText.text = thirdActionText
            subtitleText.setOnClickListener(ActionSheetClickListener2(this@ChatActionSheetDialog, 2))
        }
    }
}
