/*
 * Shows one PubNub chat channel and lets the user read, send and reply to messages, and start or
 * accept calls. History comes from PubNub in pages of 15 through fetchMessages. When PubNub
 * reports its end and args.hasOlderMessages is set, older history is requested by date from the
 * server. Every page passes through renderMessages, which merges it ahead of the shared messages
 * list, rebuilds the day headers and hands the list to ChatAdapter. Live events reach the fragment
 * through its ChatEventListener overrides once onResume registers it as
 * ChatListenerHolder.callback. Those overrides touch the list only after setupChatAdapter has
 * built the adapter. onPause detaches the listener and clears the list and paging state, so each
 * resume starts a fresh first-page load.
 */
package com.brirafen.app.ui.home

import app.ui.adapter.ChatAdapter
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HiltBaseFragment
import app.callbacks.PickerResultContract
import app.profile.ChatClickListener
import app.profile.ChatFragmentArgs
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.response.home.BooleanResponse
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.data.response.pubnub.PubnubMessageObject
import com.brirafen.app.viewmodels.ChatViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.bumptech.glide.Glide
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.models.consumer.PNBoundedPage
import com.pubnub.api.models.consumer.push.payload.PushPayloadHelper
import app.chat.AppInfoProvider
import app.chat.ChatEventListener
import app.chat.ChatHistoryCallback
import app.chat.ChatListenerHolder
import app.chat.ChatPublishCallback
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.chat.FileUtils
import app.chat.SwipeCallback
import dagger.hilt.android.AndroidEntryPoint
import com.brirafen.app.databinding.ChatFragmentBinding
import app.ui.dialog.ChatActionSheetDialog
import app.ui.dialog.GenericBottomDialog
import app.nav.args.LikesTabArgs
import app.nav.args.LiveEvent
import app.nav.args.StartAudioCall
import app.nav.args.StartVideoCall
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import app.nav.args.ProfileDirections
import androidx.recyclerview.widget.ItemTouchHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

@AndroidEntryPoint
class ChatFragment : HiltBaseFragment(1), ChatEventListener {
    /**
     * PubNub paging cursor passed as the page start. Null asks for the newest page. It is set from
     * the next value in onHistoryLoaded and returns to null in onPause.
     */
    private var currentPage: Long? = null
    /**
     * Keeps the audio prompt download to one per fragment instance. It is not reset in onPause, so
     * a re-render after resume does not download again.
     */
    private var audioPromptHandled = false
    lateinit var navController: NavController
    /**
     * A message written before the adapter existed. setupChatAdapter publishes it right after
     * building the adapter, then clears it.
     */
    private var pendingMessage: ChatMessage? = null
    /**
     * Stops the scroll listener from asking for another page while one is in flight. It is set
     * when a fetch starts and cleared at the end of renderMessages.
     */
    var isFetching = false
    /**
     * True once PubNub history has reported its end or an empty page. While true,
     * setupChatAdapter(true) does not request the first page again.
     */
    var historyRequested = false
    /**
     * Becomes true when history is rendered without going to the server by date. While it is false
     * and args.hasOlderMessages is true, the end of PubNub history leads to fetchMessagesByDate
     * instead of a direct render.
     */
    private var isHistoryLoaded = false
    /**
     * The message being replied to. The adapter's reply lambda sets it together with showing the
     * reply bar, and resetReplyView clears both, so sendMessage can rely on it while the bar is
     * visible.
     */
    var replyMessage: ChatMessage? = null

    @Inject
    lateinit var appInfo: AppInfoProvider

    @Inject
    lateinit var genericBottomDialog: GenericBottomDialog

    @Inject
    lateinit var actionSheetDialog: ChatActionSheetDialog

    @Inject
    lateinit var secondaryDialog: GenericBottomDialog

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    var partnerRefId: String? = null
    private var isDetailsExpanded = false
    /**
     * This side's own call answer. A call can start only when this and partnerCallEnabled are both
     * true.
     */
    var canStartCall = false
    var partnerCallEnabled = false
    /**
     * Copied from args.isLinkedConnection. When true, the footer shows the send and premium
     * controls instead of the call or trivia prompt.
     */
    var isConnected = false
    var showSendBar = false
    lateinit var binding: ChatFragmentBinding
    lateinit var chatAdapter: ChatAdapter
    private var partnerName: String? = null
    /**
     * Hides the reconnecting banner after 30 seconds. It is cancelled on reconnect and in
     * onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Scoped to this fragment, while homeViewModel is shared at activity level with the home
     * screens (cached matches, own info, mode flags).
     */
    val chatViewModel: ChatViewModel by viewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Holds -1 until onViewCreated copies args.conversationId. toggleCall uses it.
     */
    var conversationId: Int = -1
    val args: ChatFragmentArgs by navArgs()
    /**
     * The one list backing the chat. The same object is given to the ChatAdapter constructor and
     * to every updateMessages call, so edits to it must be followed by an adapter update.
     */
    val messages = ArrayList<ChatMessage>()
    private var pendingMessageKey = ""
    var isFirstLoad = true
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Sent as the page field of the by-date server request. It is reset to 1 in onPause.
     */
    var page = 1
    /**
     * Day keys that already have a header during the current render. renderMessages clears it
     * before rebuilding.
     */
    var dateKeys = ArrayList<String>()
    private var channelName = ""

    /** Run after a confirmed unmatch succeeds (ChatConfirmAction): request body, response, conversation id. */
    var followUpSuccessUnmatch: ((HashMap<String, String>, BooleanResponse, String) -> Unit)? = null

