package app.verification.ui

import android.view.View
import app.chat.ProfileUtils
import com.brirafen.app.ui.verification.VerificationFragment

/**
 * Taps on the selfie verification screen, by kind: 2 start the gesture photo (asks for the camera
 * first), 3 send the photo taken, 4 take it again, 5 back, 6 leave after the tries are used up.
 */
class VerificationClickListener(val fragment: VerificationFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        ProfileUtils.disableViewBriefly(v)
        when (kind) {
            2 -> fragment.activityResultLauncher?.launch(fragment.requiredPermissions.toTypedArray())
            3 -> {
                val photo = fragment.homeViewModel.uploadFileAndRetake ?: return
                fragment.binding?.bottomLayout?.plsWait?.visibility = View.VISIBLE
                fragment.homeViewModel.uploadSelfie(photo)
            }
            4 -> {
                fragment.homeViewModel.uploadFileAndRetake = null
                fragment.navigateToGestureVerified()
            }
            else -> fragment.navController.navigateUp()
        }
    }
}
