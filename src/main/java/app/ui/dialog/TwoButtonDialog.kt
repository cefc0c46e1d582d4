/*
 * Bottom sheet built on the generic_two_button_dialog layout and filled from its public fields
 * when the view is created, so those fields must be set before it is shown. cancel_btn serves as
 * the negative button and confirm_btn as the positive one. Each tap first calls
 * ProfileUtils.disableViewBriefly on the button, then runs the matching callback if one is set,
 * then closes the sheet.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with a title, a message and a negative and a positive button, e.g. "Is this your
 * phone number?" with No / Yes. The texts and callbacks are plain fields set before showing; each
 * button runs its callback and then closes the sheet.
 */
class TwoButtonDialog : BottomSheetDialogFragment() {
    var title = ""
    var message = ""
    var negativeText = ""
    var positiveText = ""
    /**
     * Either callback may stay null; its button then only closes the sheet.
     */
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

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
        // The layout is shared with GenericTwoButtonDialog, which is why the cancel and confirm
        // ids stand for the negative and positive buttons.
        return inflater.inflate(R.layout.generic_two_button_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.windowAnimations = R.style.DialogAnimation
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored instance has lost its texts and callbacks, so it closes instead of showing
        // them empty.
        if (savedInstanceState != null) dismiss()
        // missingId always holds the id currently being looked up, so the exception at the end
        // names the first view the layout lacks.
        var missingId = R.id.title_tv
        val titleTv = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (titleTv != null) {
            missingId = R.id.message_tv
            val messageTv = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (messageTv != null) {
                missingId = R.id.cancel_btn
                val negativeBtn = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (negativeBtn != null) {
                    missingId = R.id.confirm_btn
                    val positiveBtn = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (positiveBtn != null) {
                        titleTv.text = title
                        messageTv.text = message
                        negativeBtn.text = negativeText
                        positiveBtn.text = positiveText
                        negativeBtn.setOnClickListener {
                            ProfileUtils.disableViewBriefly(it)
                            onNegative?.invoke()
                            // Dismissing after the state is saved would throw, so from that point
                            // on the sheet stays open. The callback has already run either way.
                            if (!isStateSaved) dismiss()
                        }
                        positiveBtn.setOnClickListener {
                            ProfileUtils.disableViewBriefly(it)
                            onPositive?.invoke()
                            // Same order as the negative button: the callback runs first, so it
                            // still runs when the sheet can no longer be dismissed.
                            if (!isStateSaved) dismiss()
                        }
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
