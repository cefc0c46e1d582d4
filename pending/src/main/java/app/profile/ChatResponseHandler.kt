/*
 * Turns each ApiResponse for a page of chat items into fragment updates: loading sets isFetching
 * and shows the progress bar, success advances page and renders the new items ahead of the ones
 * already held, and error hides the bar and re-renders only the held items.
 */
package app.profile

import android.view.View
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.ChatFragment

class ChatResponseHandler(
    val fragment: ChatFragment,
    val previousItems: ArrayList<Any>,
    val append: Boolean
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val response = p1 as ApiResponse<List<Any?>>
        when (response) {
            is ApiResponse.Loading -> {
                fragment.isFetching = true
                fragment.binding.progressBar.visibility = View.VISIBLE
            }
            is ApiResponse.Success -> {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.page++
                if (response.data.isEmpty() || (response.data.size ?: 0) < 10) {
                    fragment.historyRequested = true
                }

                val newList = arrayListOf<Any>().apply {
                    if (response.data != null) {
                        addAll(response.data.filterNotNull())
                    }
                    addAll(previousItems)
                }
                fragment.renderMessages(newList, append)
            }
            is ApiResponse.Error -> {
                fragment.binding.progressBar.visibility = View.GONE
                fragment.renderMessages(previousItems, append)
            }
        }
    }
}
