/*
 * Shows a full-screen bottom sheet with a title, a message and one action button, whose texts the
 * caller assigns to the public properties before showing it. The texts are saved in
 * onSaveInstanceState and read back in onCreateView, before onViewCreated copies them into the
 * views, so a re-created sheet shows the same text. Clicks on the button go to a ClickListener
 * built with this sheet and 10.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.callbacks.ClickListener
import com.brirafen.app.R
import com.brirafen.app.databinding.ProfileDisabledDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileDisabledSheet : BottomSheetDialogFragment() {
    var title: String = ""
    var message: String = ""
    var buttonText: String = ""

    var onButtonClick: (() -> Unit)? = null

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

        // Restoring here, ahead of inflation, means onViewCreated already sees the saved texts; a
        // missing key falls back to an empty string.
        savedInstanceState?.let {
            title = it.getString("title", "")
            message = it.getString("message", "")
            buttonText = it.getString("buttonText", "")
        }
        val view = inflater.inflate(R.layout.profile_disabled_dialog, container, false)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreateView.
        outState.putString("title", title)
        outState.putString("message", message)
        outState.putString("buttonText", buttonText)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.windowAnimations = R.style.DialogAnimation
        window.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ProfileDisabledDialogBinding.bind(view).apply {
            titleTv.text = title
            messageTv.text = message
            actionBtn.text = buttonText
            actionBtn.setOnClickListener(ClickListener(this@ProfileDisabledSheet, 10))
        }
    }
}