    /** Run after a confirmed block succeeds (ChatConfirmAction): request body, response, profile ref. */
    var onSuccessBlockChat: ((HashMap<String, String>, Any?, String) -> Unit)? = null

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started. The result is treated as a permission-to-granted map. Call all() on
     * an empty map returns true, so an empty result also goes to startCall.
     */
    val permissionLauncher =
        registerForActivityResult(PickerResultContract(3)) { granted ->
            if ((granted as Map<*, *>).values.all { it == true }) startCall() else showPermissionDialog()
        }

    /**
     * Asks PubNub for up to 15 messages from the currentPage cursor, with metadata and message
     * actions. The answer is handled asynchronously by ChatHistoryCallback, which gets firstLoad
     * and the channel. If ChatListenerHolder.pubNub is null, nothing is requested.
     */
    fun fetchMessages(firstLoad: Boolean) {
        println("Fetch message called")
        println("Current page $currentPage")
        isFetching = true
        // An empty channel id only shows a toast. No request is made.
        if (args.channnelId.length == 0) {
            ProfileUtils.showToast(this, "Error in Fetch messages")
            return
        }
        val channel = args.channnelId
        val page = PNBoundedPage(start = currentPage, limit = 15)
        ChatListenerHolder.pubNub
            ?.fetchMessages(
                channels = listOf(channel),
                page = page,
                includeMeta = true,
                includeMessageActions = true
            )?.async(ChatHistoryCallback(firstLoad, channel))
    }

    /**
     * Asks the server for messages created around inputDate, after normalising that date to UTC in
     * the form yyyy-MM-dd'T'HH:mm:ss'Z'. The formats are tried in order and the first one that
     * parses wins. For example, a value with milliseconds and a +0530 offset fails the first
     * pattern at the dot and parses with the second, then comes out shifted back by 5:30 with a
     * literal Z. If no format parses, the raw string is sent as it is.
     */
    fun fetchMessagesByDate(finalMessages: ArrayList<ChatMessage>, firstLoad: Boolean, inputDate: String) {
        isFetching = true
        val formats = listOf(
            "yyyy-MM-dd'T'HH:mm:ssZ",        // With zone offset
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",    // With milliseconds and offset
            "yyyy-MM-dd'T'HH:mm:ssX",        // With variable zone offset
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",    // With millis and variable zone offset
            "yyyy-MM-dd HH:mm:ss",           // SQL style
            "yyyy/MM/dd HH:mm:ss",           // Slash style
            "MM-dd-yyyy HH:mm:ss",           // US format
            "dd-MM-yyyy HH:mm:ss"
        )
        val extractedDate = formats.firstNotNullOfOrNull { format ->
            try {
                val inputFormat = SimpleDateFormat(format, Locale.getDefault())

                // Our output format
                val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                outputFormat.timeZone = TimeZone.getTimeZone("UTC")
                // SimpleDateFormat.parse throws ParseException on a mismatch. The catch turns that
                // into null, so firstNotNullOfOrNull moves on to the next pattern.
                val rawDate = inputFormat.parse(inputDate)
                rawDate?.let { outputFormat.format(it) } // Converts to UTC format
            } catch (e: Exception) {
                null // Ignore errors and try next format
            }
        } ?: inputDate

        // Request body: the normalised timestamp, the current server page and the conversation
        // from the navigation args.
        val hashMap = HashMap<String, Any>()
        hashMap["created_at"] = extractedDate
        hashMap["page"] = page
        hashMap["conversation_id"] = args.conversationId
        // Each emission renders finalMessages merged into the current list. The emitted value
        // itself is not read here.
        chatViewModel.getChatMessages(hashMap).observe(viewLifecycleOwner) {
            renderMessages(finalMessages, firstLoad)
        }
    }

    /**
     * Before leaving, copies the last chat line into the cached home matches entry for this
     * channel, so the list shows the newest preview without reloading. The copy happens only when
     * the last item has type exactly "message" (case-sensitive) and non-null content. A trailing
     * date header or another type skips the update.
     */
    fun navigateBack() {
        if (!messages.isNullOrEmpty()) {
            val type = messages.last().type
            if (type.equals("message", ignoreCase = false) && messages.last().content != null) {
                val index = homeViewModel.combinedMatches?.conversations?.messages
                    ?.indexOfFirst { it.pubnub_channel == args.channnelId }
                // If the channel is not found (index -1), the whole cache is dropped, so home must
                // fetch it again. A null index means the cache chain is absent, and nothing is
                // changed.
                if (index == null || index != -1) {
                    if (index != null) {
                        homeViewModel.combinedMatches?.conversations?.messages?.get(index)?.message =
                            messages.last().content.toString()
                        homeViewModel.combinedMatches?.conversations?.messages?.get(index)?.date =
                            messages.last().created_at.toString()
                    }
                } else {
                    homeViewModel.combinedMatches = null
                }
            }
        }
        navController.navigateUp()
    }

    /**
     * Reuses the injected bottom dialog and overwrites its title, text and action each time. The
     * message wording depends on appInfo.appName.
     */
    fun showPermissionDialog() {
        val dialog = genericBottomDialog
        dialog.title = "Permission Required"
        dialog.message = if (appInfo.appName == "Neetho") {
            "Video chat requires camera and mic permissions. Open settings to edit permissions."
        } else {
            "Audio call requires mic permission. Open settings to edit permission."
        }
        dialog.buttonText = "Open Settings"
        // The button opens this app's system details page, where permissions can be granted by
        // hand, using a package: URI built from the activity's package name.
        dialog.onDismiss = {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", dialog.requireActivity().packageName, null)
            intent.data = uri
            dialog.startActivity(intent)
        }
        ProfileUtils.showDialogSafely(dialog, childFragmentManager, "Location Dialog")
    }

