/*
 * Requests profiles while sending the fragment's pending interactions as status_array, and feeds
 * each emitted response to a mode 0 ActionListener, which clears those interactions after a
 * success.
 */
package app.profile

import androidx.lifecycle.asLiveData

import kotlinx.coroutines.CoroutineScope

import java.util.HashMap

import app.callbacks.ObserverFunctionAdapter

class FetchProfilesCoroutine(val fragment: DiscoverFragment, val isRefresh: Boolean) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Fetches profiles from the server, sending the collected swipe statuses.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val body: HashMap<String, Any> = hashMapOf("status_array" to fragment.interactions)
        fragment.discoverViewModel.repository.getProfiles(isRefresh, body).asLiveData().observe(
            fragment.viewLifecycleOwner,
            ObserverFunctionAdapter(ActionListener(fragment, isRefresh, 0), 4)
        )
    }

}
