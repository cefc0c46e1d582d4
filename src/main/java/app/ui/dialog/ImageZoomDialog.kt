/*
 * Full-window dialog that shows the image at imageUrl in an ImageView built in code, with a black
 * background and fit-to-center scaling. The URL is saved under the key "image" and read back on
 * re-creation, so a restored dialog loads the same image. onViewCreated hands the URL to Picasso.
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
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.chat.ProfileUtils
import com.squareup.picasso.Picasso

/**
 * Shows one profile image (imageUrl) over the whole window, scaled to fit; ViewProfileFragment opens
 * it when an image of the profile is tapped (ProfileEventHandler.showImageZoom).
 */
class ImageZoomDialog : DialogFragment() {
    var imageUrl = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Only a re-created dialog reads the saved URL, and it falls back to an empty string when
        // the key is absent.
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("image", "")
        }
        return ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("image", imageUrl)
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog?.window ?: return
        val params: WindowManager.LayoutParams = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        // The transparent window background leaves the ImageView's black as the only backdrop.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A failed load leaves the black background; it is only reported.
        try {
            // The view passed in is the ImageView returned by onCreateView, so the cast holds.
            Picasso.get().load(imageUrl).into(view as ImageView)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
        }
    }
}
