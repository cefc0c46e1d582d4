/*
 * Sends a note request and observes its result through a NoteSendObserver that carries the message
 * type, text and tag. Without waiting for that result, it plays the note animation at once.
 */
package app.profile

import com.brirafen.app.R
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.ui.home.ViewProfileFragment
import app.callbacks.ObserverFunctionAdapter
import kotlinx.coroutines.CoroutineScope

class SendNoteAction(
    private val fragment: ViewProfileFragment,
    private val params: HashMap<String, String>,
    private val messageType: MessageType,
    private val noteText: String,
    private val noteTag: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profileFragment = fragment
        profileFragment.profileViewModel.sendNote(params)
            .observe(
                profileFragment.viewLifecycleOwner,
                ObserverFunctionAdapter(NoteSendObserver(1, profileFragment, messageType, noteText, noteTag), 11)
            )
        // Only when the fragment was opened from select does selectIndex advance; that case also
        // passes true to the animation, and every other case passes false.
        if (profileFragment.args.isFromSelect) {
            profileFragment.selectIndex++
            profileFragment.playActionAnimation(R.drawable.note_animation_koode, true)
        } else {
            profileFragment.playActionAnimation(R.drawable.note_animation_koode, false)
        }
    }
}
