/*
 * Routes asynchronous results to screen updates, choosing a branch by a mode fixed at
 * construction. Modes 0 and 1 take ApiResponse values observed from repository calls and update a
 * DiscoverFragment or a SelectFragment, reading and writing that fragment's fields directly. Any
 * other mode takes a PubNub history fetch result, converts each item into a PubnubMessageObject
 * and posts each channel's batch to the main thread. The flag changes behavior in every mode: it
 * suppresses the loading state in mode 0, gates the filter dialog in mode 1 and is passed along
 * with the messages otherwise. The argument's runtime type must match the mode, because each
 * branch casts it with as, which throws on a mismatch.
 */
package app.profile

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.home.DiscoverResponse
import com.brirafen.app.data.response.pubnub.PNFetchMessage
import com.brirafen.app.data.response.pubnub.PNMessage
import com.brirafen.app.data.response.pubnub.PubnubMessageObject
import com.brirafen.app.data.response.subscriptions.select.SelectSearchList
import com.brirafen.app.ui.home.HomeFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.pubnub.api.models.consumer.history.PNFetchMessageItem
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult

import kotlin.jvm.internal.Ref

import app.binding.TabsBinding
import app.chat.ChatListenerHolder
import app.dispatch.CommonUtils
import app.chat.DeliverMessagesTask
import com.squareup.picasso.Picasso
import app.profile.ui.ProfileEventHandler
import app.chat.ProfileUtils
import app.transform.RoundedCornersTransformation
import app.widgets.ImageCallback

/**
 * Mode 0 handles discover profiles, mode 1 select search results and
 * mode 2 fetched PubNub message history for a channel.
 */
class ActionListener : (Any?) -> Unit {

    /**
     * Selects the branch in invoke: 0 for discover responses, 1 for select responses, and any
     * other value falls to the message-history branch.
     */
    val mode: Int
    /**
     * Holds the fragment for modes 0 and 1 and the channel name for the history mode, and invoke
     * casts it to whichever type its branch expects.
     */
    val target: Any?
    val flag: Boolean

    /**
     * Used for the fragment-backed modes; FetchProfilesCoroutine builds it with mode 0 and passes
     * its isRefresh value as the flag.
     */
    constructor(fragment: Fragment, flag: Boolean, mode: Int) {
        this.mode = mode
        this.target = fragment
        this.flag = flag
    }

    /**
     * Fixes the mode at 2 so invoke takes the history branch and later looks up this channel name
     * in the fetch result.
     */
    constructor(flag: Boolean, channel: String) {
        this.mode = 2
        this.flag = flag
        this.target = channel
    }

