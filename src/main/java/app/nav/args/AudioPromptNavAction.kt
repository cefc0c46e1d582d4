package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens the voice prompt recorder (EditAudioPromptFragment) for one question; the arguments are
 * the ones EditAudioPromptFragmentArgs reads. isFromDiscover is true when the recorder is opened
 * to refresh an earlier screen (the prompt list's shouldRefresh, or a prompt picked from
 * Discover).
 */
data class AudioPromptNavAction(
    val questionId: Int,
    val question: String,
    val isFromDiscover: Boolean,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_audio_prompt_editor

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("question_id", questionId)
            putString("question", question)
            putBoolean("isFromDiscover", isFromDiscover)
        }
}