    /**
     * Publishes the message to the channel as a PubNub payload with FCM and APNs sections, so the
     * partner can get a push while away. The sender's own FCM token is listed as an exception in
     * both sections. The lambda given to ChatPublishCallback calls onMessagePublished, which is
     * where the message is appended on screen.
     */
    fun sendPushNotification(message: ChatMessage) {
        println("Chat Message sent $message")
        // An empty channel id is logged as an empty_channel event with the conversation id, and
        // nothing is published.
        if (args.channnelId.length == 0) {
            ProfileUtils.showToast(this, "Channel is empty")
            eventLogger.logEvent("empty_channel", bundleOf("conversation_id" to args.conversationId))
            return
        }
        val context = requireContext()
        val channelId = args.channnelId
        // The double-bang throws if the token is null, so this requires homeViewModel.fcmToken to
        // be loaded before any send.
        val fcmToken = homeViewModel.fcmToken!!

        val helper = PushPayloadHelper()
        val notification = PushPayloadHelper.FCMPayloadV2.Notification()
        notification.title = message.sender_name
        notification.body = message.content
        val data = HashMap<String, String>()
        data["channel_name"] = channelId
        val fcmPayload = PushPayloadHelper.FCMPayloadV2()
        fcmPayload.notification = notification
        fcmPayload.data = data

        val apnsPayload = PushPayloadHelper.APNSPayload()
        val aps = PushPayloadHelper.APNSPayload.APS()
        // The APNs alert uses the same sender name and text as the FCM notification.
        aps.alert = mapOf("title" to message.sender_name, "body" to message.content)
        aps.sound = "default"
        apnsPayload.aps = aps
        // The sending device is excluded so it does not get a push for its own message
        apnsPayload.custom = mutableMapOf<String, Any>(
            "pn_exceptions" to arrayOf(fcmToken),
            "channel_name" to channelId
        )
        val configuration = PushPayloadHelper.APNSPayload.APNS2Configuration()
        val target = PushPayloadHelper.APNSPayload.APNS2Configuration.Target()
        // The APNs topic comes from a string resource. The push environment follows
        // ChatListenerHolder.isProduction.
        target.topic = context.getString(R.string.pubnub_app_name)
        target.environment =
            if (ChatListenerHolder.isProduction) PNPushEnvironment.PRODUCTION else PNPushEnvironment.DEVELOPMENT
        target.excludeDevices = listOf(fcmToken)
        configuration.targets = listOf(target)
        configuration.version = "v2"
        apnsPayload.apns2Configurations = listOf(configuration)

        helper.apnsPayload = apnsPayload
        helper.fcmPayloadV2 = fcmPayload
        // The full ChatMessage is carried under data in the common part of the payload.
        helper.commonPayload = mapOf("data" to message)
        val payload = helper.build().toMutableMap()
        // The built pn_fcm section is copied into a mutable map so pn_exceptions can be added to
        // it and written back. The cast relies on fcmPayloadV2 having been set above.
        val fcmMap = (payload["pn_fcm"] as MutableMap<String, Any>).toMutableMap()
        fcmMap["pn_exceptions"] = listOf(fcmToken)
        payload["pn_fcm"] = fcmMap

        ChatListenerHolder.pubNub
            ?.publish(channelId, payload)
            ?.async(ChatPublishCallback({ onMessagePublished(message) }, 0))
    }