    /**
     * Called once for each value the observed source emits, so a single request can reach this
     * method several times, for example Loading and then Success.
     */
    override fun invoke(argument: Any?) {
        when (mode) {
            0 -> {
                val response = argument as ApiResponse<*>
                val fragment = target as DiscoverFragment
                when (response) {
                    is ApiResponse.Loading -> {
                        // Here the flag is the refresh flag, so a refresh fetch updates without
                        // showing the loading state.
                        if (!flag) {
                            fragment.showLoadingState()
                        }
                    }

                    is ApiResponse.Success -> {
                        // The job reference is cleared on both the success and the error path.
                        fragment.fetchJob = null
                        val data = response.data as DiscoverResponse
                        var users = ArrayList(data.users)
                        // Leave out profiles whose refs are already in the swiped list
                        try {
                            // With viewedRefs holding a and b and users holding a, b and c, only c
                            // remains after this loop.
                            val remaining = ArrayList<Profile>()
                            for (profile in users) {
                                if (!fragment.viewedRefs.contains(profile.general_information.ref)) {
                                    remaining.add(profile)
                                }
                            }
                            users = ArrayList(remaining)
                        } catch (e: Exception) {
                            // If filtering throws, the error is recorded and the unfiltered list
                            // is kept, because users is only replaced after the loop completes.
                            ProfileUtils.recordException(e)
                        }
                        data.users = users
                        // Both collections are emptied only after a successful fetch, and
                        // interactions is what FetchProfilesCoroutine sent as status_array, so
                        // those entries are not sent with the next request.
                        fragment.viewedRefs.clear()
                        fragment.interactions.clear()
                        // data is stored by reference, so every later read through
                        // discoverResponse sees the filtered users list.
                        fragment.homeViewModel.discoverResponse = data
                        fragment.homeViewModel.updateOwnInfo(data.own_info)
                        (fragment.parentFragment as? HomeFragment)?.let {
                            // Walks four tab positions: the one equal to selectedTab is selected
                            // and each other one is reset, and when selectedTab is null all four
                            // are reset. With selectedTab 2, tabs 0, 1 and 3 are reset and tab 2
                            // is selected.
                            for (i in 0..3) {
                                val homeFragment = it
                                val selectedTab = homeFragment.homeViewModel.selectedTab.value
                                val tabs = (it.binding as TabsBinding).tabLayout as TabLayout
                                if (selectedTab == null || i != selectedTab) {
                                    tabs.getTabAt(i)?.let { tab -> homeFragment.resetTab(tab) }
                                } else tabs.getTabAt(i)?.select()
                            }
                        }
                        // Persists the own-user fields, writing an empty string or -1 whenever a
                        // value is null so the store always receives a non-null value.
                        fragment.dataStore
                            .setValue(DataStore.PROFILE_STATE, fragment.homeViewModel.profileState ?: "")
                        fragment.dataStore.setValue(DataStore.REF_ID, fragment.homeViewModel.ref ?: "")
                        fragment.dataStore
                            .setValue(DataStore.OWN_AGE, fragment.homeViewModel.ownInfo?.age ?: -1)
                        fragment.dataStore
                            .setValue(DataStore.OWN_GENDER, fragment.homeViewModel.ownInfo?.gender ?: "")
                        fragment.dataStore
                            .setValue(DataStore.OWN_FAITH, fragment.homeViewModel.ownInfo?.faith_name ?: "")
                        fragment.dataStore
                            .setValue(DataStore.USER_ID, fragment.homeViewModel.userId ?: -1)
                        if (fragment.homeViewModel.discoverResponse!!.users.isNotEmpty()) {
                            // Counts profiles after filtering, so with 10 received and 3 already
                            // viewed the count grows by 7.
                            fragment.homeViewModel.loadedProfileCount += fragment.homeViewModel.discoverResponse!!.users.size
                            val profiles = fragment.homeViewModel.discoverResponse!!.users
                            // Every profile that has photos targets the same four image views,
                            // filling firstPhoto through fourthPhoto in order, and profiles
                            // without photos are skipped.
                            for (profileData in profiles) {
                                val photos =
                                    profileData.photos
                                if (photos.isEmpty()) continue
                                val galleryter1 = fragment.binding!!.firstPhoto as ImageView
                                val request1 = Picasso.get().load(photos[0].photo)
                                request1.noFade()
                                request1.centerCrop()
                                request1.fit()
                                request1.placeholder(R.drawable.background_image_radius_27)
                                request1.transform(
                                    RoundedCornersTransformation(
                                        ProfileUtils.dpToPx(fragment.requireContext(), 16)
                                    )
                                )
                                request1.into(galleryter1, ImageCallback(12))
                                // Sets the view height to half the screen height, for example 1000
                                // px on a 2000 px screen; the other three views get the same
                                // height.
                                galleryter1.layoutParams =
                                    galleryter1.layoutParams.apply { height = (ProfileUtils.screenHeight * .5).toInt() }
                                // Each further view is loaded only when the list has that many
                                // photos, so the indexes 1 to 3 never go out of range.
                                if (photos.size > 1) {
                                    val galleryter2 = fragment.binding!!.secondPhoto as ImageView
                                    val request2 = Picasso.get().load(photos[1].photo)
                                    request2.noFade()
                                    request2.centerCrop()
                                    request2.fit()
                                    request2.placeholder(R.drawable.background_image_radius_27)
                                    request2.transform(
                                        RoundedCornersTransformation(
                                            ProfileUtils.dpToPx(fragment.requireContext(), 16)
                                        )
                                    )
                                    request2.into(galleryter2, ImageCallback(12))
                                    galleryter2.layoutParams =
                                        galleryter2.layoutParams.apply { height = (ProfileUtils.screenHeight * .5).toInt() }
                                }
                                if (photos.size > 2) {
                                    val galleryter3 = fragment.binding!!.thirdPhoto as ImageView
                                    val request3 = Picasso.get().load(photos[2].photo)
                                    request3.noFade()
                                    request3.centerCrop()
                                    request3.fit()
                                    request3.placeholder(R.drawable.background_image_radius_27)
                                    request3.transform(
                                        RoundedCornersTransformation(
                                            ProfileUtils.dpToPx(fragment.requireContext(), 16)
                                        )
                                    )
                                    request3.into(galleryter3, ImageCallback(13))
                                    galleryter3.layoutParams =
                                        galleryter3.layoutParams.apply { height = (ProfileUtils.screenHeight * .5).toInt() }
                                }
                                if (photos.size > 3) {
                                    val galleryter4 = fragment.binding!!.fourthPhoto as ImageView
                                    val request4 = Picasso.get().load(photos[3].photo)
                                    request4.noFade()
                                    request4.centerCrop()
                                    request4.fit()
                                    request4.placeholder(R.drawable.background_image_radius_27)
                                    request4.transform(
                                        RoundedCornersTransformation(
                                            ProfileUtils.dpToPx(fragment.requireContext(), 16)
                                        )
                                    )
                                    request4.into(galleryter4, ImageCallback(13))
                                    galleryter4.layoutParams =
                                        galleryter4.layoutParams.apply { height = (ProfileUtils.screenHeight * .5).toInt() }
                                }
                            }
                        }
                        // True when filtering left nothing, which includes the case where every
                        // received profile had already been viewed.
                        fragment.homeViewModel.discoverResponse!!.recievedEmptyUsersList =
                            data.users
                                .isEmpty()
                        fragment.homeViewModel.updateReportOptions(data.report_options)
                        fragment.showErrorState()
                        // An empty list shows the out-of-profiles view; otherwise the profiles are
                        // rendered with true.
                        if (fragment.homeViewModel.discoverResponse!!.users.isEmpty()) fragment.showOutOfProfiles() else fragment.renderProfiles(true)
                        if (fragment.homeViewModel.discoverResponse!!.display_event_popup != null) {
                            val popup = fragment.homeViewModel.discoverResponse!!.display_event_popup
                            if (popup != null) {
                                val imageUrl = popup.image_url
                                // The event popup is handed to ProfileEventHandler as a Picasso
                                // target only when it has a non-empty image URL; without one it is
                                // skipped here.
                                if (!imageUrl.isNullOrEmpty())
                                    Picasso.get()
                                        .load(imageUrl)
                                        .into(
                                            ProfileEventHandler(20, fragment, popup)
                                        )
                            }
                        }
                    }

                    is ApiResponse.Error -> {
                        // Equivalent to isActionAvailable being true; only then is a backend error
                        // that has message text shown.
                        if ((!fragment.isActionAvailable).not()) {
                            val errorResponse = response.errorResponse
                            if (errorResponse.is_backend_error) {
                                errorResponse.message?.let {
                                    if (it.isNotEmpty()) {
                                        val context = fragment.requireContext()
                                        val root = fragment.binding!!.root as ConstraintLayout
                                        CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                                    }
                                }
                            }
                        }
                        // These steps run whether or not a message was shown, leaving the fragment
                        // in its error state with the no-profiles layout made visible.
                        fragment.fetchJob = null
                        fragment.showErrorState()
                        (fragment.binding!!.noProfilesLayout as LinearLayout).visibility = 0
                    }
                }
            }

            1 -> {
                val response = argument as ApiResponse<*>
                val fragment = target as SelectFragment
                when (response) {
                    is ApiResponse.Error -> {
                        // Errors surface only when shouldRefresh is set. A backend error with a
                        // message shows that message, and any other error, including a backend
                        // error with an empty message, shows the offline popup with the generic
                        // error string.
                        if (fragment.shouldRefresh) {
                            val errorResponse = response.errorResponse
                            if (errorResponse.is_backend_error && !errorResponse.message.isNullOrEmpty()) {
                                val context = fragment.requireContext()
                                val root = fragment.binding!!.root as ConstraintLayout
                                CommonUtils.showConstraintError(root, "getRoot(...)", response, context, root)
                            } else {
                                val context = fragment.requireContext()
                                val root = fragment.binding!!.root as ConstraintLayout
                                val string = fragment.resources.getString(R.string.error_message)
                                ProfileUtils.showOfflinePopup(context, root, string)
                            }
                        }
                    }

                    is ApiResponse.Loading -> {
                    }

                    is ApiResponse.Success -> {
                        // Without the flag a successful response is ignored, and Loading is
                        // ignored in all cases.
                        if (flag) {
                            fragment.selectViewModel.searchList = response.data as SelectSearchList
                            fragment.showFilterDialog()
                        }
                    }
                }
            }

            else -> {
                // Fetched items are grouped by channel, and each channel entry is converted and
                // posted separately.
                val result = argument as PNFetchMessagesResult
                val channels = result.channels
                if (channels != null && !channels.isEmpty()) {
                    for (entry in result.channels.entries) {
                        val value = entry.value
                        val messages = ArrayList<PubnubMessageObject>()
                        for (item in value) {
                            // A message is either wrapped (data or pn_gcm.data) or a bare PNMessage
                            try {
                                // Tries the wrapped form first, using data when it is present and
                                // otherwise pn_gcm.data. Any exception here, such as a null pn_gcm
                                // or a null timetoken, falls through to parsing the item as a
                                // plain PNMessage, and if that also fails the item is dropped
                                // after its stack trace is printed.
                                val fetchMessage = Gson().fromJson(item.message, PNFetchMessage::class.java)
                                val messageObject = if (fetchMessage.data == null) {
                                    PubnubMessageObject(item.uuid, fetchMessage.pn_gcm.data, item.timetoken!!, item.actions)
                                } else {
                                    val data = fetchMessage.data
                                    PubnubMessageObject(item.uuid, data, item.timetoken!!, item.actions)
                                }
                                messages.add(messageObject)
                            } catch (e: Exception) {
                                try {
                                    val message = Gson().fromJson(item.message, PNMessage::class.java)
                                    messages.add(PubnubMessageObject(item.uuid, message!!, item.timetoken!!, item.actions))
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                }
                            }
                        }
                        val messageList = ArrayList(messages)
                        val reachedEnd = Ref.BooleanRef()
                        // A page with fewer than 15 items marks the end of history: 14 items sets
                        // reachedEnd, while 15 leaves it false.
                        if (value.size < 15) {
                            reachedEnd.element = true
                        }
                        var lastTimetoken: Long? = null
                        // The timetoken always comes from the first item of the channel this
                        // listener was built for, not from the entry being processed, and it stays
                        // null when that channel is missing or has no items.
                        val channelItems = result.channels[target as String]
                        if (channelItems != null) {
                            val item = channelItems.firstOrNull() as PNFetchMessageItem?
                            if (item != null) {
                                lastTimetoken = item.timetoken
                            }
                        }
                        // A Handler on the main Looper runs DeliverMessagesTask on the main
                        // thread, whatever thread invoke ran on.
                        Handler(Looper.getMainLooper()).post(
                            DeliverMessagesTask(messageList, lastTimetoken, flag, reachedEnd)
                        )
                    }
                } else {
                    // A null or empty channel map only notifies the listener, if one is set, and
                    // passes the flag through.
                    ChatListenerHolder.listener?.onNoMessages(flag)
                }
            }
        }
    }

}
