/*
 * Handles the results that MatchesFragment receives, choosing the behaviour by kind. Kind 0
 * processes the combined matches load: it reports errors on first load, switches between the
 * loading and content layouts, stores the response and PubNub grant in homeViewModel, rebuilds the
 * shared PubNub client in ChatListenerHolder, marks all chats seen and clears the unseen users
 * node in Firebase. Kinds 1 and 2 append more conversation messages or active linked users to the
 * stored response and refresh matchesAdapter, and kind 3 sets firstLoad. Any other kind saves a
 * new FCM token and registers it for push. Appends and push registration take effect only after
 * kind 0 has stored a response or client; before that they are skipped.
 */
package app.profile

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asLiveData
import app.callbacks.MultiCaseFunction1
import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.chat.ActiveLinkedUsers
import com.brirafen.app.data.response.home.chat.CombinedMatchesResponse
import com.brirafen.app.data.response.home.chat.Conversations
import com.brirafen.app.data.response.pubnub.PubnubToken
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.retry.RetryConfiguration
import com.pubnub.api.v2.PNConfiguration
import app.dispatch.CommonUtils
import com.google.firebase.database.FirebaseDatabase
import app.chat.ChannelGroupResultConsumer
import app.chat.ChatListenerHolder
import app.chat.ProfileUtils
import app.chat.PubNubMessageListener
import java.util.Date
import kotlin.Unit

