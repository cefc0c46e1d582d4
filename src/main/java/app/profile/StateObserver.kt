/*
 * Applies a value to a DiscoverFragment, with a type code choosing how. Type 0 takes a Boolean and
 * enables or disables the fragment's action views and its isActionAvailable flag. Type 1 takes an
 * ApiResponse carrying profile_state and drives the progress bar, error popups and refreshState.
 * Any other type only dismisses the experience popup on success. It writes straight into the
 * fragment's binding and HomeViewModel, so it must run while the fragment's view exists.
 */
package app.profile

import com.google.gson.JsonObject
import android.view.View
import app.chat.ProfileUtils
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.R

/**
 * Implements (Any?) -> Unit so it can be passed as a plain callback. The cast in each branch fixes
 * the value type the caller must supply, and a wrong type throws ClassCastException.
 */
class StateObserver(private val type: Int, private val fragment: DiscoverFragment) : (Any?) -> Unit {
    override fun invoke(responseAny: Any?) {
        when (type) {
            0 -> {
                val available = responseAny as Boolean
                // The flag is stored first, so ActionClickListener code 0 and the error branch
                // below read the new value.
                fragment.isActionAvailable = available
                if(available){
                    fragment.binding!!.view1.isClickable = true
                    fragment.binding!!.likeButton.isClickable = true
                    fragment.binding!!.view2.isClickable = true
                    fragment.binding!!.view3.isClickable = true
                } else {
                    fragment.binding!!.likeButton.isClickable = false
                    fragment.binding!!.view1.isClickable = false
                    fragment.binding!!.view2.isClickable = false
                    fragment.binding!!.view3.isClickable = false
                }
            }
            1 -> {
                when (val response = responseAny as ApiResponse<*>) {

                    is ApiResponse.Loading -> {
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                    }
                    is ApiResponse.Error -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        // Errors are shown only while actions are available, so a failure is
                        // silent while they are disabled.
                        if (fragment.isActionAvailable) {
                            val errorMessage = response.errorResponse.message
                            // The server's message is used only when the error is flagged as a
                            // backend error and the message is non-empty. Otherwise, e.g. when
                            // is_backend_error is false, the generic error_message string is
                            // shown.
                            if (response.errorResponse.is_backend_error && errorMessage != null && errorMessage.isNotEmpty()) {
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.rootLayout, errorMessage)
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.rootLayout,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }
                    is ApiResponse.Success -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        // Expects data to be a JsonObject with a profile_state string; with the
                        // key absent, get returns null and the asString call then throws.
                        fragment.homeViewModel.profileState = (response.data as JsonObject).get("profile_state").asString
                        // Runs after the new state is saved, so refreshState sees it.
                        fragment.refreshState()
                    }
                }
            }
            else -> {
                // Loading and Error are ignored; only a success closes the popup.
                when (responseAny as ApiResponse<*>) {

                    is ApiResponse.Loading -> {

                    }
                    is ApiResponse.Error -> {

                    }
                    is ApiResponse.Success -> {
                        fragment.experiencePopupDialog.dismiss()
                    }
                }
            }
        }
    }
}
