/*
 * Starts the connect-profile request with the given body and observes its LiveData on the
 * fragment's view lifecycle, passing each response to an ApiResponseCallback built with the
 * profile ref and the value 1.
 */
package app.profile

import androidx.lifecycle.asLiveData

import kotlinx.coroutines.CoroutineScope

import java.util.HashMap

import app.callbacks.ObserverFunctionAdapter

class ConnectProfileCoroutine(val fragment: DiscoverFragment,
                              val body: HashMap<String, String>,
                              val profileref: String) : suspend (CoroutineScope) -> Unit {

    /**
     * Connects this user with another one. This is a api call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.discoverViewModel.repository.connectProfile(body).asLiveData().observe(fragment.viewLifecycleOwner,
            ObserverFunctionAdapter(ApiResponseCallback(fragment, profileref, 1), 4)
        )
    }

}
