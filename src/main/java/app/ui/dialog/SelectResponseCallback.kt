/*
 * Turns each ApiResponse from a state-list load or a subscription-and-notes load into UI updates.
 * For the select dialog, Loading shows the progress bar and makes bottomPane unclickable, while
 * Error and Success hide the bar and make the pane clickable again, so the pane is blocked only
 * while a load runs. For the profile menu, every outcome ends in navigateToMenuTab, so navigation
 * goes ahead even when the load fails.
 */
package app.ui.dialog

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.profile.ProfileMenuFragment
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.select.StateList

/**
 * Handles ApiResponse updates for two owners. Mode 0 is a state-list load for SelectPreferenceDialog; any
 * other mode is for ProfileMenuFragment. countryId is stored on success in mode 0, or passed to
 * navigateToMenuTab otherwise.
 */
class SelectResponseCallback(val countryId: Int, val mode: Int, val owner: Fragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any value that is not an ApiResponse throws ClassCastException here.
        val response = p1 as ApiResponse<*>
        when (mode) {
            0 -> {
                val fragment = owner as SelectPreferenceDialog
                if (response is ApiResponse.Error) {
                    val binding2 = fragment.binding!!
                    (binding2.progressBar as ProgressBar).setVisibility(8)
                    val binding3 = fragment.binding!!
                    binding3.bottomPane.setClickable(true)
                    val errorResponse = response.errorResponse
                    val errorMessage = errorResponse.message
                    // Only a backend error with a non-empty message is shown with its own text;
                    // any other error gets the generic error_message popup.
                    if (errorResponse.is_backend_error && errorMessage != null && errorMessage.length != 0) {
                        val requireContext = fragment.requireContext()
                        val binding4 = fragment.binding!!
                        val root = binding4.rootLayout
                        CommonUtils.showConstraintError(root, "getRoot(...)", response, requireContext, root)
                    } else {
                        ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.rootLayout, fragment.resources.getString(R.string.error_message))
                    }
                } else if (response is ApiResponse.Success<*>) {
                    // stateList changes only on success, so after an error the dialog keeps its
                    // previous stateList.
                    fragment.stateList = response.data as StateList?
                    fragment.countryId = countryId
                    val binding5 = fragment.binding!!
                    (binding5.progressBar as ProgressBar).setVisibility(8)
                    val binding6 = fragment.binding!!
                    binding6.bottomPane.setClickable(true)
                } else if (response is ApiResponse.Loading) {
                    val binding7 = fragment.binding!!
                    (binding7.progressBar as ProgressBar).setVisibility(0)
                    val binding8 = fragment.binding!!
                    binding8.bottomPane.setClickable(false)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val fragment = owner as ProfileMenuFragment
                if (response is ApiResponse.Error) {
                    // The error is shown only while navigationEnabled is true; navigateToMenuTab
                    // runs either way.
                    if (fragment.navigationEnabled) {
                        val errorResponse = response.errorResponse
                        val errorMessage = errorResponse.message
                        if (errorResponse.is_backend_error && errorMessage != null && errorMessage.length != 0) {
                            val requireContext = fragment.requireContext()
                            val binding9 = fragment.binding!!
                            val root = binding9.rootLayout
                            CommonUtils.showRelativeError(root, "getRoot(...)", response, requireContext, root)
                        } else {
                            ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.rootLayout, fragment.resources.getString(R.string.error_message))
                        }
                    }
                    fragment.navigateToMenuTab(countryId)
                } else if (response is ApiResponse.Loading) {
                    // Loading also navigates, so a single load that passes through Loading and
                    // then Success calls navigateToMenuTab twice.
                    fragment.navigateToMenuTab(countryId)
                } else if (response is ApiResponse.Success<*>) {
                    val homeViewModel = fragment.homeViewModel
                    // A Success with null data throws here, and the data must be a
                    // SubscriptionAndNotesResponse for the cast to pass.
                    val data = response.data!!
                    homeViewModel.subscriptionAndNotes = data as SubscriptionAndNotesResponse
                    fragment.navigateToMenuTab(countryId)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
