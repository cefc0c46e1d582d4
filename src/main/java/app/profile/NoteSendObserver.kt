/*
 * Handles either the result of sending a note or a back-stack entry, depending on kind. Kind 0
 * handles a note response for DiscoverFragment, kind 1 does the same for ViewProfileFragment, and
 * any other kind marks a navigation as done and then performs it. Both response handlers follow
 * one pattern. On error they increment ownInfo.notes_left and may show an error popup. On success
 * they log the message type and the note's origin, and for some origins they remove the matching
 * user from a cached list by ref. Loading responses are ignored, and SendNoteCoroutine creates the
 * kind 0 instance.
 */
package app.profile

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.Navigator

import android.os.Bundle
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.ViewProfileFragment
import kotlin.jvm.internal.Ref

/**
 * The four untyped fields are cast per kind. For kinds 0 and 1 they hold the fragment, a
 * MessageType, an origin string and a user ref. For any other kind they hold a BooleanRef, a
 * Navigator, a NavDestination and a nullable Bundle.
 */
class NoteSendObserver(
    val kind: Int,
    val owner: Any,
    val messageType: Any,
    val note: Any,
    val ref: Any
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> handleDiscover(input)
            1 -> handleViewProfile(input)
            else -> handleBackStackEntry(input)
        }
    }

    private fun handleDiscover(input: Any?) {
        val response = input as ApiResponse<*>
        val discoverFragment = owner as DiscoverFragment
        when (response) {
            is ApiResponse.Error -> {
                // ownInfo.notes_left is incremented only when ownInfo is non-null, and the error
                // popup below does not depend on that.
                discoverFragment.homeViewModel.ownInfo?.let {
                    it.notes_left++
                }
                // Errors are shown only while isActionAvailable is true. A backend error with a
                // non-empty message goes to CommonUtils.showConstraintError. Every other error,
                // including a backend error whose message is null or empty, shows the generic
                // error_message text through showOfflinePopup.
                if (discoverFragment.isActionAvailable) {
                    if (response.errorResponse.is_backend_error == true && !response.errorResponse.message.isNullOrEmpty()) {
                        CommonUtils.showConstraintError(
                            discoverFragment.binding!!.constraintLayout,
                            "getRoot(...)",
                            response,
                            discoverFragment.requireContext(),
                            discoverFragment.binding!!.constraintLayout
                        )
                    } else {
                        ProfileUtils.showOfflinePopup(
                            discoverFragment.requireContext(),
                            discoverFragment.binding!!.constraintLayout,
                            discoverFragment.resources.getString(R.string.error_message)
                        )
                    }
                }
            }
            is ApiResponse.Success -> {
                val ref = this.ref as String?
                val info = discoverFragment.homeViewModel.selectList
                // The user whose general_information.ref equals ref is removed from selectList.
                // For refs [a, b, c] and ref b, deletePosition is 1 and the list becomes [a, c].
                // When no user matches, indexOfFirst gives -1, and neither the list nor
                // isSelfieVerified changes.
                if (info != null && info.users != null && info.users.isNotEmpty()) {
                    val deletePosition =
                        info.users.indexOfFirst { it.general_information.ref == ref }
                    if (deletePosition != -1) {
                        discoverFragment.homeViewModel.isSelfieVerified = true
                        val selectList = discoverFragment.homeViewModel.selectList
                        selectList!!.users.removeAt(deletePosition)
                    }
                }
                val messageType = this.messageType as MessageType
                // audio_prompt, icebreaker and settle all log sent_notes_audio; any value not
                // listed logs nothing.
                when (messageType) {
                    MessageType.audio_prompt -> discoverFragment.eventLogger.logEvent("sent_notes_audio")
                    MessageType.story -> discoverFragment.eventLogger.logEvent("sent_notes_story")
                    MessageType.icebreaker -> discoverFragment.eventLogger.logEvent("sent_notes_audio")
                    MessageType.image_message -> discoverFragment.eventLogger.logEvent("sent_notes_photo")
                    MessageType.settle -> discoverFragment.eventLogger.logEvent("sent_notes_audio")
                }
                val note = this.note as String
                // The origin string must match exactly, so unlisted origins log nothing; only
                // Discover also increments premiumPlanCount.
                when (note) {
                    "Select" -> discoverFragment.eventLogger.logEvent("select_comment")
                    "Passed" -> discoverFragment.eventLogger.logEvent("comment_recent_passes")
                    "Discover" -> {
                        discoverFragment.eventLogger.logEvent("note_sent")
                        discoverFragment.homeViewModel.premiumPlanCount++
                    }
                    "Requested" -> discoverFragment.eventLogger.logEvent("comment_your_likes")
                }
            }
            is ApiResponse.Loading -> {}
        }
    }

    private fun handleViewProfile(input: Any?) {
        val response = input as ApiResponse<*>
        val fragment = owner as ViewProfileFragment
        when (response) {
            is ApiResponse.Error -> {
                fragment.homeViewModel.ownInfo?.let {
                    it.notes_left++
                }
                // Error handling is the same as in the Discover case, except that it is gated by
                // firstLoad and anchored on the binding's root view.
                if (fragment.firstLoad) {
                    if (response.errorResponse.is_backend_error == true && !response.errorResponse.message.isNullOrEmpty()) {
                        CommonUtils.showConstraintError(
                            fragment.binding!!.root,
                            "getRoot(...)",
                            response,
                            fragment.requireContext(),
                            fragment.binding!!.root
                        )
                    } else {
                        ProfileUtils.showOfflinePopup(
                            fragment.requireContext(),
                            fragment.binding!!.root,
                            fragment.resources.getString(R.string.error_message)
                        )
                    }
                }
            }
            is ApiResponse.Success -> {
                val messageType = this.messageType as MessageType
                when (messageType) {
                    MessageType.audio_prompt -> fragment.eventLogger.logEvent("sent_notes_audio")
                    MessageType.story -> fragment.eventLogger.logEvent("sent_notes_story")
                    MessageType.icebreaker -> fragment.eventLogger.logEvent("sent_notes_audio")
                    MessageType.image_message -> fragment.eventLogger.logEvent("sent_notes_photo")
                    MessageType.settle -> fragment.eventLogger.logEvent("sent_notes_audio")
                }

                val note = this.note as String
                when (note) {
                    "Select" -> {
                        // For notes sent from Select, the user is removed from discoverResponse
                        // rather than selectList. isPremiumUser is set only when a match is found,
                        // while requestCount grows by one whether or not a match was found.
                        fragment.eventLogger.logEvent("select_comment")
                        val ref = this.ref as String?
                        val info = fragment.homeViewModel.discoverResponse
                        var deletePosition = -1
                        if (info != null && info.users != null && info.users.isNotEmpty()) {
                            deletePosition =
                                info.users.indexOfFirst { it.general_information.ref == ref }
                            if (deletePosition != -1) {
                                fragment.homeViewModel.isPremiumUser = true
                                val discoverResponse = fragment.homeViewModel.discoverResponse
                                discoverResponse!!.users.removeAt(deletePosition)
                            }
                        }
                        fragment.homeViewModel.requestCount++
                    }
                    "Discover" -> fragment.eventLogger.logEvent("note_sent")
                    "Passed" -> fragment.eventLogger.logEvent("comment_recent_passes")
                    "Requested" -> fragment.eventLogger.logEvent("comment_your_likes")
                }

            }
            is ApiResponse.Loading -> {}
        }
    }

    private fun handleBackStackEntry(input: Any?) {
        // The shared BooleanRef is set to true before the destination is navigated to with the
        // the last argument.
        val entry = input as NavBackStackEntry
        // The casts throw ClassCastException unless the instance was built with a BooleanRef, a
        // Navigator, a NavDestination and a nullable Bundle, in that field order.
        val navigated = owner as Ref.BooleanRef
        navigated.element = true
        (messageType as Navigator<NavDestination>).navigate(note as NavDestination, ref as Bundle?, null, null)
    }
}
