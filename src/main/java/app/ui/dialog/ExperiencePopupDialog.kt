/*
 * Shows an event popup as a full-screen bottom sheet filled from paintBarPopup. onCreate applies
 * the sheet style and onCreateView inflates the layout. onStart stretches the window and expands
 * the sheet, and onViewCreated fills in text and image and wires three buttons. The buttons use
 * PopupClickListener codes 0, 1 and 2, which read tellMoreButtonClick, dismissCallback and
 * paintBarPopup back from this dialog.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.brirafen.app.R
import com.brirafen.app.data.response.home.DisplayEventPopup
import app.dispatch.TaggedWrapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

class ExperiencePopupDialog() : BottomSheetDialogFragment() {
    /**
     * Defaults to a no-op, so a tell-more tap does nothing until a caller replaces it; it receives
     * paintBarPopup.event_url.
     */
    var tellMoreButtonClick : (url: String) -> Unit = {_:String->}
    /**
     * While this is null, a not-interested tap only disables the button briefly; that tap never
     * dismisses the popup itself.
     */
    var dismissCallback: (() -> Unit)? =null
    /**
     * Must be assigned before the view is created, or onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paintBarPopup:DisplayEventPopup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window.requestFeature has to be called before the window's content is set.
        dialog?.window?.let { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return inflater.inflate(R.layout.brirafen_experience_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->

            val params = window.attributes
            // MATCH_PARENT in both directions makes the dialog window fill the screen; these
            // attributes are applied in onStart, once the dialog exists.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.DialogAnimation
            window.attributes = params
        }
        // Set the bottom sheet dialog to expanded state by default
        dialog?.findViewById<View>(com.appsflyer.R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The binding returned for the inflated view supplies the views named without a qualifier
        // in this block.
        with(TaggedWrapper.drawBind(view) ) {
            // An empty event name means there is nothing to show. In that case dismiss() is called
            // instead, but only while state is not yet saved.
            if (paintBarPopup.event_name.isNotEmpty()) {
                // Picasso loads image_url into the icon asynchronously; with a null callback, load
                // failures are not reported here.
                Picasso.get().load(paintBarPopup.image_url).into(imageViewExperienceIcon, null)
                textviewTitle.setText(paintBarPopup.event_name)
                textviewDate.setText(paintBarPopup.event_date)
                textviewLocation.setText(paintBarPopup.event_location)
                textviewDesc.setText(paintBarPopup.event_subtext)
                textviewTellMore.setText(paintBarPopup.button_text_1)
                textviewTellMore.setOnClickListener(PopupClickListener(this@ExperiencePopupDialog,0))
                textviewNotInterested.setText(paintBarPopup.button_text_2)
                textviewNotInterested.setOnClickListener(PopupClickListener(this@ExperiencePopupDialog,1))
                closePopup.setOnClickListener(PopupClickListener(this@ExperiencePopupDialog,2))

            }else{
                if (!this@ExperiencePopupDialog.isStateSaved()) {
                    this@ExperiencePopupDialog.dismiss()
                }
            }
        }
    }

}
