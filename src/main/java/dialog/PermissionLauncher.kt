package dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brirafen.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * PhonePeFragment's "opening your UPI app" sheet: shows the chosen app's icon while the mandate
 * request goes out, and is dismissed when the answer arrives.
 */
class PermissionLauncher : BottomSheetDialogFragment() {
    /** Icon of the chosen UPI app; set before the sheet is shown. */
    var icon: Drawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_open_upi_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.open_upi_app_icon).setImageDrawable(icon)
    }
}
