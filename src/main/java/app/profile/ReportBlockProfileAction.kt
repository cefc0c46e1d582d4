/*
 * Sends a report-or-block request with the given params. The result, observed on the view
 * lifecycle, goes to a ChatConfirmAction built with the fragment, extra and case 1.
 */
package app.profile

import com.brirafen.app.ui.home.ChatFragment
import app.callbacks.ObserverFunctionAdapter
import kotlinx.coroutines.CoroutineScope

class ReportBlockProfileAction(
    private val fragment: ChatFragment,
    private val params: HashMap<String, String>,
    private val extra: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.chatViewModel.reportBlockProfile(params)
            .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(ChatConfirmAction(fragment, extra, 1), 3))
    }
}