class HomeChatCallback(val owner: MatchesFragment, val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val apiResponse = p1 as ApiResponse<*>
                if (apiResponse is ApiResponse.Error) {
                    // Error feedback appears only while firstLoad is true, but the shimmer is
                    // hidden after every error.
                    if (owner.firstLoad) {
                        // A backend error with a non-empty message goes to showConstraintError,
                        // and any other error gets the generic error_message popup.
                        if (apiResponse.errorResponse.is_backend_error &&
                            !apiResponse.errorResponse.message.isNullOrEmpty()
                        ) {
                            CommonUtils.showConstraintError(
                                owner.binding.root as ConstraintLayout,
                                "getRoot(...)",
                                apiResponse,
                                owner.requireContext(),
                                owner.binding.root as ConstraintLayout
                            )
                        } else {
                            ProfileUtils.showOfflinePopup(
                                owner.requireContext(),
                                owner.binding.root as ConstraintLayout,
                                owner.resources.getString(R.string.error_message)
                            )
                        }
                    }
                    owner.hideShimmer()
                } else if (apiResponse is ApiResponse.Loading) {
                    (owner.binding.loadingLayout as LinearLayout).visibility = View.VISIBLE
                    (owner.binding.contentLayout as ConstraintLayout).visibility = View.GONE
                } else {
                    // Only Success can remain here; any other subtype throws
                    // NoWhenBranchMatchedException.
                    if (apiResponse !is ApiResponse.Success) {
                        throw NoWhenBranchMatchedException()
                    }
                    owner.hideShimmer()
                    owner.homeViewModel.combinedMatchesResponse = apiResponse.data!! as CombinedMatchesResponse

                    // refreshedTime records when this response arrived, in epoch milliseconds.
                    owner.homeViewModel.combinedMatchesResponse!!.refreshedTime =
                        Date().time

                    val grantToken: PubnubToken? =
                        (apiResponse.data as CombinedMatchesResponse).conversations.grant_token_pubnub

                    // When the response carries no grant, the token, usePubnub flag and channel
                    // groups from an earlier response stay in homeViewModel.
                    if (grantToken != null) {
                        owner.homeViewModel.pubnubToken = grantToken.token
                        owner.homeViewModel.usePubnub = grantToken.use_pubnub
                        // An empty or null list is replaced by the shared EmptyListHolder instance,
                        // so the PubNub setup below always gets a non-null list.
                        if (grantToken.pubnub_channel_groups == null || (grantToken.pubnub_channel_groups as List<*>).isEmpty()) {
                            owner.homeViewModel.pubnubChannelGroup = emptyList()
                        } else {
                            owner.homeViewModel.pubnubChannelGroup = grantToken.pubnub_channel_groups
                        }
                    }


                    // With usePubnub the loading layout is made visible and showMatches is not
                    // called from this branch; without it the matches are shown at once.
                    if (owner.homeViewModel.usePubnub) {
                        ChatListenerHolder.callback = owner
                        (owner.binding.loadingLayout as LinearLayout).visibility = View.VISIBLE

                        // uuid holds the PubNub token, which becomes authToken below; with no
                        // token no client is built and the loading layout is left visible.
                        var uuid = owner.homeViewModel.pubnubToken
                        if (uuid != null) {
                            // This UUID will be used as the unique identifier for the PubNub client instance
                            var pubnubUuid = owner.homeViewModel.userId.toString()
                            // pubnubChannelGroup is set together with pubnubToken in the grant
                            // block above, so the non-null assertion holds when the token came
                            // from there.
                            var channelGroups = owner.homeViewModel.pubnubChannelGroup!!

                            ChatListenerHolder.channelGroups = channelGroups
                            ChatListenerHolder.isProduction = true // Set to true for production environment

                            val configBuilder = PNConfiguration.builder(UserId(pubnubUuid), "YOUR_PUBNUB_SUBSCRIBE_KEY")
                            ChatListenerHolder.userId = pubnubUuid

                            configBuilder.publishKey = "YOUR_PUBNUB_PUBLISH_KEY"
                            configBuilder.subscribeKey = "YOUR_PUBNUB_SUBSCRIBE_KEY"
                            configBuilder.authToken = uuid

                            configBuilder.logVerbosity = PNLogVerbosity.NONE

                            configBuilder.origin = "chat.pubsub.example"

                            configBuilder.retryConfiguration = RetryConfiguration.Linear() // setting default linear retry policy

                            // An existing client is unsubscribed and destroyed before it is
                            // replaced, so the old client does not stay subscribed next to the new
                            // one.
                            ChatListenerHolder.pubnub?.let {
                                it.unsubscribeAll()
                                it.destroy()
                            }
                            ChatListenerHolder.pubnub = PubNub.create(configBuilder.build())
                            // callback was set to owner just above, so the fragment is told about
                            // the new client before any subscription starts.
                            ChatListenerHolder.callback?.onPubnubCreated()

                            if (ChatListenerHolder.pubnub != null) {
                                // On the new client the groups are unsubscribed and then
                                // subscribed, and a new PubNubMessageListener is added after the
                                // subscribe call.
                                ChatListenerHolder.pubnub!!.unsubscribe(channelGroups = channelGroups)
                                ChatListenerHolder.pubnub!!.subscribe(channelGroups = channelGroups)
                                ChatListenerHolder.pubnub!!.addListener(PubNubMessageListener())
                            }

                            if (ChatListenerHolder.pubnub != null) {
                                // Each channel group is printed and its channel list is requested
                                // asynchronously with ChannelGroupResultConsumer(1); an empty
                                // group list sends no requests.
                                for (CG in channelGroups) {
                                    println("Channel Group Name: $CG")
                                    ChatListenerHolder.pubnub!!
                                        .listChannelsForChannelGroup(channelGroup = CG).async(
                                            ChannelGroupResultConsumer(1)
                                        )
                                }
                            }
                        }
                    } else {
                        owner.showMatches()
                    }

                    // Marking chats seen and clearing the Firebase node happen on every Success,
                    // whether or not PubNub is used.
                    val updatedContext = owner.matchesViewModel.repository.markAllChatSeen()

                    updatedContext.asLiveData().observe(owner.viewLifecycleOwner, ObserverFunctionAdapter(
                        MultiCaseFunction1(
                            11
                        ), 7))

                    val fbClient = owner.homeViewModel.firebaseAuth.currentUser
                    val storedValue = fbClient?.uid
                    // The unseen_connected_users child under events/ plus the uid is removed only
                    // when a Firebase user is signed in.
                    if (storedValue != null) {
                        FirebaseDatabase.getInstance().reference.child("events/" + storedValue)
                            .child("unseen_connected_users")
                            .removeValue()
                    }
                }
                return Unit
            }
            1 -> {
                val apiResponse = p1 as ApiResponse<*>
                if (apiResponse is ApiResponse.Error) {
                    owner.loading = false
                    // Unlike kind 0, only backend errors with a message are shown here; other
                    // errors are silent.
                    if (apiResponse.errorResponse.is_backend_error &&
                        !apiResponse.errorResponse.message.isNullOrEmpty()
                    ) {
                        CommonUtils.showConstraintError(
                            owner.binding.root as ConstraintLayout,
                            "getRoot(...)",
                            apiResponse,
                            owner.requireContext(),
                            owner.binding.root as ConstraintLayout
                        )
                    }
                } else if (apiResponse !is ApiResponse.Loading) {
                    if (apiResponse !is ApiResponse.Success) {
                        throw NoWhenBranchMatchedException()
                    }

                    // loading is reset here on success and above on error.
                    owner.loading = false
                    // If no combined response or message list is stored yet, the new page is
                    // dropped, yet the adapter is still refreshed.
                    owner.homeViewModel.combinedMatchesResponse?.conversations?.messages?.addAll(
                        (apiResponse.data!! as Conversations).messages
                    )
                    owner.matchesAdapter.notifyDataSetChanged()
                }
                return Unit
            }
            2 -> {
                val apiResponse = p1 as ApiResponse<*>
                if (apiResponse is ApiResponse.Error) {
                    // Error handling matches kind 1 but leaves the loading flag alone.
                    if (apiResponse.errorResponse.is_backend_error &&
                        !apiResponse.errorResponse.message.isNullOrEmpty()
                    ) {
                        CommonUtils.showConstraintError(
                            owner.binding.root as ConstraintLayout,
                            "getRoot(...)",
                            apiResponse,
                            owner.requireContext(),
                            owner.binding.root as ConstraintLayout
                        )
                    }
                } else if (apiResponse !is ApiResponse.Loading) {
                    if (apiResponse !is ApiResponse.Success) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Active linked users are appended the same way, so nothing is added until
                    // kind 0 has stored a response.
                    owner.homeViewModel.combinedMatchesResponse?.active_linked_users?.users?.addAll(
                        (apiResponse.data!! as ActiveLinkedUsers).users
                    )
                    owner.matchesAdapter.notifyDataSetChanged()
                }
                return Unit
            }
            3 -> {
                // p1 must be a Boolean; it decides whether kind 0 shows error feedback.
                owner.firstLoad = (p1 as Boolean)
                return Unit
            }
            else -> {
                // Any kind other than 0 to 3 treats p1 as the FCM token string, saving it under
                // GCM_TOKEN and keeping it in homeViewModel.
                owner
                    .dataStore
                    .setValue(DataStore.GCM_TOKEN, p1 as String)

                owner.homeViewModel.fcmToken = p1
                val mActivity = owner.homeViewModel.channelList

                // The non-null cast to String above already rejects null, so deviceId is never
                // null here.
                val deviceId = p1!!
                val pushType = PNPushType.FCM
                // Push registration on homeViewModel.channelList happens only when a PubNub client
                // exists, and the environment follows ChatListenerHolder.isProduction, which kind
                // 0 sets to true.
                ChatListenerHolder.pubnub?.let {
                    val environment = if (ChatListenerHolder.isProduction) PNPushEnvironment.PRODUCTION else PNPushEnvironment.DEVELOPMENT
                    val callback = ChannelGroupResultConsumer(2)
                    it.addPushNotificationsOnChannels(pushType, channels = mActivity, deviceId = deviceId, environment = environment).async(callback)
                }
                val eventLogger = owner.eventLogger
                // The token also goes to AppsFlyer as the uninstall token, whether or not a PubNub
                // client exists.
                eventLogger.appsFlyer.updateServerUninstallToken(eventLogger.context, deviceId)
                return Unit
            }
        }
    }
}
