/*
 * Carries out the action confirmed in a chat dialog, chosen by clickId: 0 unmatches the
 * conversation whose id is trackingId, and any other value blocks the profile whose ref is
 * trackingId. The no-argument invoke starts the request, and each path hands a successful result,
 * with its payload and trackingId, to a follow-up callback held by the fragment. The one-argument
 * invoke serves as a result callback that does the same hand-off for a block success.
 */
package app.profile

import androidx.lifecycle.lifecycleScope
import com.brirafen.app.data.model.ApiResponse
import kotlinx.coroutines.launch
import com.brirafen.app.ui.home.ChatFragment

/*
 * Objective : Runs the confirmed unmatch of the conversation or block of the profile,
 * sending the request and handling its result.
 * */
class ChatConfirmAction(
    private val fragment: ChatFragment,
   private val trackingId: String,
   private val clickId: Int
) : () -> Unit, (Any?) -> Unit {
    override fun invoke() {
        when(clickId){
            0 -> {
                val payload = hashMapOf("conversation_id" to trackingId)
                val unmatchStateLiveData = fragment.chatViewModel.unmatchProfile(payload)
                // The LiveData is observed with the view's lifecycle owner, so results stop
                // arriving once the view is gone. Only a Success whose data has status true calls
                // followUpSuccessUnmatch; errors and loading produce no action here.
                unmatchStateLiveData.observe(fragment.viewLifecycleOwner) { result ->
                    when (result) {
                        is ApiResponse.Success -> {
                            val successData = result.data
                            if (successData?.status == true) {
                                fragment.followUpSuccessUnmatch?.invoke(payload, successData, trackingId)
                            }
                        }
                        is ApiResponse.Error -> {
                        }
                        is ApiResponse.Loading -> {
                        }
                    }
                }
            }
            else -> {
                val paramsBlockChat = hashMapOf("ref" to trackingId)
                // executeBlockProfile is called inside a coroutine in the fragment's
                // lifecycleScope. Its onSuccess passes the result to onSuccessBlockChat, which is
                // skipped when that callback is null.
                fragment.lifecycleScope.launch {
                    fragment.chatViewModel.executeBlockProfile(
                        bodyParams = paramsBlockChat,
                        onSuccess = {
                            fragment.onSuccessBlockChat?.invoke(paramsBlockChat, it, trackingId)
                        },
                        onError = { it, _ ->
                        }
                    )
                }
            }
        }
    }

    /** The result of the block request (ReportBlockProfileAction): a success hands its data on. */
    override fun invoke(result: Any?) {
        // The star projection accepts a Success of any data type; any other result, or null, does
        // nothing.
        if (result is ApiResponse.Success<*>) {
            fragment.onSuccessBlockChat?.invoke(hashMapOf("ref" to trackingId), result.data, trackingId)
        }
    }
}
