package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens the ice-breaker editor (EditIceBreakerFragment) on one question: its id, text and hint,
 * the current answer ("" for a new one) and the slot index.
 */
data class IcebreakerEditNavAction(
    val questionId: Int,
    val question: String,
    val answer: String,
    val index: Int,
    val hint: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_edit_ice_breaker

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("question_id", questionId)
            putString("question", question)
            putString("answer", answer)
            putInt("index", index)
            putString("hint", hint)
        }
}
