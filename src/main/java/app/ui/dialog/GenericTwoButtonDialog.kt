package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.view.isGone
import androidx.viewbinding.ViewBindings
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet asking a yes/no question: an optional title, a message, a cancel and a confirm
 * button. The texts and callbacks are plain fields set before showing. The confirm button runs
 * onConfirm (or, when none is set, clickListener); the cancel button runs onCancel. Both close the
 * sheet unless its state is already saved (see DialogClickListener).
 */
class GenericTwoButtonDialog(
    var title: String = "",
    var message: String = "",
    var confirmButtonText: String = "",
    var cancelButtonText: String = "Cancel",
) : BottomSheetDialogFragment() {

    /** Told when the confirm button is tapped, for callers that pass an object. */
    interface ClickListener {
        fun onButtonClicked()
    }

    var hideTitle = false
    var clickListener: ClickListener? = null
    var onConfirm: (() -> Any?)? = null
        get() = field ?: clickListener?.let { listener -> { listener.onButtonClicked() } }
    var onCancel: (() -> Any?)? = null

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
        var missingId = R.id.title_tv
        val titleTv = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (titleTv != null) {
            missingId = R.id.message_tv
            val messageTv = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (messageTv != null) {
                missingId = R.id.cancel_btn
                val cancelBtn = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (cancelBtn != null) {
                    missingId = R.id.confirm_btn
                    val confirmBtn = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (confirmBtn != null) {
                        titleTv.text = title
                        titleTv.isGone = hideTitle
                        messageTv.text = message
                        cancelBtn.text = cancelButtonText
                        confirmBtn.text = confirmButtonText
                        confirmBtn.setOnClickListener(DialogClickListener(this, 0))
                        cancelBtn.setOnClickListener(DialogClickListener(this, 1))
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
