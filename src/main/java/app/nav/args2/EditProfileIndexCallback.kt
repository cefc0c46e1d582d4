/*
 * Receives an icebreaker index and, by position, opens either the icebreaker list to add one or
 * the editor for the existing icebreaker at that index. Both paths wait for isRecyclerReady,
 * switch off discover mode, and copy the response's icebreaker questions into the view model's
 * imageList before navigating.
 */
package app.nav.args2

import app.nav.args.IcebreakerEditNavAction
import app.nav.args.StartIceBreakerList
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.ui.home.menu.EditProfileFragment

class EditProfileIndexCallback(
    private val fragment: EditProfileFragment, private val response: SelfProfileResponse,
    private val position: Int
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {

        when (position) {
            0 -> {
                if (fragment.isRecyclerReady) {
                    fragment.homeViewModel.isDiscoverEnabled = false
                    fragment.homeViewModel.imageList = response.icebreaker_questions.toMutableList()
                    fragment.eventLogger.logEvent("added_icebreaker")
                    // The index is passed on unchanged to the list screen.
                    val action = StartIceBreakerList(it)
                    fragment.navController.navigate(
                        action
                    )
                }
            }

            else -> {
                if (fragment.isRecyclerReady) {
                    fragment.homeViewModel.isDiscoverEnabled = false
                    fragment.homeViewModel.imageList = response.icebreaker_questions.toMutableList()
                    // The index must be valid for fragment.icebreakers, and that list must be
                    // non-null; otherwise this throws.
                    val icebreaker = fragment.icebreakers!![it]
                    // Inside firstOrNull, it is the question rather than the index. The hint comes
                    // from the stored self profile by question_id, and it is empty when that
                    // response is null or no question matches.
                    val hint = fragment.homeViewModel.selfProfileResponse
                        ?.icebreaker_questions
                        ?.firstOrNull { it.question_id == icebreaker.question_id }
                        ?.hint ?: ""
                    val action = IcebreakerEditNavAction(
                        questionId = icebreaker.question_id,
                        question = icebreaker.question,
                        answer = icebreaker.answer,
                        index = it,
                        hint = hint
                    )
                    fragment.navController.navigate(action)
                }
            }
        }
    }
}
