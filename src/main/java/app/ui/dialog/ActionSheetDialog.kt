/*
 * Shows a bottom sheet with up to three text actions. The caller sets the texts and callbacks as
 * fields, onCreateView inflates the layout after requesting a window feature, onStart stretches
 * the window, and onViewCreated binds the rows and gives each one an ActionSheetClickListener. The
 * listeners read the callback fields only when a row is tapped. The texts are read once, when the
 * view is created, so they must be set before the sheet is shown.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ListRowBinding
import com.brirafen.app.R
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ActionSheetDialog : BottomSheetDialogFragment() {
    /**
     * These are read through the dialog at click time, so they can be replaced after the view
     * exists; a null callback is skipped but the sheet still dismisses.
     */
    var onFirstAction: (() -> Unit)? = null
    var onSecondAction: (() -> Unit)? = null
    var onThirdAction: (() -> Unit)? = null
    var binding: ListRowBinding? = null
    /**
     * These are copied into the rows once in onViewCreated; changing them later has no effect on a
     * sheet that is already showing.
     */
    var firstActionText: String = ""
    var secondActionText: String = ""
    var thirdActionText: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog2 = dialog
        if (dialog2 != null) {
            val window = dialog2.window
            if (window != null) {
                // requestFeature only takes effect before the dialog's content is set, so it runs
                // here, ahead of inflation.
                window.requestFeature(1)
            }
        }
        return inflater.inflate(R.layout.action_sheet_dialog, container, false)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val window2 = dialog?.window
        if (window2 != null) {
            val attributes = window2.attributes
            // -1 is MATCH_PARENT, so the window fills the screen both ways; this is applied again
            // on every start.
            attributes.width = -1
            attributes.height = -1
            attributes.windowAnimations = R.style.DialogAnimation
            window2.setAttributes(attributes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // id always holds the last id looked up, so the exception below names the first missing
        // view; if secondAction is absent, the message names R.id.secondAction.
        var id = R.id.firstAction
        val view1 = ViewBindings.findChildViewById<View>(view, id) as TextView?
        if (view1 != null) {
            id = R.id.secondAction
            val view2 = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (view2 != null) {
                id = R.id.thirdAction
                val view3 = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (view3 != null) {

                    // Constructor order makes secondAction the binding's titleText and thirdAction
                    // its subtitleText, which the lines below rely on.
                    binding = ListRowBinding((view as LinearLayout), view1, view2, view3, 0)
                    val mode = firstActionText
                    view1.text = mode
                    val thirdActionClickListener = ActionSheetClickListener(this, 0)
                    view1.setOnClickListener(thirdActionClickListener)
                    val mode2 = binding!!.titleText
                    mode2.text = secondActionText
                    val secondActionClickListener = ActionSheetClickListener(this, 1)
                    mode2.setOnClickListener(secondActionClickListener)
                    val mode3 = binding!!.subtitleText
                    // The third row is hidden when its text has no characters, so a two-action
                    // sheet only needs thirdActionText left at its default.
                    var s =
                        if (thirdActionText.length > 0) View.VISIBLE else View.GONE
                    mode3.setVisibility(s)
                    mode3.text = thirdActionText
                    // Mode 2 reaches the listener's else branch, which runs onThirdAction.
                    val thirdActionClickListener2 = ActionSheetClickListener(this, 2)
                    mode3.setOnClickListener(thirdActionClickListener2)
                    return

                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.getResources()
            .getResourceName(id))
    }
}
