/*
 * Reacts to the community-list request that starts when a faith is chosen. It shows the progress
 * bar while loading, and on error it hides the bar and navigates back. On success, a non-empty
 * list becomes fieldSteps for the following step; otherwise that step is removed from items. In
 * both success cases the chosen faith is stored on the profile, which is published last so that
 * profile observers see items and fieldSteps already updated.
 */
package app.onboarding

import android.view.View
import app.chat.Resource
import app.chat.ResultStatus
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.home.CommunityListResponse
import com.brirafen.app.ui.onBoarding.OnboardingFragment

class FaithSelectionHandler(private val fragment: OnboardingFragment, private val profile: Profile, private val faithIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val it = it as Resource
        val fragment = fragment
        val profile = profile
        val faithIndex = faithIndex
        when (it.status) {
            ResultStatus.LOADING -> {
                fragment.binding!!.progressBar.visibility = View.VISIBLE
            }
            ResultStatus.ERROR -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                // On error the faith is not recorded on the profile.
                fragment.navController.popBackStack()
            }
            ResultStatus.SUCCESS -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                val communityResponse = it.data as CommunityListResponse?
                if (communityResponse == null || communityResponse.communities.isEmpty()) {
                    // No communities for this faith: drop the community step that follows
                    val updatedList = fragment.items.toMutableList()
                    // The community step is assumed to sit directly after currentIndex: with
                    // currentIndex 3 the item at 4 is dropped, and an index past the end throws
                    // IndexOutOfBoundsException.
                    updatedList.removeAt(fragment.currentIndex + 1)
                    // A new ArrayList is assigned rather than mutating the existing items list in
                    // place.
                    fragment.items = ArrayList(updatedList)
                } else {
                    fragment.fieldSteps = communityResponse.communities
                }
                // faithIndex is the position captured when the faith was picked, so it must still
                // index the same faiths list.
                profile.general_information.faith = fragment.applicationFields!!.faiths[faithIndex]
                fragment.eventLogger.logEvent("faith_selected")
                fragment.homeViewModel.profileLiveData.value = profile
            }
        }
    }
}
