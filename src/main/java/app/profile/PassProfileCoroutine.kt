/*
 * Asks the discover repository to pass a profile and observes the resulting LiveData on the view
 * lifecycle, handing each response, together with the ref, to ApiResponseCallback.
 */
package app.profile

import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter

class PassProfileCoroutine(
    val owner: DiscoverFragment,
    val params: HashMap<String, String>,
    val ref: String
) {

    fun pass() {
        owner.discoverViewModel.repository.passProfile(params).asLiveData()
            .observe(
                owner.viewLifecycleOwner, ObserverFunctionAdapter(
                ApiResponseCallback(owner, ref, 2), 4)
            )
    }
}
