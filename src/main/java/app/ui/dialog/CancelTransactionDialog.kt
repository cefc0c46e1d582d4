/*
 * Shows a full-screen bottom sheet that asks whether to cancel a transaction, with a not-now
 * button and a yes button. Callers set onCancelConfirmed and helper before showing it.
 * onViewCreated wires each button to a CancelDialogClickListener, which briefly disables the
 * tapped button, runs the matching callback if it is set, and dismisses the sheet.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.DismissListener

class CancelTransactionDialog: BottomSheetDialogFragment(){
    var onCancelConfirmed: (() -> Any?)? = null
    var helper:DismissListener? = null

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
        val view: View = inflater.inflate(
            R.layout.layout_cancel_transaction,
            container,
            false
        )
        return view
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the fragment has no dialog window, so nothing is resized.
        val window: Window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.windowAnimations = R.style.DialogAnimation
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // missingId always names the view being looked up next. If either findViewById returns
        // null, the exception below reports that view's resource name. When both views are found,
        // the method returns before reaching the throw.
        var missingId = R.id.button_cancel_not_now
        view.findViewById<Button>(R.id.button_cancel_not_now)?.let{ notNowButton ->
            missingId = R.id.button_cancel_tansaction_yes
            view.findViewById<Button>(R.id.button_cancel_tansaction_yes)?.let{ yesButton ->
                val stringId = if(resources.getString(R.string.app_name) == "Neetho" || resources.getString(R.string.app_name) == "Anbe") R.color.white else R.color.black
                val defaultColor = resources.getColor(stringId, null)
                notNowButton.setTextColor(defaultColor)
                // Index 0 invokes helper and index 1 invokes onCancelConfirmed, and both then
                // dismiss the sheet.
                notNowButton.setOnClickListener(CancelDialogClickListener(this, 0))
                yesButton.setOnClickListener(CancelDialogClickListener(this, 1))
                return
            }
        }
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }
}
