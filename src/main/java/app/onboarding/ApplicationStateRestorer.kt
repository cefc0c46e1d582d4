/*
 * Restores onboarding progress from the data store when invoked. It sets the view model's
 * application stage, defaulting to the first general-information stage, and then parses the cached
 * JSON profile into the profile LiveData, but only when that LiveData is null or equal to a
 * default Profile.
 */
package app.onboarding

import com.google.gson.Gson
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.onBoarding.OnboardingFragment

class ApplicationStateRestorer(private val fragment: OnboardingFragment) {
    suspend operator fun invoke() {
        // The cast assumes the store returns a String for this key; any other type throws
        // ClassCastException.
        fragment.homeViewModel.applicationStage = (fragment.dataStore.getValue(DataStore.APPLICATION_STAGE, "general_information_1")) as String
        val userProfile = (fragment.dataStore.getValue(DataStore.USER_PROFILE, "")) as String
        // Restore the cached profile only when none is loaded yet
        if (userProfile != "" && (fragment.homeViewModel.profileLiveData.value ?: Profile()) == Profile()) {
            val profile = Gson().fromJson(userProfile, Profile::class.java)
            fragment.homeViewModel.profileLiveData.value = profile
        }
    }
}