    /**
     * Builds a ChatMessage from the trimmed input and publishes it. Blank input does nothing.
     */
    fun sendMessage() {
        val content = binding.sendMessageEt.text.trim().toString()
        if (!content.isBlank()) {
            val timeStamp = Calendar.getInstance()
            // Locale.US keeps ASCII digits, and the GMT zone makes the literal Z true. The result
            // has second precision.
            val dateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US
            ) // Forces US locale for strict format
            dateFormat.timeZone = TimeZone.getTimeZone("GMT") // Set to GMT (Z)
            val formattedTimestamp = dateFormat.format(timeStamp.time)

            val message = ChatMessage()
            message.content = content
            message.content_v1 = content
            message.created_at = formattedTimestamp
            message.sender_ref_id = args.ownRefId
            message.sender_name = args.ownName
            message.has_receiver_liked = false
            message.has_sender_liked = false
            message.type = "message"
            message.timestampCreated = System.currentTimeMillis()
            // Reply fields are filled only while the reply bar is shown. That is also the only
            // time replyMessage is set, so the double-bang below holds.
            if (binding.layoutReply.visibility == View.VISIBLE) {
                message.previous_message = binding.chatReplyMessage.text.toString()
                message.previous_chat_type = replyMessage?.type
                // Marks whether the quoted message was this user's own.
                message.own_message = replyMessage?.sender_ref_id == args.ownRefId
                message.reply_firebase_message_id = replyMessage!!.messageKey
            }
            // With an adapter in place, the message is published straight away. Otherwise it is
            // parked and setupChatAdapter(false) builds the adapter and publishes it, without
            // starting a history fetch.
            if (::chatAdapter.isInitialized) {
                sendPushNotification(message)
                return
            }
            pendingMessage = message
            setupChatAdapter(false)
        }
    }

    /**
     * Switches the footer to the editable send bar and builds a new ChatAdapter over the shared
     * messages list. It is called from onResume, onConnected and sendMessage. Each call replaces
     * the adapter and adds another layout listener, scroll listener and swipe helper to the same
     * RecyclerView. With firstLoad it also asks for the first history page unless PubNub history
     * has already ended.
     */
    fun setupChatAdapter(firstLoad: Boolean) {
        binding.chatInfoLayout.visibility = View.GONE
        binding.sendMessageTv.visibility = View.GONE
        binding.sendMessageEt.visibility = View.VISIBLE
        binding.sendButton.visibility = View.VISIBLE
        // The fragment is passed as the trivia listener only when args.canStartTrivia is true.
        // Otherwise null is passed.
        chatAdapter = ChatAdapter(
            requireContext(),
            messages,
            args.ownRefId,
            args.partnerRefId,
            args.partnerName,
            args.partnerAvatar,
            args.ownAvatar,
            args.isInitiator,
            { chatMessage: ChatMessage ->
                replyMessage = chatMessage
                binding.layoutReply.visibility = View.VISIBLE
                // The reply label picks the own name or the partner's name from the message's
                // sender.
                binding.chatReplyName.text = if (chatMessage.sender_ref_id == args.ownRefId) args.ownName else args.partnerName
                binding.chatReplyMessage.text = chatMessage.content
            },
            if (args.canStartTrivia) this else null,
            {},
            appInfo
        )
        // The parked message is sent only now, because onMessagePublished appends it to the list
        // only when chatAdapter is initialised.
        if (pendingMessage != null) {
            sendPushNotification(pendingMessage!!)
            pendingMessage = null
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = chatAdapter
            // A smaller bottom than before means the list got shorter, for example when the
            // keyboard opens.
            addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                // Keep the latest message in view when the keyboard shrinks the list
                if (bottom < oldBottom && messages.isNotEmpty()) {
                    scrollToPosition(messages.size - 1)
                }
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scrolling up to the top loads the previous page of history
                    if (dy < 0 && !recyclerView.canScrollVertically(-1) && !isFetching) {
                        // isFetching stays true until renderMessages finishes, so repeated scroll
                        // events at the top trigger only one request.
                        fetchMessages(false)
                    }
                }
            })
            // Swiping a row only focuses the input here. The reply itself is set through the
            // adapter's reply lambda.
            val swipeCallback = SwipeCallback(context) {
                binding.sendMessageEt.requestFocus()
            }
            binding.closeReplyLayout.setOnClickListener {
                resetReplyView()
            }
            ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
        }
        if (firstLoad && !historyRequested) {
            fetchMessages(true)
            // Without PubNub nothing was asked, so onConnected asks for the first page; once it
            // has been asked for, a later onConnected only rebuilds the adapter.
            isFirstLoad = ChatListenerHolder.pubNub == null
        }
    }

    /**
     * Puts a newly fetched, older page in front of the current messages, removes the old date
     * headers and inserts new ones, then pushes the list to the adapter and restores the scroll.
     * For example, with 10 shown messages and a page of 15, the list grows to 25 plus headers. A
     * later-page load then scrolls to position 15, keeping the old top offset. This method also
     * starts the one-time audio prompt download.
     */
    fun renderMessages(finalMessages: ArrayList<ChatMessage>, firstLoad: Boolean) {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        dateKeys.clear()
        // Position and pixel offset of the top row are read before the list changes, so the view
        // can be placed back after older items are added above.
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: -1
        val firstVisibleView = layoutManager?.findViewByPosition(firstVisiblePosition)
        val offset = firstVisibleView?.top ?: 0
        val requestedRange = finalMessages.size
        // finalMessages itself is extended: the older page first, then the current list. The class
        // field then takes that combined order.
        finalMessages.addAll(messages)
        messages.clear()
        messages.addAll(finalMessages)
        // Old headers are dropped so each render rebuilds them from scratch and never doubles
        // them.
        val finalList = messages.filter { it.type != "date" }.toMutableList()
        messages.clear()
        messages.addAll(finalList)

        // Insert a "date" header before the first message of each day
        val finalList1 = ArrayList<ChatMessage>()
        for (it in messages) {
            // A header is inserted for each new key returned for created_at. Messages whose
            // created_at gives the same key share one header.
            val dateKey = ProfileUtils.formatIsoDateUtc(it.created_at)
            if (!dateKeys.contains(dateKey)) {
                dateKeys.add(dateKey)
                finalList1.add(
                    ChatMessage(
                        content = it.content,
                        content_v1 = it.content_v1,
                        created_at = it.created_at,
                        sender_ref_id = it.sender_ref_id,
                        type = "date",
                        messageKey = it.messageKey,
                        has_sender_liked = it.has_sender_liked,
                        has_receiver_liked = it.has_receiver_liked,
                        previous_message = it.previous_chat_type,
                        previous_chat_type = it.previous_chat_type,
                        own_message = it.own_message,
                        question = it.question,
                        message = it.message,
                        messageTimeToken = it.messageTimeToken
                    )
                )
            }
            // Only the first audio_prompt message with a non-null message URL counts. The flag is
            // set even when the URL is empty, so an empty one also ends the search.
            if (it.type == "audio_prompt" && !audioPromptHandled) {
                val url = it.message
                if (url != null) {
                    audioPromptHandled = true
                    if (url.length != 0) {
                        // The file name gets the current epoch milliseconds so repeated downloads
                        // do not collide.
                        val file = FileUtils.createFile(
                            requireContext(),
                            "DownloadedAudio" + Date().time
                        )
                        // The observer body is empty. The download is requested by observing the
                        // returned LiveData, and its result is not used here.
                        chatViewModel.downloadAudio(url, file.path).observe(viewLifecycleOwner) {
                        }
                    }
                }
            }
            finalList1.add(it)
        }
        messages.clear()
        messages.addAll(finalList1)
        chatAdapter.updateMessages(messages)

        // A first load lands on the last item. A later page lands on the index just past the
        // prepended page, or on 0 when no row was visible before the merge.
        val pos = if (firstLoad) {
            messages.size - 1
        } else {
            if (firstVisiblePosition != -1) {
                requestedRange
            } else {
                0
            }
        }

        layoutManager?.scrollToPositionWithOffset(pos, offset)
        // Fetching is marked as finished here, which lets the next scroll to the top ask for
        // another page.
        isFetching = false
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Shown when this side has said yes and the partner has not. Only the change-answer button
     * stays, which calls toggleCall to take the yes back.
     */
    fun showStayTunedState() {
        with(binding) {
            videoTextTop.text = "Stay Tuned"
            videoTextBottom.text = "We’ll let you know when you’re both ready."
            videoChangeAnswer.visibility = View.VISIBLE
            videoYes.visibility = View.GONE
            videoNotNow.visibility = View.GONE
            videoClose.visibility = View.GONE
        }
    }

    /**
     * Shown when this side has not said yes. The text names audio or video from
     * homeViewModel.isAudioMode, and Yes sends the answer through toggleCall.
     */
    fun showInterestedState() {
        with(binding) {
            val message = if (homeViewModel.isAudioMode) {
                "Are you interested in a\naudio call with ${args.partnerName}?"
            } else {
                "Are you interested in a\nvideo call with ${args.partnerName}?"
            }
            videoTextTop.text = message
            videoTextBottom.text = "Private until you’re both ready."
            videoChangeAnswer.visibility = View.GONE
            videoYes.visibility = View.VISIBLE
            videoNotNow.visibility = View.GONE
            videoClose.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the purchase screen only for users who cannot send messages. For others it does
     * nothing.
     */
    fun openBuyScreen() {
        if (!homeViewModel.canSendMessage) {
            navController.navigate(LikesTabArgs("chat_screen", 1))
        }
    }

    /**
     * Opens the audio or video call screen, depending on homeViewModel.isAudioMode. First it
     * lowers the matching remaining-call count on the cached ownInfo by one, in memory only. When
     * ownInfo is null, no count changes and navigation still happens.
     */
    fun startCall() {
        if (homeViewModel.isAudioMode) {
            val info = homeViewModel.ownInfo
            if (info != null) {
                info.audio_calls_left = info.audio_calls_left - 1
            }
            navController.navigate(
                StartAudioCall(
                    args.partnerRefId,
                    args.partnerName,
                    args.partnerAvatar,
                    "channelName",
                    "appId",
                    "token",
                    "userId",
                    true,
                    "duration",
                    homeViewModel.ownAvatar ?: ""
                )
            )
            // The audio branch returns here so only one destination is opened.
            return
        }
        val info = homeViewModel.ownInfo
        if (info != null) {
            info.video_calls_left = info.video_calls_left - 1
        }
        navController.navigate(
            StartVideoCall(
                args.partnerRefId,
                args.partnerName,
                args.partnerAvatar,
                "channelName",
                "appId",
                "token",
                "userId",
                true,
                "duration",
                homeViewModel.ownAvatar ?: ""
            )
        )
    }

    /**
     * Any non-null response flips this side's answer (the server toggles it) and redraws the call
     * controls. A null response changes nothing.
     */
    fun toggleCall() {
        // conversationId comes from args in onViewCreated. The server call is chosen by the
        // current audio or video mode.
        if (homeViewModel.isAudioMode) {
            chatViewModel.toggleAudioCall(conversationId).observe(viewLifecycleOwner) {
                if (it != null) {
                    canStartCall = !canStartCall
                    updateCallButtons()
                }
            }
            return
        }
        chatViewModel.toggleVideoCall(conversationId).observe(viewLifecycleOwner) {
            if (it != null) {
                canStartCall = !canStartCall
                updateCallButtons()
            }
        }
    }

    /**
     * With args.canStartTrivia, navigates to the live trivia event with the partner, the
     * conversation id as a string and the own avatar. Otherwise it shows a dialog saying the
     * trivia games with partnerName are used up.
     */
    fun requestCall() {
        if (args.canStartTrivia) {
            val ownAvatar = homeViewModel.ownAvatar ?: ""
            navController.navigate(
                LiveEvent(
                    args.partnerRefId,
                    args.partnerName,
                    args.partnerAvatar,
                    args.conversationId.toString(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    true,
                    "",
                    ownAvatar
                )
            )
            return
        }
        // This reuses the same injected dialog instance as the other dialogs, so each use must set
        // every field it relies on.
        val dialog = genericBottomDialog
        dialog.title = "Oops!"
        dialog.setMessage("You've exhausted the number of Trivia games with $partnerName")
        dialog.buttonText = "Okay"
        dialog.onDismiss = {}
        dialog.show(childFragmentManager, "Out of Audio Calls")
    }

    /**
     * Shows or hides the bottom details of the call prompt. The chevron turns a further 180
     * degrees each time, so it points back and forth between the two states.
     */
    fun toggleDetails() = with(binding) {
        if (isDetailsExpanded) {
            videoViewBottom.visibility = View.GONE
        } else {
            videoViewBottom.visibility = View.VISIBLE
        }
        downIcon.animate().rotationBy(180f)
        isDetailsExpanded = !isDetailsExpanded
    }

    fun openProfile() {
        // The pending call type on the shared view model is cleared before leaving for the partner
        // profile.
        homeViewModel.callType = null
        navController.navigate(
            ProfileDirections.toProfile(
                false,
                false,
                true,
                args.partnerRefId,
                args.conversationId,
                false,
                false,
                false
            )
        )
    }

    /**
     * Only three statuses are handled and the rest are ignored. Work is posted to the main looper
     * because it changes views.
     */
    override fun onStatusChanged(event: String, status: String) {
        Handler(Looper.getMainLooper()).post {
            when (status) {
                "PNConnectedCategory", "reconnectionSucceeded" -> {
                    // A connected or recovered status stops any pending timer and hides the banner
                    // at once.
                    countDownTimer?.cancel()
                    binding.connectionMessage.visibility = View.GONE
                }
                "reconnecting" -> {
                    binding.connectionMessage.visibility = View.VISIBLE
                    binding.connectionText.text = "Reconnecting..."
                    countDownTimer?.cancel()
                    // The old timer is cancelled first so only one countdown runs. The banner then
                    // shows for at most 30 seconds unless a reconnect hides it sooner. onTick does
                    // nothing.
                    countDownTimer = object : CountDownTimer(30_000, 1_000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            binding.connectionMessage.visibility = View.GONE
                        }
                    }.start()
                }
            }
        }
    }

    /**
     * Swaps in the updated copy of the message whose timetoken matches and redraws that row. If no
     * match is found or there is no adapter yet, it does nothing.
     */
    override fun onMessageActionReceived(timetoken: Long, actionTimetoken: Long, message: ChatMessage) {
        Handler(Looper.getMainLooper()).post {
            val index = messages.indexOfFirst { it.messageTimeToken == timetoken }
            if (index != -1 && ::chatAdapter.isInitialized) {
                messages[index] = message
                chatAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Hides the spinner and sets chatLoadFailed on the shared view model so the failure can be
     * seen outside this screen.
     */
    override fun onFetchFailed() {
        binding.progressBar.visibility = View.GONE
        homeViewModel.chatLoadFailed = true
    }

    /**
     * Messages for other channels are ignored. A new message is appended at the end without a day
     * header; headers are added only by the next renderMessages.
     */
    override fun onChannelMessage(receivedMessage: ChatMessage, channel: String) {
        Handler(Looper.getMainLooper()).post {
            if (channel == args.channnelId && ::chatAdapter.isInitialized) {
                messages.add(receivedMessage)
                chatAdapter.updateMessages(messages)
                binding.recyclerView.scrollToPosition(messages.size - 1)
            }
        }
    }

    /**
     * The list is not changed here. Only the matching row is redrawn.
     */
    override fun onMessageEvent(timetoken: Long, event: String) {
        Handler(Looper.getMainLooper()).post {
            val index = messages.indexOfFirst { it.messageTimeToken == timetoken }
            if (index != -1 && ::chatAdapter.isInitialized) {
                chatAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Handles an empty history answer. It marks PubNub history as requested, then either asks the
     * server for messages before the oldest loaded one or renders what is already held.
     */
    override fun onNoMessages(firstLoad: Boolean) {
        println("On No message")
        historyRequested = true
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        var lastMessageTime = ""
        // The first item is the oldest one shown. It may be a date header, which carries the same
        // created_at as the message it heads.
        if (messages.isNotEmpty()) {
            lastMessageTime = messages.first().created_at ?: ""
            dateKeys.clear()
        }
        // With nothing loaded, or a null time, the current moment in GMT is used as the cut-off.
        if (lastMessageTime.isEmpty()) {
            lastMessageTime = dateFormat.format(calendar.time)
        }
        pendingMessageKey = lastMessageTime
        // A by-date server request happens only when args.hasOlderMessages is set and it has not
        // been skipped before.
        if (!isHistoryLoaded && args.hasOlderMessages) {
            fetchMessagesByDate(arrayListOf(), firstLoad, lastMessageTime)
            return
        }
        isHistoryLoaded = true
        renderMessages(arrayListOf(), firstLoad)
    }

    /**
     * Items that are not ChatMessage are dropped. Nothing happens before the adapter exists.
     */
    override fun onMessagesReceived(list: List<*>) {
        Handler(Looper.getMainLooper()).post {
            if (::chatAdapter.isInitialized) {
                messages.addAll(list.filterIsInstance<ChatMessage>())
                chatAdapter.updateMessages(messages)
            }
        }
    }

    /**
     * Appends the published message and scrolls to it. The input and reply bar are cleared even
     * without an adapter, so a sent reply never stays attached to the next message.
     */
    override fun onMessagePublished(message: ChatMessage) {
        Handler(Looper.getMainLooper()).post {
            if (::chatAdapter.isInitialized) {
                messages.add(message)
                chatAdapter.updateMessages(messages)
                binding.recyclerView.scrollToPosition(messages.size - 1)
            }
            binding.sendMessageEt.setText("")
            resetReplyView()
        }
    }

    /**
     * Posted to the main looper because it builds views. isFirstLoad decides whether this connect
     * also asks for history.
     */
    override fun onConnected() {
        println("On Connect")
        Handler(Looper.getMainLooper()).post {
            setupChatAdapter(isFirstLoad)
        }
    }

    /**
     * Turns a PubNub history page into ChatMessage items and decides whether to render it now or
     * to first ask the server for older messages by date. has_receiver_liked is true when the item
     * has any message actions. reaction_timetoken is taken from the first reaction action of kind
     * smiley_face.
     */
    override fun onHistoryLoaded(
        messages: ArrayList<PubnubMessageObject>,
        next: Long?,
        firstLoad: Boolean,
        isHistoryEnd: Boolean,
    ) {
        // Stores the cursor for the next older page. fetchMessages passes it as the page start.
        currentPage = next
        dateKeys = ArrayList()
        // The end-of-history flag from PubNub decides which of the branches below runs.
        historyRequested = isHistoryEnd
        val finalMessages = arrayListOf<ChatMessage>()
        for (item in messages) {
            val chat = ChatMessage(
                content = item.message.content,
                content_v1 = item.message.contentV1,
                created_at = item.message.createdAt,
                sender_ref_id = item.message.senderRefId,
                type = item.message.type,
                messageKey = item.message.firebase_message_id,
                has_sender_liked = item.message.hasSenderLiked,
                has_receiver_liked = !item.actions.isNullOrEmpty(),
                previous_message = item.message.previousMessage,
                previous_chat_type = item.message.previousChatType,
                own_message = item.message.ownMessage,
                question = item.message.question,
                message = item.message.message,
                messageTimeToken = item.timetoken,
                reaction_timetoken = item.actions?.get("reaction")?.get("smiley_face")?.get(0)?.actionTimetoken
            )
            // Duplicate entries, judged by ChatMessage equality, are kept only once within the
            // page.
            if (!finalMessages.contains(chat)) {
                finalMessages.add(chat)
            }
        }
        // While PubNub still has older pages, this page is rendered at once and the next page
        // waits for a scroll to the top.
        if (!historyRequested) {
            renderMessages(finalMessages, firstLoad)
            return
        }

        if (!isHistoryLoaded && args.hasOlderMessages) {
            // At the end of PubNub history, the first item's creation time becomes the cut-off for
            // the server by-date request. finalMessages is passed along so it is rendered when
            // that request answers.
            val lTime = finalMessages.first().created_at ?: ""
            pendingMessageKey = lTime
            fetchMessagesByDate(finalMessages, firstLoad, lTime)
            return
        }

        isHistoryLoaded = true
        renderMessages(finalMessages, firstLoad)
    }

    override fun onDestroy() {
        super.onDestroy()
        println("on Destroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onFinish from touching the binding after the view is gone.
        countDownTimer?.cancel()
        // The adapter's media player is released only if an adapter was ever built.
        if (::chatAdapter.isInitialized) chatAdapter.releasePlayer()
    }

    /**
     * While the chat screen is active, pausing empties the list and resets every paging flag and
     * cursor. Detaching the listener means PubNub events that arrive while paused do not reach
     * this fragment. onResume then rebuilds everything from the first page.
     */
    override fun onPause() {
        super.onPause()
        if (homeViewModel.isChatScreenActive) {
            messages.clear()
            if (::chatAdapter.isInitialized) {
                chatAdapter.updateMessages(messages)
            }
            currentPage = null
            page = 1
            historyRequested = false
            isHistoryLoaded = false
            pendingMessageKey = ""
            // With the callback detached, live messages and status changes are not delivered here
            // until onResume sets it again.
            ChatListenerHolder.callback = null
        }
        println("on Pause")
    }

    override fun onResume() {
        super.onResume()
        if (homeViewModel.isChatScreenActive) {
            // Re-attaching before setupChatAdapter(true) means the first-page request can reach
            // this fragment through its listener overrides. historyRequested was cleared in
            // onPause, so that request is always made.
            ChatListenerHolder.callback = this
            setupChatAdapter(true)
        }
        val window = requireActivity().window
        // Light status bar icons are turned on along with a light bar colour from R.color.f_six.
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.f_six, null)
    }

    /**
     * Binds the view, copies the navigation args into fields, sets up the header, the call or send
     * controls and the click handlers, and observes refresh and like events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ChatFragmentBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        // A refresh detaches the listener and asks PubNub for the first page again.
        homeViewModel.refreshEvent.observe(viewLifecycleOwner) {
            ChatListenerHolder.callback = null
            fetchMessages(true)
        }
        // Starts each new view with an empty list, so nothing from an earlier view is shown.
        messages.clear()
        isConnected = args.isLinkedConnection
        conversationId = args.conversationId
        partnerName = args.partnerName
        // Own and partner call answers come from the audio or video fields of the args, matching
        // the current mode.
        canStartCall =
            if (homeViewModel.isAudioMode) args.ownAudioCallAnabled else args.ownVideoCallAnabled
        partnerCallEnabled =
            if (homeViewModel.isAudioMode) args.otherAudioCallAnabled else args.otherVideoCallAnabled
        partnerRefId = args.partnerRefId
        channelName = args.channnelId
        // Runs before the click handlers below are set, so it may first load ownInfo and redraw
        // only when that arrives.
        updateCallButtons()

        binding.backButton.setOnClickListener {
            navigateBack()
        }

        binding.partnerName.text = args.partnerName
        binding.partnerName.setOnClickListener {
            openProfile()
        }

        Glide.with(requireContext()).load(args.partnerAvatar)
            .transform(CenterCrop(), CircleCrop()).into(binding.userImage)
        binding.userImage.setOnClickListener {
            openProfile()
        }
        binding.threeDots.setOnClickListener {
            ChatClickListener(this, 13).onClick(it)
        }
        // A confirmed unmatch or block ends the chat: home again, where the Matches tab loads its list anew.
        onSuccessBlockChat = { _, _, _ ->
            homeViewModel.combinedMatchesResponse = null
            navController.popBackStack(R.id.homeFragment, false)
        }
        // An unmatch and a block both end the same way, by leaving the chat.
        followUpSuccessUnmatch = onSuccessBlockChat

        println("canSendMessage:-" + homeViewModel.canSendMessage)
        // For a linked connection, homeViewModel.canSendMessage decides whether the user gets the
        // edit box or a tap target that leads to the purchase screen.
        if (isConnected) {
            binding.chatInfoLayout.visibility = View.VISIBLE
            Glide.with(requireContext()).load(args.partnerAvatar)
                .transform(CenterCrop(), CircleCrop()).into(binding.partnerProfileImage)
            binding.partnerProfileImage.setOnClickListener {
                openProfile()
            }
            binding.messageInfo.text =
                if (homeViewModel.canSendMessage) "You get to start\nthe conversation"
                else args.partnerName + " gets to\nmessage first"
            if (homeViewModel.canSendMessage) {
                binding.getPremiumLayout.visibility = View.GONE
                binding.sendMessageEt.visibility = View.VISIBLE
                binding.sendMessageTv.visibility = View.GONE
                binding.sendButton.visibility = View.VISIBLE
            } else {
                binding.getPremiumLayout.visibility = View.VISIBLE
                binding.sendMessageEt.visibility = View.GONE
                binding.sendMessageTv.visibility = View.VISIBLE
                binding.sendButton.visibility = View.VISIBLE
            }
            binding.footer.setOnClickListener {
                openBuyScreen()
            }
            binding.sendMessageTv.setOnClickListener {
                openBuyScreen()
            }
            binding.learnMoreButton.setOnClickListener {
                openBuyScreen()
            }
            // The send button is visible in both cases. Sending itself works only with text in the
            // edit box, which is hidden when messaging is not allowed.
            binding.sendButton.setOnClickListener {
                sendMessage()
            }
        }
        // true shows a Liked dialog naming the partner. false shows an error toast.
        chatViewModel.likeStatus.observe(viewLifecycleOwner) {
            if (it) {
                val likedMessage = "You liked the response by $partnerName"
                val dialog = genericBottomDialog
                dialog.title = "Liked"
                dialog.message = likedMessage
                dialog.buttonText = "Okay"
                dialog.onDismiss = {}
                dialog.show(childFragmentManager, "")
            } else {
                ProfileUtils.showToast(this, "Something went wrong")
            }
        }
    }

    /**
     * Sets up the footer for the current mode. If ownInfo is not cached yet, it loads it, stores
     * it on the shared view model and calls itself again. A null answer leaves the controls as
     * they are.
     */
    fun updateCallButtons() {
        if (homeViewModel.ownInfo == null) {
            chatViewModel.getOwnInfo().observe(viewLifecycleOwner) {
                if (it != null) {
                    homeViewModel.ownInfo = it
                    updateCallButtons()
                }
            }
            return
        }
        println("canSendMessage:-" + homeViewModel.canSendMessage)
        // A linked connection only needs the send action. Call and trivia controls are set up only
        // when not linked.
        if (isConnected) {
            binding.sendButton.setOnClickListener {
                sendMessage()
            }
        } else {
            // Trivia mode shows the play button instead of the call icon. Audio and video mode set
            // up the call prompt below.
            if (homeViewModel.isTriviaMode) {
                binding.videoChatIcon.visibility = View.GONE
                binding.playTrivia.visibility = View.VISIBLE
                if (args.canStartTrivia) binding.playTrivia.visibility = View.VISIBLE
            } else if (homeViewModel.isAudioMode || homeViewModel.isVideoMode) {
                binding.videoChatIcon.visibility = View.VISIBLE
                binding.playTrivia.visibility = View.GONE
                // The prompt follows both answers. When both said yes, the prompt is hidden. When
                // only this side said yes, it shows Stay Tuned. When this side has not said yes,
                // it shows the question with a Yes button.
                binding.textViewCallTitle.text = if (homeViewModel.isAudioMode) {
                    "Start an Audio Chat"
                } else {
                    "Start a Video Chat"
                }
                binding.videoChatParent.visibility = if (canStartCall && partnerCallEnabled) {
                    View.GONE
                } else {
                    if (canStartCall) {
                        showStayTunedState()
                    } else {
                        showInterestedState()
                    }
                    View.VISIBLE
                }
                // The empty view follows the same rule as the prompt: it is hidden only when both
                // sides said yes.
                binding.emptyView.visibility =
                    if (canStartCall && partnerCallEnabled) View.GONE else View.VISIBLE
                // Yes hides the prompt at once and then sends the answer. The redraw comes from
                // toggleCall's response.
                binding.videoYes.setOnClickListener {
                    binding.videoChatParent.visibility = View.GONE
                    toggleCall()
                }
                binding.videoNotNow.setOnClickListener {
                    binding.videoChatParent.visibility = View.GONE
                }
                binding.videoClose.setOnClickListener {
                    binding.videoChatParent.visibility = View.GONE
                }
                binding.downIcon.setOnClickListener {
                    toggleDetails()
                }
                // Changing the answer sends the same toggle, which takes back an earlier yes.
                binding.videoChangeAnswer.setOnClickListener {
                    toggleCall()
                }
                // The active icon also needs hasSubscription; mutual acceptance alone keeps it grey.
                if (canStartCall && partnerCallEnabled && args.hasSubscription) {
                    binding.videoChatIcon.setImageResource(
                        if (homeViewModel.isAudioMode) R.drawable.audio_call_active else R.drawable.video_active
                    )
                } else {
                    binding.videoChatIcon.setImageResource(
                        if (homeViewModel.isAudioMode) R.drawable.audio_call_grey else R.drawable.video_nonactive
                    )
                }
                // The call icon stays visible if both sides said yes, or if the user has call
                // access, credits or a subscription.
                binding.videoChatIcon.visibility =
                    if ((canStartCall && partnerCallEnabled) || homeViewModel.hasCallAccess ||
                        homeViewModel.hasCallCredits || args.hasSubscription
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            binding.videoChatIcon.setOnClickListener {
                // A tap does nothing until both sides have said yes. Audio asks only for the
                // microphone, while video also asks for the camera.
                if (canStartCall && partnerCallEnabled) {
                    val permissions = if (homeViewModel.isAudioMode) {
                        arrayOf(Manifest.permission.RECORD_AUDIO)
                    } else {
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    }
                    permissionLauncher.launch(permissions)
                }
            }
            binding.sendButton.setOnClickListener {
                sendMessage()
            }
        }
        // The trivia button is wired in every case. requestCall decides between opening the event
        // and showing the limit dialog.
        binding.playTrivia.setOnClickListener {
            requestCall()
        }
    }

    /**
     * Hides and empties the reply bar and clears replyMessage in the same step. That keeps the
     * rule sendMessage relies on: the bar is visible only while a reply target is set.
     */
    fun resetReplyView() {
        with(binding) {
            layoutReply.visibility = View.GONE
            chatReplyName.text = ""
            chatReplyMessage.text = ""
        }
        replyMessage = null
    }
}
