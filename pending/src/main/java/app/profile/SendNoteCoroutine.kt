package app.profile

import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.data.enums.MessageType

class SendNoteCoroutine(
    val owner: DiscoverFragment,
    val params: HashMap<String, String>,
    val messageType: MessageType,
    val note: String,
    val ref: String
) {

    fun send() {
        // The result goes to NoteSendObserver with kind 0, the Discover path, observed against the
        // fragment's view lifecycle owner.
        androidx.lifecycle.i0_2.a(owner.discoverViewModel.repository.sendNote(params))
            .e(
                owner.viewLifecycleOwner, ObserverFunctionAdapter(
                NoteSendObserver(0, owner, messageType, note, ref), 4)
            )
    }
}
