/*
 * Sends the given location to the home view model. The response, observed on the fragment's view
 * lifecycle, goes to a HomeResponseHandler built with case 11.
 */
package app.profile

import android.location.Location
import com.brirafen.app.ui.home.HomeFragment
import app.callbacks.ObserverFunctionAdapter
import kotlinx.coroutines.CoroutineScope

class UpdateLocationAction(
    private val fragment: HomeFragment,
    private val location: Location
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.homeFragmentViewModel.updateLocation(location)
            .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(HomeResponseHandler(fragment, 11), 5))
    }
}
