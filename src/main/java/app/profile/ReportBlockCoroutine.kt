/*
 * Sends a report or block request and observes its results on the view lifecycle through
 * ApiResponseCallback kind 0 for ref.
 */
package app.profile

import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter

/** Coroutine: reports/blocks a profile. */
internal suspend fun DiscoverFragment.reportBlock(params: HashMap<String, String>, ref: String) {
    discoverViewModel.reportBlockProfile(params)
        .asLiveData()
        .observe(viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseCallback(this, ref, 0), 4))
}
