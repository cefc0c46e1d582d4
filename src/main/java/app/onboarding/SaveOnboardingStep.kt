package app.onboarding

import androidx.lifecycle.LifecycleOwner
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.onboarding.UpdateProfileResponse
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.OnboardingViewModel

/**
 * Saves an onboarding step: the profile goes through updateProfile; the stage the server answers
 * with is kept (applicationStage, stored as APPLICATION_STAGE) and the profile emitted again, so
 * that OnboardingFragment shows the step of that stage.
 */
fun saveOnboardingStep(owner: LifecycleOwner, viewModel: OnboardingViewModel, homeViewModel: HomeViewModel, dataStore: DataStore?, profile: Profile) {
    viewModel.updateProfile(profile).observe(owner) { response ->
        if (response is ApiResponse.Success) {
            (response.data as UpdateProfileResponse).application_stage?.let {
                homeViewModel.applicationStage = it
                dataStore?.setValue(DataStore.APPLICATION_STAGE, it)
            }
            homeViewModel.profileLiveData.value = profile
        }
    }
}
