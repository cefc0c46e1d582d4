/*
 * Routes the results of several asynchronous requests to a SelectFragment, and responseType
 * decides which kind of result each instance handles. invoke casts its untyped argument to the
 * type that kind expects, and for ApiResponse values it branches on Loading, Success and Error.
 * Success data is written into the fragment's view models, which then drives list setup, result
 * display or an adapter refresh. The OPEN_SUBSCRIPTION kind takes a Boolean and stores it in
 * shouldRefresh, which each Error branch reads before it shows a popup.
 */
package app.profile

import app.chat.ProfileUtils
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.select.SelectListResponse
import com.brirafen.app.data.response.subscriptions.select.StateList

/**
 * Implements Function1 so an instance can be passed wherever a (Any?) -> Unit callback is taken;
 * the fragment and responseType stay fixed for the instance's lifetime.
 */
class ApiResponseHandler(private val fragment: SelectFragment, private val responseType: Int) :
    Function1<Any?, Unit> {

    /**
     * Each cast checks only the outer class at runtime, since the type argument is erased; an
     * argument of another class throws ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (responseType) {
            RV -> {
                val value = it as ApiResponse<SelectListResponse>
                // In RV and LOAD_MORE_RV, Loading passes true to setEmptyState, and both Success
                // and Error pass false.
                if (value is ApiResponse.Loading) fragment.setEmptyState(true)
                else if (value is ApiResponse.Success) {
                    fragment.navigator.logEvent("select_search")
                    fragment.setEmptyState(false)
                    val response = value.data
                    // With null data, the list, search count and filters keep their previous
                    // values, and only the empty state has changed.
                    response?.let {
                        fragment.viewModel.selectList = it
                        fragment.updateSearchCount(it.search_filters)
                        fragment.applySearchFilters(it)
                        fragment.setupList()
                    }
                } else if (value is ApiResponse.Error) {
                    fragment.setEmptyState(false)
                    if (fragment.shouldRefresh) {
                        // The backend text is used only when is_backend_error is true and the
                        // message is neither null nor empty, so the !! below cannot fail. Any
                        // other error shows R.string.error_message. Every Error branch below
                        // repeats this rule.
                        if (value.errorResponse.is_backend_error && !value.errorResponse.message.isNullOrEmpty())
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                value.errorResponse.message!!
                            )
                        else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.resources.getString(
                                    R.string.error_message
                                )
                            )
                        }
                    }
                }
            }
            LOAD_MORE_RV -> {
                val value = it as ApiResponse<SelectListResponse>
                if (value is ApiResponse.Loading) fragment.setEmptyState(true)
                else if (value is ApiResponse.Success) {
                    fragment.setEmptyState(false)
                    // LOAD_MORE_RV replaces selectList with the new response instead of appending
                    // to it, unlike the else branch.
                    value.data?.let {
                        fragment.applySearchFilters(it)
                    }
                    fragment.viewModel.selectList = value.data!!


                    // A null or empty nextCursor counts as having no further page, so
                    // trackOutOfDepthEvent runs before setupList.
                    if ((value.data as SelectListResponse).nextCursor.isNullOrEmpty()) {
                        fragment.trackOutOfDepthEvent()
                    }

                    fragment.setupList()
                } else if (value is ApiResponse.Error) {
                    fragment.setEmptyState(false)
                    if (fragment.shouldRefresh) {
                        if (value.errorResponse.is_backend_error && !value.errorResponse.message.isNullOrEmpty())
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                value.errorResponse.message!!
                            )
                        else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.resources.getString(
                                    R.string.error_message
                                )
                            )
                        }
                    }
                }
            }
            OPEN_SUBSCRIPTION -> {
                // A non-Boolean argument throws ClassCastException; the stored value controls the
                // popups in every Error branch.
                val value = it as Boolean
                fragment.shouldRefresh = value
            }
            CHECK_STATUS -> {
                val value = it as ApiResponse<StateList>

                // Loading has no effect here, so the screen stays as it is while the status
                // request runs.
                if (value is ApiResponse.Loading) {
                    //ignored
                } else if (value is ApiResponse.Success) {
                    // The safe call skips the assignment when selectSetting is null, so the state
                    // list is then dropped.
                    fragment.selectViewModel.selectSetting?.stateList = value.data

                } else if (value is ApiResponse.Error) {
                    if (fragment.shouldRefresh) {
                        if (value.errorResponse.is_backend_error && !value.errorResponse.message.isNullOrEmpty())
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                value.errorResponse.message!!
                            )
                        else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.resources.getString(
                                    R.string.error_message
                                )
                            )
                        }
                    }
                }
            }
            VERIFY -> {
                val value = it as ApiResponse<*>

                if (value is ApiResponse.Loading) {
                    // pendingDialog must be non-null here and in both later branches, since each
                    // of them uses !!; Success and Error dismiss the dialog that Loading shows.
                    ProfileUtils.showDialogSafely(
                        fragment.pendingDialog!!,
                        fragment.childFragmentManager,
                        "DiscoverProgressDialog"
                    )
                } else if (value is ApiResponse.Success) {
                    fragment.pendingDialog!!.dismiss()

                    // Success data is the own info returned by activateAccount.
                    fragment.viewModel.profileState =
                        (value.data as OwnInfo).profile_state

                    fragment.showResults()
                    // A null selectList means no list is stored yet, so both the list and the
                    // search filters are fetched; otherwise setupList shows the stored list again.
                    // isSelfieRequired is set after either path.
                    if (fragment.viewModel.selectList == null) {
                        fragment.fetchSelectList(false)
                        fragment.fetchSearchFilters()
                    } else fragment.setupList()
                    fragment.viewModel.isSelfieRequired = true
                } else if (value is ApiResponse.Error) {
                    fragment.pendingDialog!!.dismiss()

                    if (fragment.shouldRefresh) {
                        if (value.errorResponse.is_backend_error && !value.errorResponse.message.isNullOrEmpty())
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                value.errorResponse.message!!
                            )
                        else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.resources.getString(
                                    R.string.error_message
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // Any responseType other than 0 to 4 reaches this paging branch, which appends a
                // further page to the stored list.
                val value = it as ApiResponse<SelectListResponse>

                if (value is ApiResponse.Loading) {

                } else if (value is ApiResponse.Success) {
                    val response = value.data

                    fragment.isFirstLoad = false
                    // selectList must already be set, since it is read with !!, and nothing is
                    // appended while the stored list is empty. Example: with 20 stored users and a
                    // response of 10 users whose nextCursor is "abc", verificationAttempts grows
                    // by 20 because the size is read before addAll, loadingMore becomes true, and
                    // the list ends with 30 users.
                    if (fragment.viewModel.selectList!!.users.isNotEmpty()) {
                        fragment.viewModel.verificationAttempts += fragment.viewModel.selectList!!.users.size
                        // A null or empty cursor sets loadingMore false.
                        // LOAD_MORE_RV also treats an empty cursor as the end.
                        fragment.selectAdapter.loadingMore = !response!!.nextCursor.isNullOrEmpty()
                        fragment.viewModel.selectList!!.nextCursor = response.nextCursor
                        fragment.viewModel.selectList!!.users.addAll(response.users)
                    }

                    // The adapter is refreshed on every Success, even when nothing was appended.
                    fragment.selectAdapter.notifyDataSetChanged()
                } else if (value is ApiResponse.Error) {
                    if (fragment.shouldRefresh) {
                        if (value.errorResponse.is_backend_error && !value.errorResponse.message.isNullOrEmpty())
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                value.errorResponse.message!!
                            )
                        else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.resources.getString(
                                    R.string.error_message
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * VERIFY is 0 and the other constants run from 1 to 4; any other responseType goes to the else
     * branch of invoke.
     */
    companion object {
        const val RV = 1
        const val LOAD_MORE_RV = 2
        const val OPEN_SUBSCRIPTION = 3
        const val CHECK_STATUS = 4
        const val VERIFY = 0
    }
}
