package app.nav.args2

import app.onboarding.saveOnboardingStep
import com.brirafen.app.ui.home.menu.EditProfileFragment
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A dialog's confirm action with a number, by kind: 0 EditProfileFragment's "Replace" for the photo
 * at index `value` (the photo picker opens for that slot); 1 BasicInfoFragment's age confirm with
 * the age `value`: the form goes into the shared profile, which is saved as an onboarding step.
 */
class OnboardingLambda(private val value: Int, private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            val editProfile = target as EditProfileFragment
            editProfile.imageFragment.replaceIndex = value
            editProfile.imageFragment.pickImage()
            return
        }
        val fragment = target as BasicInfoFragment
        val age = value
        val homeViewModel = fragment.homeViewModel
        val profile = homeViewModel.profileLiveData.value ?: return
        val dateOfBirth = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fragment.calendar.time)
        val updated = profile.copy(
            first_name = fragment.getFirstName(),
            general_information = profile.general_information.copy(
                first_name = fragment.getFirstName(),
                email = fragment.getEmail(),
                gender = fragment.gender,
                date_of_birth = dateOfBirth,
                home_town = fragment.getHometown(),
                age = age
            )
        )
        saveOnboardingStep(fragment.viewLifecycleOwner, fragment.onboardingViewModel, homeViewModel, fragment.dataStore, updated)
    }
}
