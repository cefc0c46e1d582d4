/*
 * Routes one callback value to one of many handlers, picked by an integer case, so one
 * function-object class can serve for many different lambdas. Each case casts target and argument,
 * the values captured at construction, to the types that case needs, and casts the incoming value
 * to the type its caller delivers; a type mismatch throws ClassCastException. The ApiResponse
 * cases branch on Error, Loading and Success, and any other subtype throws
 * NoWhenBranchMatchedException. Several of them show a loader view on Loading and hide it on the
 * other two. Cases 19 and 21 hand off to the two private helpers at the bottom, and others forward
 * to library calls, a handler or a mutex.
 */
package app.callbacks

import android.location.Location
import android.net.Uri
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.NavigationInternals
import androidx.viewpager2.widget.ViewPager2
import androidx.browser.customtabs.CustomTabsIntent
import app.binding.TabsBinding
import app.chat.CashfreePaymentLauncher
import app.chat.DelayedHandler
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.chat.Resource
import app.nav.NavDirectionsFactory
import app.dispatch.CommonUtils
import app.events.ChannelEventTarget
import app.locks.LockWaiter
import app.nav.args.StartImageInappropriate
import app.nav.args.StartOnboardingNav
import app.profile.DiscoverFragment
import app.profile.InvitesActions
import app.profile.InvitesFragment
import app.profile.discoverPopupUpdateWithSource
import com.brirafen.app.databinding.SingleEditTextSaveBinding
import app.ui.dialog.ExperiencePopupDialog
import app.verification.ui.ModelLoadTask
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.AudioPrompt
import com.brirafen.app.data.model.IceBreaker
import com.brirafen.app.data.response.home.CommunityListResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.login.PhoneCode
import com.brirafen.app.data.response.login.VerifyOtpResponse
import com.brirafen.app.data.response.onboarding.FormattedAddress
import com.brirafen.app.data.response.subscriptions.CashFreeResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.ui.home.ChatFragment
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.home.ViewProfileFragment
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import com.brirafen.app.ui.home.menu.EditIceBreakerFragment
import com.brirafen.app.ui.home.menu.GeneralInfoFragment
import com.brirafen.app.ui.home.menu.ManageSubscriptionFragment
import com.brirafen.app.ui.home.menu.MyStoryFragment
import com.brirafen.app.ui.login.OtpFragment
import com.brirafen.app.ui.login.PhoneNumberFragment
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment
import com.cashfree.pg.core.api.CFSession
import com.google.firebase.appcheck.AppCheckToken
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.pubnub.api.endpoints.remoteaction.ComposableRemoteAction
import com.pubnub.api.endpoints.remoteaction.MappingRemoteAction
import com.pubnub.api.models.consumer.files.PNPublishFileMessageResult
import com.pubnub.api.models.consumer.pubsub.PNEvent
import com.pubnub.api.v2.callbacks.Result
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import com.pubnub.internal.v2.entities.ChannelImpl
import com.pubnub.kmp.PNFutures
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Single callback that runs one of several handlers, chosen by [kind],
 * with [target] and [argument] as the captured values.
 */
class ResponseDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Returns Unit for the UI cases. Cases 16, 17, 20 and 22 to 24 return whatever their delegated
     * call returns, and case 20 can return null. Any kind outside 0 to 25 reaches the else branch,
     * which treats target as a Mutex.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Case 0 handles the result of uploading one picked image. The captured Uri identifies
            // that image in selectedImages by comparing its string form with each entry's photo.
            0 -> {
                val response = value as ApiResponse<*>
                val fragment = target as ImagePickerFragment
                val uri = argument as Uri
                // On failure the entry stays in the list, but its replace and loading flags are
                // cleared so the adapter stops drawing it as in progress.
                if (response is ApiResponse.Error) {
                    val image = fragment.selectedImages.find { it.photo == uri.toString() }
                    if (image != null) {
                        image.is_replace = false
                        image.is_loading = false
                        val idx = fragment.selectedImages.indexOf(image)
                        // Redraws only the changed row when its position is known, and otherwise
                        // falls back to redrawing the whole list.
                        if (idx != -1) fragment.photoAdapter.notifyItemChanged(idx)
                        else fragment.photoAdapter.notifyDataSetChanged()
                    }
                    // Restores isRequesting to the value the Loading branch saved in isUploading.
                    // For example, if isRequesting was false when Loading arrived, Loading stores
                    // false in isUploading and sets isRequesting to true, and this line puts false
                    // back.
                    fragment.isRequesting = fragment.isUploading
                    // Both Error and Success hand the updated list back to onSelectionChanged, so
                    // the fragment sees the new flags or the removal.
                    fragment.onSelectionChanged(fragment.selectedImages)
                    return Unit
                }
                if (response is ApiResponse.Loading) {
                    // Saves the current isRequesting before forcing it true, so Error or Success
                    // can restore it later.
                    fragment.isUploading = fragment.isRequesting
                    fragment.isRequesting = true
                    return Unit
                }
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                // The Success body is read as a map. A message key takes the rejection path below;
                // without it, the entry is updated from the returned photo value.
                val body = response.data!! as HashMap<String, *>
                if (!body.containsKey("message")) {
                    val image = fragment.selectedImages.find { it.photo == uri.toString() }
                    if (image != null) {
                        // Replaces the local Uri string with the server's photo string, so later
                        // lookups by this Uri no longer match this entry.
                        image.photo = body["photo"] as String
                        image.is_replace = false
                        image.is_loading = false
                        // Face detection fields are copied only while editing; otherwise the entry
                        // keeps its earlier values.
                        if (fragment.isEditing) {
                            image.isFaceDetected = body["isFaceDetected"] as Boolean?
                            image.faceDetectionTime = body["faceDetectionTime"] as Long?
                        }
                        // An empty originalImagePath leaves the entry's own original_image_path
                        // unchanged.
                        if (fragment.originalImagePath.isNotEmpty()) image.original_image_path = fragment.originalImagePath
                        val idx = fragment.selectedImages.indexOf(image)
                        if (idx != -1) fragment.photoAdapter.notifyItemChanged(idx)
                        else fragment.photoAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Removes every entry whose photo matches the Uri, duplicates included, and
                    // redraws the whole list because positions shift after a removal.
                    fragment.selectedImages.removeAll { it.photo.toString() == uri.toString() }
                    fragment.photoAdapter.notifyDataSetChanged()
                    val dialog = fragment.photoLimitReachedDialog
                    dialog.title = "Oops!"
                    dialog.buttonText = "Close"
                    // Uses an empty message when the key holds something other than a String.
                    dialog.setMessage((body["message"] as? String) ?: "")
                    ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Photo Upload Limit Reached")
                }
                fragment.isRequesting = fragment.isUploading
                fragment.onSelectionChanged(fragment.selectedImages)
                return Unit
            }
            // Case 1 handles a chat request. On success the captured File becomes the adapter's
            // playback audio file.
            1 -> {
                val response = value as ApiResponse<*>
                val fragment = target as ChatFragment
                if (response is ApiResponse.Error) {
                    val msg = response.errorResponse.message
                    val context = fragment.requireContext()
                    val root = fragment.binding.root as ConstraintLayout
                    // A backend error with a non-empty message goes to showConstraintError. Any
                    // other error, including a backend error with an empty message, shows the
                    // offline popup with the error_message string.
                    if (response.errorResponse.is_backend_error && !msg.isNullOrEmpty()) CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                    else {
                        val message = fragment.resources.getString(R.string.error_message)
                        ProfileUtils.showOfflinePopup(context, root, message)
                    }
                    return Unit
                }
                // Loading does nothing here, so this screen shows no loader for this request.
                if (response is ApiResponse.Loading) return Unit
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                fragment.chatAdapter.playbackState.audioFile = (argument as File)
                // Redraws every row, since this callback knows no single position tied to the
                // playback state.
                fragment.chatAdapter.notifyDataSetChanged()
                return Unit
            }
            2 -> {
                // Case 2 receives an event URL from the popup, logs the interest event, and then
                // sends a state of ask_me_later together with that URL.
                val eventUrl = value as String
                val fragment = target as DiscoverFragment
                fragment.eventLogger.logEvent("mixer_interested")
                val params = HashMap<String, Any?>()
                params["state"] = "ask_me_later"
                val popup = argument as ExperiencePopupDialog
                // The coroutine runs in the popup's lifecycle scope, so it is cancelled if the
                // popup is destroyed before it finishes.
                popup.lifecycleScope.launch { fragment.discoverPopupUpdateWithSource(params, popup, eventUrl) }
                return Unit
            }
            3 -> {
                // Case 3 selects a home tab. A null index means no page was given, so the choice
                // depends on whether the view model holds a phone number.
                val index = value as Int?
                val tabs = argument as TabsBinding
                if (index == null) {
                    val fragment = target as HomeFragment
                    // Passing false to setCurrentItem switches pages without the smooth-scroll
                    // animation.
                    if (fragment.homeViewModel.phoneNumber == null) (tabs.viewPager as ViewPager2).setCurrentItem(0, false)
                    else {
                        // The tab layout must have a tab at position 3; getTabAt returns null
                        // otherwise, and the non-null assertion then throws.
                        val tab = (tabs.tabLayout as TabLayout).getTabAt(3)
                        fragment.configureTabView(tab!!)
                    }
                } else (tabs.viewPager as ViewPager2).setCurrentItem(index, false)
                return Unit
            }
            4 -> {
                // Case 4 refreshes own info after an invites action. Errors are shown only while
                // shouldRefresh is set.
                val response = value as ApiResponse<*>
                val fragment = target as InvitesFragment
                if (response is ApiResponse.Error) {
                    if (fragment.shouldRefresh) {
                        // Only backend errors with a non-empty message are shown. Unlike the other
                        // cases, no offline popup appears for other errors.
                        if (response.errorResponse.is_backend_error) {
                            val msg = response.errorResponse.message
                            if (!msg.isNullOrEmpty()) {
                                val context = fragment.requireContext()
                                val root = fragment.binding!!.rootLayout
                                CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                            }
                        }
                    }
                    return Unit
                }
                if (response is ApiResponse.Loading) return Unit
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                // A Success with null data still reaches updateOwnInfo, because the cast allows
                // null.
                val info = response.data as OwnInfo?
                fragment.homeViewModel.updateOwnInfo(info)
                // With no captured InvitesActions, the fragment fetches own info again; otherwise
                // the captured action runs instead.
                val dialog = argument as InvitesActions?
                if (dialog == null) fragment.fetchOwnInfo(null)
                else dialog.invoke()
                return Unit
            }
            5 -> {
                // Case 5 handles the result of a like or request sent from a profile. Success is
                // checked first here, and Loading is checked last.
                val response = value as ApiResponse<*>
                val fragment = target as ViewProfileFragment
                if (response is ApiResponse.Success) {
                    // Removes from the cached discover list the user whose general_information.ref
                    // equals the captured id. Nothing is removed when the list is null or empty,
                    // or when no user matches.
                    val discover = fragment.homeViewModel.discoverResponse
                    if (discover != null) {
                        val users = discover.users
                        if (users != null && users.isNotEmpty()) {
                            val storyId = argument as String?
                            val idx = users.indexOfFirst { it.general_information.ref == storyId }
                            if (idx != -1) {
                                // isPremiumUser is set to true only when a matching user was found
                                // and removed.
                                fragment.homeViewModel.isPremiumUser = true
                                fragment.homeViewModel.discoverResponse!!.users.removeAt(idx)
                            }
                        }
                    }
                    // Picks one event name. A received like gives match_like, a sent request gives
                    // match_note, and neither gives select_like; when both flags are set,
                    // match_like wins.
                    if (fragment.profile.has_received_like) fragment.eventLogger.logEvent("match_like")
                    else if (fragment.profile.has_sent_request) fragment.eventLogger.logEvent("match_note")
                    else fragment.eventLogger.logEvent("select_like")
                    return Unit
                }
                if (response is ApiResponse.Error) {
                    // Errors are shown only when firstLoad is set; later errors pass without any
                    // message.
                    if (fragment.firstLoad) {
                        val msg = response.errorResponse.message
                        val context = fragment.requireContext()
                        val root = fragment.binding!!.root as ConstraintLayout
                        if (response.errorResponse.is_backend_error && !msg.isNullOrEmpty()) CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                        else {
                            val message = fragment.resources.getString(R.string.error_message)
                            ProfileUtils.showOfflinePopup(context, root, message)
                        }
                    }
                    return Unit
                }
                // Loading needs no action, but any other response subtype throws.
                if (response !is ApiResponse.Loading) throw NoWhenBranchMatchedException()
                return Unit
            }
            6 -> {
                // Case 6 saves an audio prompt. linearLayout2 serves as the loader view, and
                // visibility 8 is View.GONE while 0 is View.VISIBLE.
                val response = value as ApiResponse<*>
                val fragment = target as EditAudioPromptFragment
                if (response is ApiResponse.Error) {
                    fragment.binding!!.linearLayout2!!.setVisibility(8)
                    // Errors are shown only on first launch. The loader is hidden in every case.
                    if (fragment.isFirstLaunch) {
                        val msg = response.errorResponse.message
                        val context = fragment.requireContext()
                        val root = fragment.binding!!.root as RelativeLayout
                        // Uses the RelativeLayout variant of the error view because this screen's
                        // root is a RelativeLayout.
                        if (response.errorResponse.is_backend_error && !msg.isNullOrEmpty()) CommonUtils.showRelativeError(root, "getRoot(...)", response, context, root)
                        else {
                            val message = fragment.resources.getString(R.string.error_message)
                            ProfileUtils.showOfflinePopup(context, root, message)
                        }
                    }
                    return Unit
                }
                if (response is ApiResponse.Loading) {
                    fragment.binding!!.linearLayout2!!.setVisibility(0)
                    return Unit
                }
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                fragment.binding!!.linearLayout2!!.setVisibility(8)
                val existing = fragment.homeViewModel.selfProfileResponse
                if (existing != null) {
                    val user = existing.user
                    // Reads the prompt from the Ref holder at callback time, so a change made to
                    // its element after this callback was built is still seen.
                    if (user != null) user.audio_prompt = (argument as Ref.ObjectRef<AudioPrompt?>).element
                }
                val updatedProfile = fragment.homeViewModel
                // Reads two ints from the JSON body. Gson's get returns null for a missing key,
                // and calling asInt on that null throws.
                val responseData = response.data!! as JsonObject
                updatedProfile.profileCompletionPercentage = responseData.get("percentage_profile_complete").asInt
                fragment.homeViewModel.profileCompleteWithoutSelfieFlag = responseData.get("profile_complete_without_selfie").asInt
                val info = fragment.homeViewModel.ownInfo
                // Marks the prompt as present only when ownInfo is loaded; a null ownInfo is
                // skipped.
                info?.has_audio_prompt = true
                // Pops back to home when hasSavedPrompt is set, and otherwise to the edit profile
                // screen. Passing false keeps that destination on the stack.
                if (fragment.hasSavedPrompt) fragment.navController.popBackStack(R.id.homeFragment, false)
                else fragment.navController.popBackStack(R.id.editProfileFragment, false)
                return Unit
            }
            7 -> {
                val response = value as ApiResponse<*>
                // Case 7 saves icebreakers with the same flow as case 6. Errors anchor on the
                // slot1 view and show only when showErrors is set.
                val fragment = target as EditIceBreakerFragment
                if (response is ApiResponse.Error) {
                    fragment.binding.loaderLayout.setVisibility(8)
                    if (fragment.showErrors) {
                        val msg = response.errorResponse.message
                        val context = fragment.requireContext()
                        val root = fragment.binding.slot1 as ConstraintLayout
                        if (response.errorResponse.is_backend_error && !msg.isNullOrEmpty()) CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                        else {
                            val message = fragment.resources.getString(R.string.error_message)
                            ProfileUtils.showOfflinePopup(context, root, message)
                        }
                    }
                    return Unit
                }
                if (response is ApiResponse.Loading) {
                    fragment.binding.loaderLayout.setVisibility(0)
                    return Unit
                }
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                fragment.binding.loaderLayout.setVisibility(8)
                val existing = fragment.homeViewModel.selfProfileResponse
                if (existing != null) {
                    val user = existing.user
                    // Stores the captured list itself in the cached profile rather than a copy of
                    // it.
                    if (user != null) user.icebreakers = argument as MutableList<IceBreaker>
                }
                val updatedProfile = fragment.homeViewModel
                val responseData = response.data!! as JsonObject
                updatedProfile.profileCompletionPercentage = responseData.get("percentage_profile_complete").asInt
                fragment.homeViewModel.profileCompleteWithoutSelfieFlag = responseData.get("profile_complete_without_selfie").asInt
                val info = fragment.homeViewModel.ownInfo
                info?.has_icebreakers = true
                // Unlike case 6, this case always pops back to home.
                fragment.navController.popBackStack(R.id.homeFragment, false)
                return Unit
            }
            8 -> {
                // Case 8 applies a picked height. The index must lie within the captured list of
                // strings.
                val index = value as Int
                val fragment = target as GeneralInfoFragment
                val info = fragment.profileResponse.user.general_information
                val list = argument as ArrayList<String>
                info.heightString = list[index]
                // Row 7 of fieldList and adapter position 7 must both be the height row, since the
                // same fixed index is used for each.
                fragment.fieldList[7].value = list[index]
                fragment.adapter!!.notifyItemChanged(7)
                return Unit
            }
            9 -> {
                // Case 9 applies a picked community. The index points into the communities of the
                // captured Resource's data, which must be a CommunityListResponse.
                val index = value as Int
                val resource = target as Resource
                val community = (resource.data as CommunityListResponse).communities[index]
                val fragment = argument as GeneralInfoFragment
                fragment.profileResponse.user.general_information.community = community
                // Row 11 must be the community row, both in fieldList and in the adapter.
                fragment.fieldList[11].value = community.name
                fragment.adapter!!.notifyItemChanged(11)
                return Unit
            }
            10 -> {
                // Case 10 sets the subscription flag on both the captured OwnInfo and the view
                // model's ownInfo. The view model's copy must be non-null, or the assertion
                // throws.
                val isActive = value as Boolean
                (target as OwnInfo).is_phonepe_sub_active = isActive
                val fragment = argument as ManageSubscriptionFragment
                fragment.homeViewModel.ownInfo!!.is_phonepe_sub_active = isActive
                return Unit
            }
            11 -> {
                val response = value as ApiResponse<*>
                // Case 11 saves the story text with the same flow as case 6, showing errors only
                // when needsRefresh is set.
                val fragment = target as MyStoryFragment
                if (response is ApiResponse.Error) {
                    fragment.binding!!.progressLayout.setVisibility(8)
                    if (fragment.needsRefresh) {
                        val msg = response.errorResponse.message
                        val context = fragment.requireContext()
                        val root = fragment.binding!!.root as ConstraintLayout
                        if (response.errorResponse.is_backend_error && !msg.isNullOrEmpty()) CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                        else {
                            val message = fragment.resources.getString(R.string.error_message)
                            ProfileUtils.showOfflinePopup(context, root, message)
                        }
                    }
                    return Unit
                }
                if (response is ApiResponse.Loading) {
                    fragment.binding!!.progressLayout.setVisibility(0)
                    return Unit
                }
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                fragment.binding!!.progressLayout.setVisibility(8)
                val existing = fragment.homeViewModel.selfProfileResponse
                if (existing != null) {
                    val user = existing.user
                    // Takes the story from the captured edit text at callback time and trims
                    // surrounding whitespace, rather than using a value taken when the request
                    // started.
                    if (user != null) user.story = ((argument as SingleEditTextSaveBinding).storyEditText as EditText).text.toString().trim()
                }
                val updatedProfile2 = fragment.homeViewModel
                val responseData = response.data!! as JsonObject
                updatedProfile2.profileCompletionPercentage = responseData.get("percentage_profile_complete").asInt
                fragment.homeViewModel.profileCompleteWithoutSelfieFlag = responseData.get("profile_complete_without_selfie").asInt
                val info = fragment.homeViewModel.ownInfo
                info?.has_story = true
                fragment.navController!!.popBackStack(R.id.homeFragment, false)
                return Unit
            }
            12 -> {
                // Case 12 adds the App Check token to the captured request map under
                // app_check_device_token and then asks the fragment to request the OTP.
                val token = (value as AppCheckToken).token
                val params = target as HashMap<String, String>
                params["app_check_device_token"] = token
                (argument as OtpFragment).requestOtp(params, "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2", true)
                return Unit
            }
            13 -> {
                // Case 13 finishes login after OTP verification. It acts only when the stored
                // preferences hold an auth token; otherwise nothing changes, and the progress bar
                // stays as it was.
                val storage = value as Preferences
                if (storage[DataStore.AUTH_TOKEN] != null) {
                    val fragment = target as OtpFragment
                    val model = fragment.homeViewModel
                    val response = argument as VerifyOtpResponse
                    model.userId = response.id
                    model.phoneNumber = response.auth_token
                    model.profileState = response.profile_state
                    model.applicationStage = response.application_stage
                    model.zendeskUrl = response.zendesk_url
                    val dataStore = fragment.dataStore
                    // A null support URL is stored as an empty string.
                    dataStore.setValue(DataStore.SUPPORT_URL, response.zendesk_url ?: "")
                    model.useFaceRecognition = response.use_firebase_face_recognition
                    model.usePresignedUrl = response.use_presigned_url
                    model.multiImageUploadEnabled = response.enable_multi_image_upload
                    model.pageSize = response.selfie_compression_size
                    model.firstName = response.first_name
                    model.mandatoryUpdate = response.mandatory
                    model.cachedUserId = response.gender
                    model.avatarUrl = response.avatar
                    // A null inappropriate-image message becomes an empty string in the view
                    // model.
                    model.imageInappropriateMessage = response.image_inappropriate_message ?: ""
                    model.profileCompletionPercentage = response.percentage_profile_complete
                    model.verificationStatus = response.verification_status
                    model.ref = response.ref
                    model.hasPremiumSubscription = response.has_premium_subscription
                    model.verifyAllowed = response.selfie_verification_allowed
                    model.verifyBlockedMessage = response.selfie_verification_message
                    model.canMakeAudioCall = response.can_make_audio_call
                    model.canMakeVideoCall = response.can_make_video_call
                    model.canPlayTrivia = response.can_play_trivia
                    model.instagramReelUrl = response.instagram_reel_webpage_url
                    model.gesturePoseUrl = response.selfie_gesture
                    model.verifyAttemptsLeft = response.attempts_left
                    model.hasSelectSubscription = response.has_select_subscription
                    model.hasPlusSubscription = response.has_plus_subscription
                    // The call and selfie verification flags are written to both the view model
                    // and dataStore; a null verification message is stored as an empty string.
                    dataStore.setValue(DataStore.SELFIE_VERIFICATION_ALLOWED, response.selfie_verification_allowed)
                    dataStore.setValue(DataStore.SELFIE_VERIFICATION_MESSAGE, response.selfie_verification_message ?: "")
                    dataStore.setValue(DataStore.CAN_MAKE_AUDIO_CALL, response.can_make_audio_call)
                    dataStore.setValue(DataStore.CAN_MAKE_VIDEO_CALL, response.can_make_video_call)
                    dataStore.setValue(DataStore.CAN_MAKE_TRIVIA_CALL, response.can_play_trivia)
                    val state = response.profile_state
                    val navController = fragment.navController
                    // Routes by profile_state. banned_state goes to the banned screen,
                    // image_inappropriate and image_pending_approval go to the same image screen,
                    // any other value goes to home, and null goes to onboarding.
                    if (state != null) {
                        when (state) {
                            "banned_state" -> {
                                val destination = navController.currentDestination
                                // Returning early when the target screen is already showing avoids
                                // navigating to it again, but it also skips hiding the progress
                                // bar at the end of this block.
                                if (destination != null && destination.id == R.id.profileBanned) return Unit
                                navController.navigate(ActionOnlyNavDirections(R.id.start_banned))
                            }
                            "image_inappropriate" -> {
                                val destination = navController.currentDestination
                                if (destination != null && destination.id == R.id.imageInappropriateFragment) return Unit
                                val isMatched = model.useFaceRecognition
                                // Passes the view model's face recognition flag as the navigation
                                // argument.
                                navController.navigate(StartImageInappropriate(isMatched))
                            }
                            "image_pending_approval" -> {
                                val destination = navController.currentDestination
                                if (destination != null && destination.id == R.id.imageInappropriateFragment) return Unit
                                val isMatched = model.useFaceRecognition
                                navController.navigate(StartImageInappropriate(isMatched))
                            }
                            else -> {
                                val destination = navController.currentDestination
                                if (destination != null && destination.id == R.id.homeFragment) return Unit
                                // The Facebook logger may be null, and then no event is logged. The event
                                // is logged only on the home and onboarding paths.
                                val appEventsLogger = fragment.eventLogger.facebookLogger
                                appEventsLogger?.logEvent("fb_mobile_complete_registration")
                                navController.navigate(ActionOnlyNavDirections(R.id.start_home_fragment))
                            }
                        }
                    } else {
                        // A null profile_state means onboarding has not been done yet, so the user
                        // goes to onboarding unless it is already showing.
                        val destination = navController.currentDestination
                        if (destination != null && destination.id == R.id.onboardingFragment) return Unit
                        val appEventsLogger = fragment.eventLogger.facebookLogger
                        appEventsLogger?.logEvent("fb_mobile_complete_registration")
                        val isMatched = model.useFaceRecognition
                        navController.navigate(StartOnboardingNav(isMatched))
                    }
                    (fragment.binding.progressBar as ProgressBar).setVisibility(8)
                }
                return Unit
            }
            14 -> {
                // Case 14 is the same as case 12, but it calls requestOtp on the phone number
                // screen.
                val token = (value as AppCheckToken).token
                val params = target as HashMap<String, String>
                params["app_check_device_token"] = token
                (argument as PhoneNumberFragment).requestOtp(params, "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2", true)
                return Unit
            }
            15 -> {
                // Case 15 applies a picked country code. The index must lie within the captured
                // PhoneCode list.
                val index = value as Int
                val fragment = target as PhoneNumberFragment
                val model = fragment.homeViewModel
                val list = argument as List<PhoneCode>
                model.selectedPhoneCodeIndex = list[index].id
                val flag = ProfileUtils.toFlagEmoji(list[index].country_short_name)
                val number = list[index].code
                // The prefix is the flag emoji, a space and the code; an entry whose code is +1
                // gives the flag followed by " +1".
                model.phoneCodePrefix = "$flag $number"
                (fragment.binding.countryCodeText as TextView).setText(fragment.homeViewModel.phoneCodePrefix)
                // The allowed phone number length range is taken from the same picked entry.
                fragment.homeViewModel.minPhoneLength = list[index].min_length
                fragment.homeViewModel.maxPhoneLength = list[index].max_length
                return Unit
            }
            16 -> {
                // Cases 16 and 17 return the delegated call's result unchanged, passing the
                // captured Consumer along with the value.
                return ComposableRemoteAction.b(target as ComposableRemoteAction, argument as Consumer<*>, value)
            }
            17 -> {
                return MappingRemoteAction.b(target as MappingRemoteAction, argument as Consumer<*>, value)
            }
            18 -> {
                // Case 18 turns the result of an address lookup into display text. sixthField
                // serves as the progress view, and visibility 8 hides it.
                val response = value as ApiResponse<*>
                val fragment = target as BasicInfoFragment
                if (response is ApiResponse.Error) {
                    (fragment.binding!!.sixthField as ProgressBar).setVisibility(8)
                    // On failure the location container is hidden as well, so no partial address
                    // is left on screen.
                    fragment.hideLocationContainer()
                    return Unit
                }
                if (response is ApiResponse.Loading) {
                    (fragment.binding!!.sixthField as ProgressBar).setVisibility(0)
                    return Unit
                }
                if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
                (fragment.binding!!.sixthField as ProgressBar).setVisibility(8)
                val view = fragment.binding!!.fourthField as TextView
                val address = response.data!! as FormattedAddress
                // Shows the formatted address from the response, while the coordinates below come
                // from the captured Location rather than from the response.
                view.setText(address.formatted_address)
                val location = argument as Location
                fragment.latitude = location.latitude
                fragment.longitude = location.longitude
                return Unit
            }
            19 -> {
                // Case 19 fills a NavOptionsBuilder; see buildNavOptions.
                return buildNavOptions(value)
            }
            20 -> {
                // Case 20 navigates one back stack entry through the captured Navigator with the
                // captured NavOptions.
                val holder = value as NavBackStackEntry
                val entry = holder.destination
                if (entry != null) {
                    val args = holder.arguments
                    val navOptions = argument as NavOptions?
                    val navigator = target as Navigator<NavDestination>
                    val result = navigator.navigate(entry, args, navOptions, null)
                    // A null from navigate means no navigation happened, so this returns null. The
                    // same destination reuses the existing entry, and a different one gets a new
                    // entry whose arguments merge that destination's defaults into the original
                    // arguments.
                    return if (result == null) null
                    else if (result == entry) holder
                    else NavigationInternals.stateOf(navigator).createBackStackEntry(result, result.addInDefaultArgs(holder.arguments))
                } else return null
            }
            21 -> {
                // Case 21 handles the order result for buying extra notes; see
                // handlePaymentResponse.
                return handlePaymentResponse(value)
            }
            22 -> {
                // Cases 22 to 24 forward the value with the captured objects and return the
                // result.
                return SendFileEndpoint.b(target as SendFileEndpoint, argument as AtomicReference<*>, value as PNPublishFileMessageResult)
            }
            23 -> {
                return PNFutures.g(target as Consumer<*>, argument as Result<*>, value)
            }
            24 -> {
                return ChannelImpl.a(target as ChannelEventTarget, argument as ChannelImpl, value as PNEvent)
            }
            25 -> {
                // Case 25 ignores the Throwable and removes the pending ModelLoadTask from the
                // captured handler, so that task no longer runs.
                value as Throwable?
                (target as DelayedHandler).handler.removeCallbacks(argument as ModelLoadTask)
                return Unit
            }
            else -> {
                // Every other kind ignores the Throwable and releases the captured mutex. Casting
                // argument to LockWaiter only checks its type.
                value as Throwable?
                (argument as LockWaiter).javaClass
                (target as Mutex).unlock(null)
                return Unit
            }
        }
    }

    /**
     * Fills in the NavOptionsBuilder with animations from MultiCaseFunction1(26). For a NavGraph
     * target it may also set popUpTo.
     */
    private fun buildNavOptions(value: Any?): Any {
        // Runs on the NavOptionsBuilder passed in as the value; target must be a NavDestination,
        // and argument must be a NavController when target is a NavGraph.
        val optionsBuilder = value as NavOptionsBuilder
        optionsBuilder.anim { MultiCaseFunction1(26).invoke(this) }
        val entry = target as NavDestination
        // Only a NavGraph target may get a popUpTo; a plain destination gets only the animations.
        if (entry is NavGraph) {
            val controller = argument as NavController
            // Pop up to the start destination unless the current destination's parent is part of this graph's hierarchy
            if (entry.hierarchy.none { it == controller.currentDestination?.parent }) {
                // findStartDestination follows nested start destinations down until it reaches a
                // destination that is not a graph, so the pop target is a real screen.
                val destId = controller.graph.findStartDestination().id
                optionsBuilder.popUpTo(destId) { MultiCaseFunction1(27).invoke(this) }
            }
        }
        // Returns Unit so that case 19 of invoke gives the same result as the UI cases.
        return Unit
    }

    /**
     * Handles the order result for buying extra notes. On success, the response channel decides
     * whether checkout opens in a browser tab, an in-app web view or the payment SDK.
     */
    private fun handlePaymentResponse(value: Any?) {
        val response = value as ApiResponse<*>
        val fragment = target as BuyExtraNotesFragment
        if (response is ApiResponse.Error) {
            fragment.binding!!.progressBar.setVisibility(8)
            // Errors are shown only on first load. A backend error with a non-empty message
            // returns right after showConstraintError, so the offline popup is never shown as
            // well.
            if (fragment.isFirstLoad) {
                val msg = response.errorResponse.message
                if (response.errorResponse.is_backend_error && !msg.isNullOrEmpty()) {
                    val context = fragment.requireContext()
                    val root = fragment.binding!!.rootLayout
                    CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                    return
                }
                val context = fragment.requireContext()
                val root = fragment.binding!!.rootLayout
                val message = fragment.resources.getString(R.string.error_message)
                ProfileUtils.showOfflinePopup(context, root, message)
            }
            return
        }
        if (response is ApiResponse.Loading) {
            // Loading only shows the progress bar; Error and Success both hide it first.
            fragment.binding!!.progressBar.setVisibility(0)
            return
        }
        if (response !is ApiResponse.Success) throw NoWhenBranchMatchedException()
        fragment.binding!!.progressBar.setVisibility(8)
        val cashFreeResponse = response.data!! as CashFreeResponse
        val subscriptionItem = argument as SubscriptionItem
        // Uses the captured item's amount as a string with a fixed INR currency, so an amount of
        // 99 gives the pair of "99" and INR.
        fragment.priceAndCurrency = Pair(subscriptionItem.amount.toString(), "INR")
        val messageChannel = cashFreeResponse.channel
        // web_sdk opens payment_link in a custom tab. An empty or missing link shows a toast and
        // clears keepBinding.
        if (messageChannel == "web_sdk") {
            if (!cashFreeResponse.payment_link.isNullOrEmpty()) {
                val activity = fragment.requireActivity()
                val tabIntent = CustomTabsIntent.Builder().build()
                val uri = Uri.parse(cashFreeResponse.payment_link)
                ProfileUtils.openUrlInChrome(activity, tabIntent, uri)
                return
            }
            val msg = fragment.getString(R.string.something_went_wrong)
            ProfileUtils.showToast(fragment, msg)
            fragment.keepBinding = false
            return
        }
        // web opens payment_link inside the app through a web view destination; navigation is
        // skipped when navController is null.
        if (cashFreeResponse.channel == "web") {
            if (!cashFreeResponse.payment_link.isNullOrEmpty()) {
                val direction = NavDirectionsFactory.webView(cashFreeResponse.payment_link)
                fragment.navController?.navigate(direction)
                return
            }
            val msg = fragment.getString(R.string.something_went_wrong)
            ProfileUtils.showToast(fragment, msg)
            fragment.keepBinding = false
            return
        }
        // new_sdk and every other channel, null included, take the same path. Both start a
        // production payment session and need a non-empty session id and order id.
        if (cashFreeResponse.channel == "new_sdk") {
            if (!cashFreeResponse.payment_session_id.isNullOrEmpty() && !cashFreeResponse.order_id.isNullOrEmpty()) {
                val context = fragment.requireContext()
                CashfreePaymentLauncher.startPayment(context, CFSession.Environment.PRODUCTION, cashFreeResponse.payment_session_id, cashFreeResponse.order_id)
                return
            }
        } else {
            if (!cashFreeResponse.payment_session_id.isNullOrEmpty() && !cashFreeResponse.order_id.isNullOrEmpty()) {
                val context = fragment.requireContext()
                CashfreePaymentLauncher.startPayment(context, CFSession.Environment.PRODUCTION, cashFreeResponse.payment_session_id, cashFreeResponse.order_id)
                return
            }
        }
        // Reached only when the SDK path lacks a session id or an order id. For example, channel
        // new_sdk with an empty order_id shows this toast and clears keepBinding.
        val msg = fragment.getString(R.string.something_went_wrong)
        ProfileUtils.showToast(fragment, msg)
        fragment.keepBinding = false
    }
}
