/*
 * Routes one callback value to one of twelve HomeFragment reactions, picked by the selector fixed
 * at construction, so a single class can serve as a LiveData observer, a Play services task
 * listener or a plain function. Each branch casts the untyped argument to the type it expects, so
 * an instance must only be registered where that type is delivered. Branches chain by building new
 * instances: selector 7 observes payment verification with selector 2, whose success observes own
 * info with selector 6, and selector 9 signs in to Firebase and passes selector 10 to the success
 * listener. Error branches show messages only while firstLaunch is true.
 */
package app.profile

import androidx.lifecycle.lifecycleScope
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.onboarding.FormattedAddress
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.ui.home.HomeFragment
import com.google.firebase.auth.AuthResult
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import app.dispatch.CallbackDispatcher
import app.dispatch.CommonUtils
import app.dispatch.MultiHandler
import app.ui.dialog.GenericBottomDialog
import com.google.android.gms.location.LocationSettingsResponse

class HomeResponseHandler(
    val fragment: HomeFragment,
    val selector: Int
) : Function1<Any?, Unit> {
    /**
     * The casts check only the outer class, not the ApiResponse type argument. A null argument
     * throws in every branch except 7, which ignores it.
     */
    override fun invoke(p: Any?) {
        when (selector) {
            // Selector 0 reacts only to errors, and only to backend errors that carry a non-empty
            // message; loading and success do nothing.
            0 -> {
                val response = p as ApiResponse<Any?>
                when(response){
                    is ApiResponse.Loading -> {

                    }

                    is ApiResponse.Error -> {
                        if (fragment.firstLaunch) {
                            if(response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty()) {
                                CommonUtils.showRelativeError(
                                    fragment.binding.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding.root
                                )
                            }
                        }

                    }
                    is ApiResponse.Success -> {

                    }
                }
            }
            // Selector 1 handles the plans-and-notes response. On a first-launch error it shows
            // the backend message when there is one and otherwise a generic offline popup with
            // R.string.error_message.
            1 -> {
                val response = p as ApiResponse<SubscriptionAndNotesResponse>
                when (response) {
                    is ApiResponse.Error -> {
                        if (fragment.firstLaunch) {
                            val errorMessage =
                                response.errorResponse.takeIf { it.is_backend_error }?.message
                            if (!errorMessage.isNullOrEmpty()) {
                                CommonUtils.showRelativeError(
                                    fragment.binding.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding.root
                                )
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        // The !! throws if a success carries no data. Each plan group is stored on
                        // homeViewModel and then passed to queryProductDetails under its key:
                        // extra notes with false as the second argument, and select, premium and
                        // plus with true.
                        fragment.homeViewModel.subscriptionAndNotes = response.data!!
                        fragment.homeViewModel.extraNotesPlans = response.data.extra_notes
                        fragment.queryProductDetails(
                            "extra_notes",
                            false,
                            response.data.extra_notes
                        )
                        val data = response.data
                        // show_weekly picks the weekly list for every group: when it is true,
                        // select, premium and plus all take their weekly variants; otherwise all
                        // three take the plain lists.
                        fragment.homeViewModel.selectPlans =
                            if (data.show_weekly) data.select_plans_weekly else data.select_plans
                        fragment.queryProductDetails(
                            "select", true,
                            fragment.homeViewModel.selectPlans
                        )
                        // Premium and plus plans are read back through
                        // homeViewModel.subscriptionAndNotes, assigned just above, instead of the
                        // local data; the nested lambdas shadow the name data.
                        fragment.homeViewModel.subscriptionAndNotes?.let { data ->
                            fragment.homeViewModel.premiumPlans =
                                if (data.show_weekly) data.subscription_plans_with_weekly else data.subscription_plans
                            fragment.queryProductDetails(
                                "premium",
                                true,
                                fragment.homeViewModel.premiumPlans
                            )

                            fragment.homeViewModel.subscriptionAndNotes?.let { data ->
                                fragment.homeViewModel.plusPlans =
                                    if (data.show_weekly) data.plus_plans_weekly else data.plus_plans
                                fragment.queryProductDetails(
                                    "plus",
                                    true,
                                    fragment.homeViewModel.plusPlans
                                )

                            }
                        }
                    }
                }
            }
            // Selector 2 handles errors the same way as selector 1. On success it does not read
            // the data; it starts observing ownInfoLiveData for the view lifecycle, and selector 6
            // handles each emission. Each further success adds another observer.
            2 -> {
                val response = p as ApiResponse<SubscriptionAndNotesResponse?>
                when (response) {
                    is ApiResponse.Error -> {
                        if (fragment.firstLaunch) {
                            val errorMessage =
                                response.errorResponse.takeIf { it.is_backend_error }?.message
                            if (!errorMessage.isNullOrEmpty()) {
                                CommonUtils.showRelativeError(
                                    fragment.binding.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding.root
                                )
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        fragment.homeFragmentViewModel.ownInfoLiveData.observe(
                            fragment.viewLifecycleOwner,
                            ObserverFunctionAdapter(HomeResponseHandler(fragment, 6), 5)
                        )

                    }
                }
            }
            // Selector 3 copies a Boolean into firstLaunch. This is the flag that every error
            // branch checks before it shows anything.
            3 -> {
                val boolean = p as Boolean
                fragment.firstLaunch = boolean
            }
            // Selector 4 prints each response to standard output. Only a success changes state, by
            // clearing isPhoneVerified.
            4 -> {
                val response = p as ApiResponse<Unit>

                println("Response $response")
                when (response) {
                    is ApiResponse.Error -> {
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        fragment.homeViewModel.isPhoneVerified = false
                    }
                }
            }
            // Selector 5 does not read the settings response. Any delivered value starts location
            // updates.
            5 -> {
                val location = p as LocationSettingsResponse
                fragment.startLocationUpdates()
            }
            // Selector 6 passes own-info data to updateOwnInfo, and the !! throws when the data is
            // null. Unlike selectors 1, 2 and 9, its error branch shows no offline popup when the
            // backend message is missing.
            6 -> {
                val response = p as ApiResponse<OwnInfo>

                when (response) {
                    is ApiResponse.Error -> {
                        if (fragment.firstLaunch) {
                            val errorMessage =
                                response.errorResponse.takeIf { it.is_backend_error }?.message
                            if (!errorMessage.isNullOrEmpty()) {
                                CommonUtils.showRelativeError(
                                    fragment.binding.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding.root
                                )
                            }

                        }
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        fragment.homeViewModel.updateOwnInfo(response.data!!)
                    }
                }

            }
            // Selector 7 takes an optional pair of a purchase token and a product id. It sends the
            // first value as purchase_token and the second as product_id; either value may be null
            // inside the map.
            7 -> {
                val purchaseDetails = p as Pair<String?, String?>?

                purchaseDetails?.let {
                    fragment.eventLiveData.value = null
                    val map = hashMapOf(
                        "purchase_token" to purchaseDetails.first,
                        "product_id" to purchaseDetails.second
                    )
                    // The verification result is observed with selector 2, so a successful
                    // verification leads on to observing own info.
                    fragment.homeFragmentViewModel.verifyGooglePayment(map)
                        .observe(
                            fragment.viewLifecycleOwner,
                            ObserverFunctionAdapter(HomeResponseHandler(fragment, 2), 5)
                        )

                }

            }
            // Selector 8 stores the FCM token, passes it to the event logger, and then sends it to
            // the server. A null token throws at the first !!, before anything is stored.
            // launchWhenCreated holds the update until the fragment's lifecycle is at least
            // CREATED.
            8 -> {
                val token = p as String?
                fragment.dataStore.setValue(DataStore.GCM_TOKEN, token!!)
                fragment.eventLogger.updateServerUninstallToken(token!!)
                fragment.lifecycleScope.launchWhenCreated {
                    fragment.homeViewModel.updateFcmToken(token)
                }

            }
            // Selector 9 receives a custom auth token. On success it signs in to Firebase with
            // that token; a failed sign-in goes to MultiHandler instead of back to this class.
            9 -> {
                val response = p as ApiResponse<String>

                when (response) {
                    is ApiResponse.Error -> {
                        if (fragment.firstLaunch) {
                            val errorMessage =
                                response.errorResponse.takeIf { it.is_backend_error }?.message
                            if (!errorMessage.isNullOrEmpty()) {
                                CommonUtils.showRelativeError(
                                    fragment.binding.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding.root
                                )
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        fragment.homeViewModel.firebaseAuth.signInWithCustomToken(response.data!!)
                            .addOnSuccessListener(CallbackDispatcher(HomeResponseHandler(fragment, 10), 16)
                            )
                            .addOnFailureListener(MultiHandler(13))
                    }
                }

            }
            // Selector 10 ignores the AuthResult. It prints the current user's uid, which may be
            // null.
            10 -> {
                val authResult = p as AuthResult

                val userInfo = fragment.homeViewModel.firebaseAuth.currentUser?.uid
                println(userInfo)
            }
            else -> {
                // Any other selector treats the value as a formatted-address response and handles
                // errors the same way as selector 1.
                val response = p as ApiResponse<FormattedAddress>
                when (response) {
                    is ApiResponse.Error -> {
                        if (fragment.firstLaunch) {
                            val errorMessage =
                                response.errorResponse.takeIf { it.is_backend_error }?.message
                            if (!errorMessage.isNullOrEmpty()) {
                                CommonUtils.showRelativeError(
                                    fragment.binding.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding.root
                                )
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        // On success, locationUpdatesRequested is set even when no dialog follows.
                        // The refresh dialog appears only when refresh_profile_list is exactly
                        // true; null or false skip it.
                        fragment.locationUpdatesRequested = true
                        if (response.data!!.refresh_profile_list == true) {
                            // Looking up the tag first means a repeated response does not open a
                            // second refresh dialog while one is still attached.
                            if (fragment.childFragmentManager.findFragmentByTag("Refresh Discover Dialog") == null) {
                                val dialog = GenericBottomDialog().apply {
                                    title = "New Location"
                                    message = "Refresh feed to see more members near you."
                                    buttonText = "Refresh Now"
                                    // Dismissing the dialog runs EditAudioPromptHolder with kind
                                    // 0.
                                    onDismiss = { EditAudioPromptHolder(fragment, 0)() }
                                }
                                val dialogFragmentManager = fragment.childFragmentManager
                                ProfileUtils.showDialogSafely(dialog, dialogFragmentManager, "Refresh Discover Dialog")
                            }
                        }
                    }
                }

            }
        }
    }
}
