/*
 * Shows a full-screen bottom sheet with a title, a message and a single action button whose click
 * runs onDismiss and then closes the sheet. Callers set title, message and buttonText before
 * showing it. The three strings go into the saved state bundle and are read back in onCreateView,
 * before onViewCreated copies them onto the views, so they survive recreation. onDismiss is not
 * saved and is null after recreation unless set again.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.dispatch.TaggedWrapper
import androidx.viewbinding.ViewBindings
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GenericBottomDialog : BottomSheetDialogFragment() {

    var title = ""
    var message = ""
        // Renamed on the JVM so that it does not clash with setMessage below.
        @JvmName("putMessage") set
    fun setMessage(message: String) {
        this.message = message
    }
    var buttonText = ""
    /**
     * Runs on the action button click, before dismiss.
     */
    var onDismiss: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom-sheet theme; it has to be set in onCreate, before the dialog
        // is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Removes the window title; this runs in onCreateView, before the dialog's content is
        // added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Restoring here, rather than in onViewCreated, means the values are in place before the
        // views are filled; missing keys fall back to an empty string.
        if (savedInstanceState!=null){
           title = savedInstanceState.getString("title", "")
            message = savedInstanceState.getString("message", "")
            buttonText = savedInstanceState.getString("buttonText", "")
        }
        return inflater.inflate(R.layout.generic_bottom_dialog, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("message",message)
        outState.putString("buttonText",buttonText)
    }
    override fun onStart() {
        super.onStart()

        // The window's size can only be set once the dialog has started; it is made to fill the
        // screen, with the sheet animation and bottom gravity.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.DialogAnimation
            window.attributes = layoutParams

            // Set gravity
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.action_btn
        // The views are looked up in order (action button, background image, block image, message,
        // title) and the first one missing is reported.
        val actionBtn = ViewBindings.findChildViewById<View>(view, R.id.action_btn) as TextView?
        if (actionBtn != null) {
            missingId = R.id.image_background
            val imageBackground = ViewBindings.findChildViewById<View>(view, R.id.image_background) as ImageView?
            if (imageBackground != null) {
                missingId = R.id.image_block
                val imageBlock = ViewBindings.findChildViewById<View>(view, R.id.image_block) as ImageView?
                if (imageBlock != null) {
                    missingId = R.id.message_tv
                    val messageTv = ViewBindings.findChildViewById<View>(view, R.id.message_tv) as TextView?
                    if (messageTv != null) {
                        missingId = R.id.title_tv
                        val titleTv = ViewBindings.findChildViewById<View>(view, R.id.title_tv) as TextView?
                        if (titleTv != null) {
                            val binding1 = TaggedWrapper(
                                view as RelativeLayout,
                                actionBtn,
                                imageBackground,
                                imageBlock,
                                messageTv,
                                titleTv
                            )
                            binding1.titleTv.text = title
                            binding1.messageTv.text = message
                            // Only the exact title "Block" shows the block image in place of the
                            // background image; other titles leave the layout's defaults.
                            if (title == "Block") {
                                binding1.imageBlock.visibility = View.VISIBLE
                                binding1.imageBackground.visibility = View.GONE
                            }
                            binding1.actionBtn.text = buttonText
                            // onDismiss runs before dismiss, so it still runs while the sheet is
                            // attached.
                            binding1.actionBtn.setOnClickListener {
                                onDismiss?.invoke()
                                dismiss()
                            }
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
