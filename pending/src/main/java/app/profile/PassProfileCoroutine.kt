package app.profile

import app.callbacks.ObserverFunctionAdapter

class PassProfileCoroutine(
    val owner: DiscoverFragment,
    val params: HashMap<String, String>,
    val ref: String
) {

    fun pass() {
        // The pass result goes to ApiResponseCallback with kind 2, observed against the fragment's
        // view lifecycle owner.
        androidx.lifecycle.i0_2.a(owner.discoverViewModel.repository.passProfile(params))
            .e(
                owner.viewLifecycleOwner, ObserverFunctionAdapter(
                ApiResponseCallback(owner, ref, 2), 4)
            )
    }
}
