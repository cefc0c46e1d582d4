/*
 * Supplies step checks and a navigation target, chosen by kind. Kinds 0 to 2 report whether the
 * application stage equals "underage", "photos" or "general_information_stage_1". Any other kind
 * builds a field-selector argument from the community names in fieldSteps and returns the action
 * id of the resulting directions.
 */
package app.onboarding

import com.brirafen.app.R
import com.brirafen.app.data.model.FieldSelectorFragmentArgument
import com.brirafen.app.data.model.applicationFields.Community
import com.brirafen.app.ui.onBoarding.OnboardingFragment

class OnboardingStageCheck(private val fragment: OnboardingFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val fragment = fragment
        when (kind) {
            0 -> {
                return fragment.homeViewModel.applicationStage == "underage"
            }
            1 -> {
                return fragment.homeViewModel.applicationStage == "photos"
            }
            2 -> {
                return fragment.homeViewModel.applicationStage == "general_information_stage_1"
            }
            else -> {
                val communities: List<Community> =
                    fragment.fieldSteps
                // Only the names go to the selector, so a picked position maps back to fieldSteps
                // by index, which is how CommunitySelectionHandler reads it.
                val fields = communities.map { it.name }
                val actionFaithFragmentSelf = FieldSelectorFragmentArgument(
                    icon = R.drawable.blob_community,
                    message = "Your community",
                    listData = fields
                )
                return FieldSelectorDirections(actionFaithFragmentSelf).actionId
            }
        }
    }
}
