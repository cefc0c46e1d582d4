/*
 * Reports whether one general-information answer is still missing, with kind choosing the field: 0
 * smoking, 1 drinking, 2 settle, 3 height, 4 relationship status, 5 faith, 6 community, and any
 * other value language. Each case is false unless the application stage is exactly
 * "general_information_stage_2", so these checks can only hold during that stage.
 */
package app.onboarding

import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.onBoarding.OnboardingFragment

class GeneralInfoMissingCheck(private val fragment: OnboardingFragment, private val profile: Profile, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val fragment = fragment
        val profile = profile
        return when (kind) {
            0 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.smoking == null
            1 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.drinking == null
            2 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.settle == null
            // Height counts as missing only when it is the empty string, while the other fields
            // count as missing when null.
            3 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.heightString == ""
            4 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.relationship_status == null
            5 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.faith == null
            6 -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.community == null
            else -> fragment.homeViewModel.applicationStage == "general_information_stage_2" && profile.general_information.language == null
        }
    }
}
