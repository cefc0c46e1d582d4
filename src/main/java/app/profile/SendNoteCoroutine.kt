/*
 * Sends a note through the discover repository and observes the result on DiscoverFragment's view
 * lifecycle. Each response goes to NoteSendObserver kind 0, which updates selectList and logs by
 * messageType and note.
 */
package app.profile

import androidx.lifecycle.asLiveData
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
        owner.discoverViewModel.repository.sendNote(params).asLiveData()
            .observe(
                owner.viewLifecycleOwner, ObserverFunctionAdapter(
                NoteSendObserver(0, owner, messageType, note, ref), 4)
            )
    }
}
