package app.profile

import androidx.lifecycle.asLiveData
import app.ui.dialog.ExperiencePopupDialog

/**
 * Results go to LikeViewHolder kind 2. Updates stop once the dialog's view is destroyed.
 */
fun DiscoverFragment.discoverPopupUpdate(
    data: HashMap<String, Any?>,
    analyticsSource: ExperiencePopupDialog,
) {
    discoverViewModel().repository.updateDisplayPopupState(data).asLiveData().observe(
        analyticsSource.viewLifecycleOwner,
        LikeViewHolder(this, 2)
    )
}
