/*
 * Routes one Function1 callback to a behaviour chosen by kind, casting the captured owner, first
 * and second values to whatever that branch needs. Kinds 0 and 1 react to ApiResponse results for
 * an AudioPlayerController: kind 0 reports errors or passes a File to its profile adapter, and
 * kind 1 opens a URL once the call succeeds. Kind 2 applies a chosen height string to a Profile
 * and hands the Profile to the onboarding view model. Kind 3 checks a fragment's tag against the
 * owner's items before touching its view lifecycle, and any other kind delegates to
 * SendFileEndpoint.c. Captured values whose runtime types do not match the kind make the casts
 * throw ClassCastException.
 */
package app.profile

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import browser.TabIntentBuilder
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.onBoarding.OnboardingFragment
import com.pubnub.internal.endpoints.files.PublishFileMessageEndpoint
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import app.dispatch.CommonUtils
import errors.NoWhenBranchException
import experience.ExperienceSheet
import navigation.NavDestination
import navigator.CallbackDispatcher2Owner
import app.chat.EventLogger
import app.chat.ProfileUtils
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1

class CallbackDispatcher2(val owner: Any?, val first: Any?, val second: Any?, val kind: Int) :
    Function1<Any?, Any?> {

    /**
     * Reorders the arguments so the AudioPlayerController becomes owner, the sheet becomes first
     * and the URL becomes second, and fixes kind at 1, the branch that opens the URL.
     */
    constructor(experienceSheet: ExperienceSheet, url: String, fragment: AudioPlayerController) :
        this(fragment, experienceSheet, url, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val apiResponse = p1 as ApiResponse<*>
                val mOwner = owner as AudioPlayerController

                if (apiResponse is ApiResponse.Error) {
                    // Errors are reported only while the controller is ready; otherwise they are
                    // dropped without feedback.
                    if (mOwner.isReady) {
                        // A backend error with a non-empty message goes to showConstraintError,
                        // and every other error falls back to the generic error_message popup.
                        if (apiResponse.errorResponse.is_backend_error &&
                            !apiResponse.errorResponse.message.isNullOrEmpty()
                        ) {
                            CommonUtils.showConstraintError(
                                mOwner.binding!!.root,
                                "getRoot(...)",
                                apiResponse,
                                mOwner.requireContext(),
                                mOwner.binding!!.root
                            )
                        } else {
                            // The text is read through the RecyclerView captured in first, so this
                            // path needs first to be a RecyclerView.
                            ProfileUtils.showOfflinePopup(
                                mOwner.requireContext(),
                                mOwner.binding!!.root,
                                (first as RecyclerView).resources.getString(R.string.error_message)
                            )
                        }
                    }
                } else if (apiResponse !is ApiResponse.Loading) {
                    // Loading is ignored; on Success the File captured in second, which may be
                    // null, is set on the adapter, and nothing happens if profileAdapter is null.
                    if (apiResponse is ApiResponse.Success) {
                        mOwner.profileAdapter?.setPromptAudioFile(second as File?, false)
                    } else {
                        // Any other ApiResponse subtype ends in NoWhenBranchException.
                        throw NoWhenBranchException(0)
                    }
                }
                return Unit
            }
            1 -> {
                val apiResponse = p1 as ApiResponse<*>

                // Only Success acts here; Error and Loading both return Unit without any feedback.
                if (apiResponse !is ApiResponse.Error) {
                    if (apiResponse !is ApiResponse.Loading) {
                        if (apiResponse is ApiResponse.Success) {
                            val activity = (first as ExperienceSheet).requireActivity()
                            val customTabsIntent = TabIntentBuilder(5)
                                .build()
                            // The URL in second is parsed and opened with the built tab intent
                            // from the sheet's activity.
                            ProfileUtils.openUrlInChrome(
                                activity,
                                customTabsIntent,
                                Uri.parse((second as String))
                            )
                            (owner as AudioPlayerController).brirafenExperienceDialog.t()
                        } else {
                            throw NoWhenBranchException(0)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val index = p1 as Int
                val profile = owner as Profile

                // p1 indexes the height strings captured in first, so an index outside that list
                // throws IndexOutOfBoundsException before anything is logged or passed on.
                profile.general_information.setHeightString((first as ArrayList<String>)[index])
                val fragment = second as OnboardingFragment
                EventLogger.logEvent(
                    fragment.eventLogger,
                    "height_filled",
                    null,
                    0,
                    14
                )
                // The same Profile instance, now holding the new height, is passed on after the
                // height_filled event has been logged.
                fragment.homeViewModel.profileData.i(profile)
                return Unit
            }
            3 -> {
                val lifecycleOwner = p1 as androidx.lifecycle.G_2?
                val dispatcherOwner = owner as CallbackDispatcher2Owner
                val items = dispatcherOwner.items
                val fragment = first as androidx.fragment.app.J_2
                var containsTag = false
                if (!items.isEmpty()) {
                    // containsTag becomes true when any item is a Pair whose first element equals
                    // the fragment's tag, and an item that is not a Pair throws
                    // ClassCastException.
                    for (item in items) {
                        if ((item as Pair<*, *>).first == fragment.tag) {
                            containsTag = true
                            break
                        }
                    }
                }

                // Nothing happens when p1 is null or the fragment's tag is already among the
                // items.
                if (lifecycleOwner != null && !containsTag) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if ((lifecycle as androidx.lifecycle.I_2).d.a(androidx.lifecycle.v_2.CREATED)) {
                        // The action runs on the NavDestination in second only when the check on
                        // the view lifecycle passes.
                        lifecycle.a(dispatcherOwner.action.invoke(second as NavDestination) as androidx.lifecycle.F_2)
                    }
                }

                return Unit
            }
            else -> {
                // Every kind not handled above, negative ones included, ends here and expects p1
                // to be Unit.
                return SendFileEndpoint.c(
                    owner as AtomicReference<PublishFileMessageEndpoint.Factory?>,
                    first as PublishFileMessageEndpoint.Factory, second as SendFileEndpoint,
                    p1 as Unit
                )
            }
        }
    }
}
