/*
 * Routes LiveData updates from the delete-account screen into DeleteAccountFragment, choosing the
 * branch by the kind fixed at construction. Kind 0 handles the settings request and fills the
 * reason list, kind 1 stores canDelete, and every other kind handles the delete request. Both
 * request branches show the progress bar on Loading, hide it on any result, and report errors only
 * while canDelete is true. A successful delete turns off push notifications and clears stored
 * values.
 */
package app.nav.args2

import android.view.View
import android.widget.RelativeLayout
import com.brirafen.app.R
import app.chat.ChatListenerHolder
import app.chat.ProfileUtils
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.discover.Setting
import app.dispatch.CommonUtils
import com.brirafen.app.ui.home.menu.DeleteAccountFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * p is typed Any?, so each branch casts it, and a value of the wrong type for the kind throws
 * ClassCastException.
 */
internal class DeleteAccountCallback(
    private val fragment: DeleteAccountFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    // kind 0 observes the settings request, 1 the flag update, anything else the delete request
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val response = p as ApiResponse<Setting>
                with(fragment) {
                    when (response) {
                        is ApiResponse.Loading -> {
                            binding!!.progressBar.visibility = View.VISIBLE
                        }

                        is ApiResponse.Success -> {
                            binding!!.progressBar.visibility = View.GONE
                            // response.data!! throws if a Success arrives with null data, and it
                            // does so before the reasons are populated from the new setting.
                            homeViewModel.appSetting = response.data!!
                            populateDeleteReasons()
                        }

                        is ApiResponse.Error -> {
                            binding!!.progressBar.visibility = View.GONE
                            if (canDelete) {
                                // takeIf keeps the message only when is_backend_error is true; for
                                // example, a non-backend error with message "timeout" gives null
                                // and falls to the generic popup.
                                val errorMsg = response.errorResponse.message.takeIf { response.errorResponse.is_backend_error }
                                if (errorMsg.isNullOrEmpty()) {
                                    ProfileUtils.showOfflinePopup(requireContext(), binding!!.root, resources.getString(R.string.error_message))
                                } else {
                                    // The root is cast to RelativeLayout, so this branch throws if
                                    // the layout's root is another view type.
                                    CommonUtils.showRelativeError(binding!!.root as RelativeLayout, "getRoot(...)", response, requireContext(), binding!!.root as RelativeLayout)
                                }
                            }
                        }
                    }
                }
            }

            // This is the flag that the Error branches of kinds 0 and 2 check before showing
            // anything.
            1 -> fragment.canDelete = p as Boolean
            else -> {
                // Kind 2 is the kind that submitDeleteAccount registers on the delete request.
                val response = p as ApiResponse<*>
                with(fragment) {
                    when (response) {
                        is ApiResponse.Loading -> {
                            binding!!.progressBar.visibility = View.VISIBLE
                        }

                        is ApiResponse.Error -> {
                            binding!!.progressBar.visibility = View.GONE
                            if (canDelete) {
                                val errorMsg = (response.errorResponse.message).takeIf { response.errorResponse.is_backend_error }
                                if (errorMsg.isNullOrEmpty()) {
                                    ProfileUtils.showOfflinePopup(requireContext(), binding!!.root, resources.getString(R.string.error_message))
                                } else {
                                    CommonUtils.showRelativeError(binding!!.root as RelativeLayout, "getRoot(...)", response, requireContext(), binding!!.root as RelativeLayout)
                                }
                            }
                        }

                        is ApiResponse.Success -> {
                            binding!!.progressBar.visibility = View.GONE
                            // Teardown runs at most once per enabled state because the flag is
                            // cleared first, so a second Success goes straight to clearing the
                            // store.
                            if (homeViewModel.isNotificationsEnabled) {
                                homeViewModel.isNotificationsEnabled = false
                                // A null fcmToken throws here, before the disconnect is
                                // launched.
                                ChatListenerHolder.removePushNotifications(homeViewModel.channelList, homeViewModel.fcmToken!!)
                                // Shut the PubNub client down off the main thread
                                lifecycleScope.launch(Dispatchers.IO) {
                                    ChatListenerHolder.disconnect()
                                }
                            }
                            // Runs on every successful delete, whether or not notifications were
                            // on; a null dataStore skips it.
                            dataStore?.clearAllValues()
                        }
                    }
                }
            }
        }
    }
}
