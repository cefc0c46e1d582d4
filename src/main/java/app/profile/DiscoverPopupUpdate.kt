package app.profile

import androidx.lifecycle.asLiveData
import com.brirafen.app.data.model.ApiResponse
import app.ui.dialog.ExperiencePopupDialog

/**
 * A successful update closes the dialog. Updates stop once the dialog's view is destroyed.
 */
fun DiscoverFragment.discoverPopupUpdate(
    data: HashMap<String, String>,
    analyticsSource: ExperiencePopupDialog,
) {
    discoverViewModel.repository.updateDisplayPopupState(data).asLiveData().observe(
        analyticsSource.viewLifecycleOwner,
        { if (it is ApiResponse.Success<*>) analyticsSource.dismiss() }
    )
}
