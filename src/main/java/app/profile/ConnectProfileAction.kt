/*
 * Sends a connect-profile request with the given params. Each response observed on the fragment's
 * view lifecycle goes to a ResponseDispatcher built with case 5, the fragment and sourceTag.
 */
package app.profile

import com.brirafen.app.ui.home.ViewProfileFragment
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.ResponseDispatcher
import kotlinx.coroutines.CoroutineScope

class ConnectProfileAction(
    private val fragment: ViewProfileFragment,
    private val params: HashMap<String, String>,
    private val sourceTag: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.profileViewModel.connectProfile(params)
            .observe(
                fragment.viewLifecycleOwner,
                ObserverFunctionAdapter(ResponseDispatcher(5, fragment, sourceTag), 11)
            )
    }
}
