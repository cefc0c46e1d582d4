/*
 * Handles a position picked on a selector step, branching on kind. With kind 0 the position
 * selects a faith, and that faith's id is sent with call_type "application" to fetch its
 * communities; FaithSelectionHandler observes the result with the same profile and position. Any
 * other kind reads the position as a community in fieldSteps, stores it on the profile and
 * republishes the profile.
 */
package app.onboarding

import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.onBoarding.OnboardingFragment

class CommunitySelectionHandler(private val fragment: OnboardingFragment, private val profile: Profile, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val it = it as Int
        val fragment = fragment
        val profile = profile
        when (kind) {
            0 -> {
                val params = HashMap<String, String>()
                // applicationFields must already be loaded or the !! throws, and a position
                // outside faiths throws IndexOutOfBoundsException.
                params["faith_id"] = fragment.applicationFields!!.faiths[it].id.toString()
                params["call_type"] = "application"

                val result = fragment.onboardingViewModel.getCommunityList(params)
                result.observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(FaithSelectionHandler(fragment, profile, it), 26))
            }
            else -> {
                // fieldSteps is filled by FaithSelectionHandler; when it is empty the community
                // stays unchanged, but the event is still logged and the profile is still
                // republished.
                if (!fragment.fieldSteps.isEmpty()) {
                    val selectedFaith = fragment.fieldSteps[it]
                    profile.general_information.community = selectedFaith
                }
                fragment.eventLogger.logEvent("community_selected")
                fragment.homeViewModel.profileLiveData.value = profile
            }
        }
    }
}
