/*
 * Handles two preferences-screen buttons, chosen by actionId. Action 0 tracks a back event and
 * navigates up. Any other action opens the shared reset confirmation dialog, but only while the
 * fragment's isFirstLoad flag is true.
 */
package app.nav.args2

import android.view.View
import app.chat.ProfileUtils
import app.profile.LambdaSwitch
import com.brirafen.app.ui.home.menu.PreferencesFragment

class PreferencesClickListener(val fragment: PreferencesFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {

                when (actionId) {
                    0 -> {
                        ProfileUtils.disableViewBriefly(view)
                        fragment.trackFilterEvent("filter_back_button_clicked")
                        fragment.navController?.navigateUp()
                    }
                    else -> {
                        // When isFirstLoad is false the click does nothing: it tracks no event and
                        // shows no dialog.
                        if (fragment.isFirstLoad) {
                            ProfileUtils.disableViewBriefly(view)
                            fragment.trackFilterEvent("filter_reset_clicked")
                            // genericBottomDialog must already be set, because !! throws on null.
                            val dialog = fragment.genericBottomDialog!!
                            dialog.title = "Reset"
                            dialog.setMessage("Are you sure you want to reset your preferences?")
                            dialog.buttonText = "Yes"
                            // The dismiss action is a LambdaSwitch built with the fragment and 4.
                            dialog.onDismiss = LambdaSwitch(fragment, 4)
                            ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Reset Preferences")
                        }
                    }
                }
            }
}
