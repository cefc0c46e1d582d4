/*
 * Shows a full-screen dialog with two rounded, top-cropped images loaded from imageUrl and
 * ownImageUrl, plus a cancel control and a send-message button. Both URLs survive recreation
 * through the saved-state bundle. onCancel and onSendMessage are plain fields, so after recreation
 * they fall back to their DismissListener defaults. Clicks go through ConnectDialogClickListener,
 * which runs the callback but does not itself dismiss the dialog.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import android.view.Gravity
import app.chat.ProfileUtils
import app.dialog.DismissListener
import app.transform.RoundedCornersTransformation
import com.brirafen.app.R
import dagger.hilt.android.AndroidEntryPoint
import com.squareup.picasso.Picasso

@AndroidEntryPoint
class ConnectDialog: DialogFragment() {
    var imageUrl = ""
    var ownImageUrl = ""
    var onCancel: () -> Unit = DismissListener(2)
    var onSendMessage: () -> Unit = DismissListener(3)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Restores the URLs written by onSaveInstanceState; a missing key yields an empty string.
        if(savedInstanceState!=null) {
            imageUrl = savedInstanceState.getString("image", "")
            ownImageUrl = savedInstanceState.getString("ownImage", "")
        }
        val view: View = inflater.inflate(
            R.layout.connect_dialog,
            container,
            false
        )
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("ownImage", ownImageUrl)
        outState.putString("image", imageUrl)
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.windowAnimations = R.style.DialogAnimation
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        // Replaces the window background with a transparent drawable, so only the inflated layout
        // is drawn.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fun missingView(id: Int): Nothing {
            val missingName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingName))
        }
        // The cancel control is resolved through com.appsflyer.R rather than the app's own R
        // class.
        val cancelButton = view.findViewById<TextView>(com.appsflyer.R.id.cancel_button) ?: missingView(com.appsflyer.R.id.cancel_button)
        // These two views are only checked for presence; a missing one still aborts with its
        // resource name.
        view.findViewById<ImageView>(R.id.image_background) ?: missingView(R.id.image_background)
        view.findViewById<TextView>(R.id.matched_text) ?: missingView(R.id.matched_text)
        val ownImage = view.findViewById<ImageView>(R.id.own_image) ?: missingView(R.id.own_image)
        val profileImage = view.findViewById<ImageView>(R.id.profile_image) ?: missingView(R.id.profile_image)
        val sendMessage = view.findViewById<Button>(R.id.send_message) ?: missingView(R.id.send_message)
        // Image load failures are only reported
        try {
            // builder and request refer to the same RequestCreator. The request uses an 18 dp
            // corner radius converted by ProfileUtils.dpToPx, crops around the top edge and is
            // sized to the target ImageView by fit(). Any exception while building or starting the
            // request is recorded, and the second image is still attempted.
            val request = Picasso.get().load(imageUrl)
            val builder = request
            builder.transform(RoundedCornersTransformation(ProfileUtils.dpToPx(requireContext(), 18)))
            builder.centerCrop(Gravity.TOP)
            request.fit()
            request.into(profileImage, null)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
        }
        try {
            val request = Picasso.get().load(ownImageUrl)
            val builder = request
            builder.transform(RoundedCornersTransformation(ProfileUtils.dpToPx(requireContext(), 18)))
            builder.centerCrop(Gravity.TOP)
            request.fit()
            request.into(ownImage, null)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
        }
        cancelButton.setOnClickListener(ConnectDialogClickListener(this@ConnectDialog, 0))
        sendMessage.setOnClickListener(ConnectDialogClickListener(this@ConnectDialog, 1))
    }
}
