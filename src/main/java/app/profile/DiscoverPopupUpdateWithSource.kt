/*
 * Sends the popup-state map through the Discover repository and watches the result on the dialog's
 * view lifecycle, dismissing the dialog when a success response arrives.
 */
package app.profile

import androidx.lifecycle.asLiveData
import com.brirafen.app.data.model.ApiResponse
import app.ui.dialog.ExperiencePopupDialog

fun DiscoverFragment.discoverPopupUpdateWithSource(
    data: HashMap<String, Any?>,
    requiredFragment: ExperiencePopupDialog,
    source: String,
) {
    discoverViewModel.repository.updateDisplayPopupState(data).asLiveData()
        .observe(requiredFragment.viewLifecycleOwner) { if (it is ApiResponse.Success<*>) requiredFragment.dismiss() }
}
