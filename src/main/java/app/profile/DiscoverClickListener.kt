package app.profile

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import app.chat.ProfileUtils
import com.brirafen.app.R
import kotlinx.coroutines.launch

/**
 * Clicks of the Discover screen, by code: 0 the report/block sheet, 1 the app's system settings,
 * 2 pass and 3 like on the shown profile, 4 the verification banner's action and 6 get verified,
 * 5 retry, 7 and 8 preferences from the empty feed and the header. Each tap briefly disables the
 * tapped view.
 */
class DiscoverClickListener(private val fragment: DiscoverFragment, private val code: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        ProfileUtils.disableViewBriefly(view)
        when (code) {
            0 -> {
                fragment.actionSheetDialog.apply {
                    firstActionText = "Report"
                    onFirstAction = { fragment.openReport() }
                    secondActionText = "Block"
                    onSecondAction = { fragment.showBlockDialog() }
                    thirdActionText = "Cancel"
                }
                ProfileUtils.showDialogSafely(fragment.actionSheetDialog, fragment.childFragmentManager, "Action bottom sheet dialog")
            }

            1 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                fragment.startActivity(intent)
            }

            2 -> fragment.lifecycleScope.launch(block = ProfilePassCheck(fragment))

            3 -> fragment.lifecycleScope.launch { fragment.likeProfileDialogCoroutine() }

            5 -> fragment.refreshState()

            4, 6 -> fragment.showSelfieVerifyFailed()

            else -> fragment.navController.navigate(ActionOnlyNavDirections(R.id.startPreferencesFragment))
        }
    }
}
