/*
 * Routes many unrelated callbacks through one class. The integer kind picks the branch a shared
 * method runs, and the untyped target and payload fields hold the objects that branch casts them
 * to. The constructors set kind and fill target and payload, so a handler only works for the
 * callback matching the constructor that built it; any other pairing fails with
 * ClassCastException. The handled work includes camera surface futures, emoji spans, WebSocket
 * upgrade with permessage-deflate negotiation, trigger-registration retries with a doubling delay,
 * profile-screen actions forwarded to ViewProfileFragment, transport backend lookup from manifest
 * metadata and keyset reads from preferences. Companion helpers bind a layout and append node
 * hashes.
 */
package app.profile.ui

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import binding.RootViewProvider
import camera.CloseTask
import camera.CoreUtils
import camera.PairTask
import camera.PendingResult
import com.brirafen.app.R
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.profile.DiscoverAdd
import com.brirafen.app.data.response.home.DisplayEventPopup
import com.brirafen.app.ui.home.GetVerifiedFragment
import com.brirafen.app.ui.home.ViewProfileFragment
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.zzdq
import common.LazyRef
import connection.SocketStreams
import dbtree.ChildKey
import dbtree.ChildrenNode
import dbtree.HashBuilder
import dbtree.HashingVisitor
import dbtree.LeafNode
import dbtree.Node
import app.chat.ProfileUtils
import app.callbacks.ResponseDispatcher
import app.nav.NavDirectionsFactory
import app.nav.args.StartAudioPromptList
import app.nav.args.StartIceBreakerList
import app.nav.args.StartMultiImageSelectionFragment
import app.profile.DialogAction
import app.profile.DiscoverFragment
import app.profile.GetVerifiedFragmentArgs
import app.profile.ProfileActionListener
import app.profile.ViewProfilePassCallback
import dualprocessing.DualSurfaceNodeProcessor
import emojitext.EmojiCallback
import emojitext.EmojiMetadata
import emojitext.EmojiSpan
import emojitext.TrackingSpannable
import emojiwidget.EmojiInputWatcher
import emojiwidget.SpanEditableFactory
import com.google.common.util.concurrent.FutureCallback
import helpers.TargetNames
import http.HttpCall
import http.ResponseCallback
import http.WebRequest
import http.WebResponse
import httpinternal.HttpUtil
import imagecache.ImageCacheDatabase
import images.ImageLoadCallback
import measurement.DelayedTask
import measurement.DynamiteService
import measurement.Flags
import measurement.MeasurementHub
import measurement.MeasurementLogger
import measurement.TriggerCallback
import measurement.TriggerManager
import measurement.TriggerUri
import nodes.NodeRef
import preview.TextureSurfaceHolder
import processing.OutputSpec
import processing.SurfaceNodeProcessor
import processing.SurfaceOut
import tasks.ListenerTask
import threading.MainThread
import websocket.DeflateParameters
import websocket.WebSocketSession
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService

/**
 * kind is fixed, but target and payload are var because some methods fill them in lazily:
 * applyEmojiSpan creates target on first use, and getBackendFactory caches its metadata map in
 * payload.
 */
class ProfileEventHandler(
    val kind: Int, var target: Any?, var payload: Any?
) : RootViewProvider, EmojiCallback, FutureCallback<Any?>, ResponseCallback, ImageLoadCallback, ImageCapture.OnImageSavedCallback,
    ProfileActionListener, TriggerCallback {

    /**
     * Takes payload before target and passes them on in the primary constructor's order, so
     * callers must mind the swapped argument positions.
     */
    constructor(kind: Int, payload: Any?, target: Any?, marker: Boolean) : this(kind, target, payload)

    /**
     * The layout becomes target and the content view becomes payload, so getContentView returns
     * the layout.
     */
    constructor(layout: RelativeLayout, view: View, content: View, kind: Int) : this(kind, layout, content)

    /**
     * Builds a handler whose target stays null until a method assigns it.
     */
    constructor(payload: Any?, kind: Int) : this(kind, null, payload)

    /**
     * Kind 0 starts with an empty ArrayList as target and a WeakReference to null as payload.
     */
    constructor() : this(0, ArrayList<Any>(), WeakReference<Any>(null))

    /**
     * Kind 27 stores a new ImageCacheDatabase as target and the executor as payload.
     */
    constructor(context: Context, executor: ExecutorService) : this(
        27, ImageCacheDatabase(context, "CF_IMAGES", null, 1, 1), executor
    )

    /**
     * The check requires exactly one post fewer than hashes. For example, 3 hashes need 2 posts,
     * and 3 hashes with 3 posts throw IllegalArgumentException.
     */
    constructor(posts: List<*>, hashes: List<*>) : this(2, posts, hashes) {
        if (posts.size != hashes.size - 1) {
            throw IllegalArgumentException("Number of posts need to be n-1 for n hashes in CompoundHash")
        }
    }

    /**
     * The key becomes payload. Kind 17 stores a SharedPreferences.Editor in target, and every
     * other kind stores the SharedPreferences itself, which readKeysetBytes needs. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    constructor(context: Context, key: String?, prefsName: String?, kind: Int) : this(kind, null, key) {
        when (kind) {
            17 -> {
                val applicationContext = context.applicationContext
                // A null prefsName selects the default shared preferences, and a non-null one
                // opens that named file. Both are taken from the application context rather than
                // the passed context.
                target = if (prefsName == null) {
                    PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                } else {
                    applicationContext.getSharedPreferences(prefsName, 0).edit()
                }
            }
            else -> {
                val applicationContext = context.applicationContext
                target = if (prefsName == null) {
                    PreferenceManager.getDefaultSharedPreferences(applicationContext)
                } else {
                    applicationContext.getSharedPreferences(prefsName, 0)
                }
            }
        }
    }

    /**
     * Kind 28 keeps the context as target and leaves payload null.
     */
    constructor(context: Context) : this(28, context, null)

    /**
     * Kind 4 keeps the EditText as target and the watcher as payload. The watcher is attached
     * before the editable factory is installed.
     */
    constructor(editText: EditText) : this(4, editText, null) {
        val watcher = EmojiInputWatcher(editText)
        payload = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the unlocked check skips the lock once the factory exists, and
        // the second check inside the lock stops two racing threads from each creating one.
        if (SpanEditableFactory.instance == null) {
            synchronized(SpanEditableFactory.lock) {
                if (SpanEditableFactory.instance == null) {
                    val factory = SpanEditableFactory()
                    try {
                        // Passing false loads the nested class without running its static
                        // initializer. If the lookup fails, watcherClass keeps its earlier value
                        // and the factory is still installed.
                        SpanEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            SpanEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                        // the watcher class is optional
                    }
                    SpanEditableFactory.instance = factory
                }
            }
        }
        // Every EditText handled this way shares the same factory instance.
        editText.setEditableFactory(SpanEditableFactory.instance)
    }

    /**
     * target must be a DiscoverFragment and payload the DisplayEventPopup. The popup data and both
     * callbacks are assigned before showDialogSafely, so the dialog has them when it appears.
     */
    override fun onSuccess() {
        val dialog = target as DiscoverFragment
        val experienceDialog = dialog.experiencePopupDialog

        experienceDialog.paintBarPopup = payload as DisplayEventPopup

        // Each click builds a fresh ResponseDispatcher with code 2, the fragment and the dialog,
        // then invokes it with the clicked URL.
        experienceDialog.tellMoreButtonClick = { url -> ResponseDispatcher(2, dialog, experienceDialog).invoke(url) }

        experienceDialog.dismissCallback = DialogAction(0, dialog, experienceDialog)

        ProfileUtils.showDialogSafely(
            experienceDialog, dialog.childFragmentManager, "BrirafenExperienceDialog"
        )
    }

    /**
     * Kinds 3 and 13 differ only in where the processor comes from (NodeRef.value versus
     * LazyRef.source) and in the PairTask code they submit. Kind 18 ignores result and completes
     * with payload. All other kinds treat result as a SurfaceRequest.Result.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                val output = result as SurfaceOut
                val processor = (payload as NodeRef).value as SurfaceNodeProcessor
                // If the processor has already been released, the output is closed at once instead
                // of being submitted.
                if (processor.released.get()) {
                    output.close()
                } else {
                    processor.submit(PairTask(21, processor, output), CloseTask(output, 10))
                }
            }
            13 -> {
                val output = result as SurfaceOut
                val processor = (payload as LazyRef).source as DualSurfaceNodeProcessor
                if (processor.released.get()) {
                    output.close()
                } else {
                    processor.submit(PairTask(25, processor, output), CloseTask(output, 10))
                }
            }
            // The completer receives the PendingResult held in payload, not the callback's result.
            18 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).set(payload as PendingResult)
            }
            else -> {
                // checkState throws IllegalStateException when the result code is 3. Any other
                // code goes on to release the texture.
                Preconditions.checkState(
                    (result as SurfaceRequest.Result).resultCode != 3,
                    "Unexpected result from SurfaceRequest. Surface was provided twice."
                )
                CoreUtils.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (target as SurfaceTexture).release()
                // After the SurfaceTexture in target is released, detachedTexture is cleared, so
                // the holder no longer refers to a texture that was just destroyed.
                val implementation = (payload as TextureSurfaceHolder).implementation
                if (implementation.detachedTexture != null) {
                    implementation.detachedTexture = null
                }
            }
        }
    }

    fun setContentPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // CardView adds its shadow insets to each side, e.g. left 8 with a shadow inset of 4
        // gives 12.
        val cardView = payload as CardView
        cardView.setContentPadding(left, top, right, bottom)
    }

    /**
     * When bit 4 of the metadata flags is set, for example flags 6, no span is added. With flags 3
     * a span is added. The method returns true in both cases.
     */
    override fun applyEmojiSpan(
        cs: CharSequence,
        start: Int,
        end: Int,
        metadata: EmojiMetadata
    ): Boolean {

        if (0 < (metadata.flags and 4)) return true
        // The tracking spannable is created on the first span only. A Spannable input is wrapped
        // as is, other text is copied into a SpannableString, and later calls reuse the same
        // target.
        if (target == null) target = TrackingSpannable(if (cs is Spannable) cs else SpannableString(cs))
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from joining the emoji span.
        val span = EmojiSpan(metadata)
        (target as TrackingSpannable).setSpan(
            span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return true
    }

    /**
     * Every branch returns target, and only the cast type differs. Kind 6 needs a TextView, kinds
     * 5 and 9 a FrameLayout, and any other kind a RelativeLayout, or the cast throws.
     */
    override fun getContentView(): View {
        return when (kind) {
            5 -> target as FrameLayout
            6 -> target as TextView
            7 -> target as RelativeLayout
            8 -> target as RelativeLayout
            9 -> target as FrameLayout
            10 -> target as RelativeLayout
            else -> target as RelativeLayout
        }
    }

    /**
     * Each send method forwards the viewed profile's general_information.ref to openSendReply. The
     * methods differ only in the MessageType and in which positional slots carry text; the unused
     * slots get empty strings, and the file slot gets null.
     */
    override fun sendSettleMessage(settleDown: String) {

        (target as ViewProfileFragment).openSendReply(
            (payload as Profile).general_information.ref,
            MessageType.settle,
            "I'm planning to",
            settleDown,
            "",
            "",
            "",
            null,
            "",
            "",
            ""
        )

    }

    override fun onDone() {
    }

    /**
     * Goes to standard output through println, not to Logcat.
     */
    override fun logPopupError(it: Exception) {
        println("Event Popup Error:- $it")
    }

    /**
     * The image URL, prompt and prompt id fill the last three slots, and the leading text slots
     * stay empty.
     */
    override fun sendImageMessage(imageUrl: String, imagePrompt: String, promptId: String) {
        (target as ViewProfileFragment).openSendReply(
            (payload as Profile).general_information.ref,
            MessageType.image_message,
            "",
            "",
            "",
            "",
            "",
            null,
            imageUrl,
            imagePrompt,
            promptId
        )
    }

    /**
     * Returns null until applyEmojiSpan has added at least one span.
     */
    override fun getSpannable(): Any? {
        return target as TrackingSpannable?
    }

    /**
     * The failure is only logged under the tag "TAG"; no retry is attempted.
     */
    override fun onError(error: ImageCaptureException) {
        Log.e(
            "TAG",
            "Photo capture failed: ${error.message}",
            error
        )
    }

    /**
     * The fixed caption "My Story" goes in the first text slot and the answer in the second.
     */
    override fun sendStoryMessage(answer: String) {

        (target as ViewProfileFragment).openSendReply(
            (payload as Profile).general_information.ref,
            MessageType.story,
            "My Story",
            answer,
            "",
            "",
            "",
            null,
            "",
            "",
            ""
        )

    }

    override fun printValue(value: Int) {
        println(value)
    }

    /**
     * target must be the WebSocketSession and payload the original WebRequest. The upgrade is
     * validated first, then the extension header is negotiated, the reader and writer are created,
     * the listener is notified and reading starts.
     */
    override fun onWebSocketResponse(call: HttpCall, response: WebResponse) {
        val responseBody = response.exchange
        val streams: SocketStreams

        // An IOException from the upgrade check or from creating the streams fails the socket,
        // closes the response and completes the exchange, then returns before any header is
        // parsed.
        try {

            (target as WebSocketSession).checkUpgradeSuccess(response, responseBody)

            streams = responseBody!!.newStreams()

        } catch (e: IOException) {

            (target as WebSocketSession).failWebSocket(e)

            HttpUtil.closeQuietly(response)
            responseBody?.complete(true, true, null)
            return
        }

        // The server's extension offer is collected here. unknownValues becomes true for anything
        // unrecognised, repeated or malformed, and a true value later forces the connection
        // closed.
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        val headers = response.headers
        var clientMaxWindowBits: Int? = null
        var serverNoContextTakeover = false
        var unknownValues = false
        var serverMaxWindowBits: Int? = null

        // Parse the permessage-deflate parameters the server answered with.
        for (i in 0 until headers.size()) {

            // Header names are matched case-insensitively, and every Sec-WebSocket-Extensions
            // header is scanned, not just the first.
            if (headers.name(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val header = headers.value(i)
                var pos = 0
                // Each outer pass reads one comma-separated extension whose name runs up to its
                // first ';'. pos then moves past that ';' so the inner loop reads the parameters
                // up to the comma.
                while (pos < header.length) {
                    val commaIndex = HttpUtil.delimiterOffset(header, ',', pos, header.length)
                    val semicolonIndex = HttpUtil.delimiterOffset(header, ';', pos, commaIndex)
                    val extensionName = HttpUtil.trimSubstring(
                        pos,
                        semicolonIndex,
                        header
                    )

                    pos = semicolonIndex + 1
                    // Any extension other than permessage-deflate marks the response unknown, and
                    // its parameters are not interpreted.
                    if (!extensionName.equals("permessage-deflate", ignoreCase = true)) {
                        unknownValues = true
                        continue
                    }
                    // A second permessage-deflate offer is also flagged, although its parameters
                    // are still parsed.
                    if (perMessageDeflate) {

                        unknownValues =
                            true
                    }
                    perMessageDeflate = true
                    while (pos < commaIndex) {
                        val nextSemicolonIndex =
                            HttpUtil.delimiterOffset(header, ';', pos, commaIndex)
                        val nextEqualsIndex = HttpUtil.delimiterOffset(
                            header,
                            '=',
                            pos,
                            nextSemicolonIndex
                        )
                        val name = HttpUtil.trimSubstring(
                            pos,
                            nextEqualsIndex,
                            header
                        )

                        // value stays null for a bare parameter with no '='.
                        var value: String? = null
                        if (nextEqualsIndex < nextSemicolonIndex) {
                            value = HttpUtil.trimSubstring(
                                nextEqualsIndex + 1,
                                nextSemicolonIndex,
                                header
                            )
                            // Surrounding quotes are stripped, so "10" in quotes becomes 10. The
                            // length of at least 2 keeps a lone quote character from being cut
                            // into an invalid substring.
                            if (value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                                value = value.substring(
                                    1,
                                    value.length - 1
                                )
                            }
                        }

                        pos = nextSemicolonIndex + 1

                        when {
                            // A repeated parameter, a missing value or a non-integer value such as
                            // "abc" marks the response unknown. Even a valid number is later
                            // rejected, because any client_max_window_bits in the response
                            // triggers the close below.
                            name.equals("client_max_window_bits", ignoreCase = true) -> {
                                if (clientMaxWindowBits != null) {

                                    unknownValues =
                                        true
                                }
                                clientMaxWindowBits =
                                    value?.toIntOrNull()
                                if (clientMaxWindowBits != null) continue
                                unknownValues =
                                    true
                            }

                            // This flag must appear bare. For example,
                            // "client_no_context_takeover=1" is flagged unknown, but the flag is
                            // still recorded as true.
                            name.equals(
                                "client_no_context_takeover",
                                ignoreCase = true
                            ) -> {
                                if (clientNoContextTakeover) {

                                    unknownValues =
                                        true
                                }
                                if (value != null) {

                                    unknownValues =
                                        true
                                }
                                clientNoContextTakeover = true
                            }
                            // Parsed like client_max_window_bits, but a valid number here is
                            // acceptable if it lies within 8..15.
                            name.equals("server_max_window_bits", ignoreCase = true) -> {
                                if (serverMaxWindowBits != null) {

                                    unknownValues =
                                        true
                                }
                                serverMaxWindowBits =
                                    value?.toIntOrNull()
                                if (serverMaxWindowBits != null) continue
                                unknownValues =
                                    true
                            }
                            name.equals(
                                "server_no_context_takeover",
                                ignoreCase = true
                            ) -> {
                                if (serverNoContextTakeover) {

                                    unknownValues =
                                        true
                                }
                                if (value != null) {

                                    unknownValues =
                                        true
                                }
                                serverNoContextTakeover = true
                            }
                            else -> unknownValues = true
                        }
                    }
                }
            }
        }

        // The negotiated parameters are stored on the session even when the checks below go on to
        // close it.
        val extensions = DeflateParameters(
            perMessageDeflate,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unknownValues
        )

        (target as WebSocketSession).extensions = extensions

        // Closes with code 1010 on any unknown value, any client window size, or a server window
        // size outside 8..15. For example, server_max_window_bits=16 closes the connection, while
        // 8 or 15 passes.
        if (unknownValues || clientMaxWindowBits != null ||
            (serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)
        ) {
            // Queued messages are cleared and the close is issued under the session's monitor. The
            // method does not return here and still goes on to set up the reader and writer.
            synchronized(target as WebSocketSession) {
                (target as WebSocketSession).messageQueue.clear()
                (target as WebSocketSession).close(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }

        try {

            // The thread name combines the client name with the redacted request URL from payload.
            val name = "${HttpUtil.clientName} WebSocket ${(payload as WebRequest).url.redact()}"
            (target as WebSocketSession).initReaderAndWriter(name, streams)

            val listener = (target as WebSocketSession).listener
            val headerMap = response.headers.toMultimap()
            // The open notification is posted to the main thread with the response headers as a
            // multimap before the reader loop starts. Any exception from setup or reading fails
            // the socket.
            MainThread.post(ListenerTask(7, listener, headerMap))

            (target as WebSocketSession).loopReader()
        } catch (e: Exception) {

            (target as WebSocketSession).failWebSocket(e)
        }
    }

    /**
     * This is the only send method that passes a file: question and question id sit in text slots,
     * and the audio URL and file in the file-related slots.
     */
    override fun sendAudioPromptMessage(
        question: String, questionId: String, audioUrl: String, audioFile: File
    ) {

        (target as ViewProfileFragment).openSendReply(
            (payload as Profile).general_information.ref,
            MessageType.audio_prompt,
            question,
            "",
            "",
            questionId,
            audioUrl,
            audioFile,
            "",
            "",
            "",
        )
    }

    /**
     * A transport failure before any upgrade response goes straight to failWebSocket.
     */
    override fun onWebSocketFailure(call: HttpCall, e: IOException) {
        (target as WebSocketSession).failWebSocket(e)
    }

    override fun onIdle() {
    }

    /**
     * For kinds 3 and 13, when the output's targets value is 2 and the failure is a
     * CancellationException, only a debug line is written. Any other combination is logged as a
     * warning with TargetNames.describe. Kind 18 passes the failure to the completer, kind 19
     * rethrows it, and the remaining kinds take the trigger path.
     */
    override fun onFailure(it: Throwable) {
        when (kind) {
            3 -> {
                val targets = (target as OutputSpec).targets
                if (targets == 2 && it is CancellationException) {
                    CoreUtils.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CoreUtils.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        it
                    )
                }
            }
            13 -> {
                val targets = (target as OutputSpec).targets
                if (targets == 2 && it is CancellationException) {
                    CoreUtils.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CoreUtils.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        it
                    )
                }
            }
            18 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).setException(it)
            }
            19 -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", it)
            else -> onTriggerFailure(it)
        }
    }

    /**
     * target must be the TriggerUri and payload the TriggerManager. checkOnWorker runs first, and
     * registering is cleared so a later registration can start.
     */
    private fun onTriggerFailure(it: Throwable) {

        (payload as TriggerManager).checkOnWorker()
        (payload as TriggerManager).registering = false

        val appMeasurementSdk = (payload as TriggerManager).hub as MeasurementHub
        // With the error-handling flag off, the queue resumes and the failure is logged as an
        // error; the URI is not re-queued.
        if (!appMeasurementSdk.config.isEnabled(null, Flags.triggerErrorHandling)) {
            (payload as TriggerManager).processQueue()
            (payload as TriggerManager).logger().errors.log("registerTriggerAsync failed with throwable", it)
        } else {
            // retryAction defaults to 2, the backoff path. It also stays 2 when classification is
            // disabled or the throwable has no message, although backgroundRestricted is reset
            // whenever classification runs.
            var retryAction = 2
            if (appMeasurementSdk.config.isEnabled(null, Flags.classifyTriggerFailures)) {
                val message = it.message
                (payload as TriggerManager).backgroundRestricted = false
                if (message != null) {
                    // An IllegalStateException, a message containing "garbage collected" or a
                    // ServiceUnavailableException counts as retriable. A message also containing
                    // "Background" marks the manager as background-restricted.
                    if (it is IllegalStateException || message.contains("garbage collected") || it.javaClass.simpleName == "ServiceUnavailableException") {
                        retryAction = 1
                        if (message.contains("Background")) {
                            (payload as TriggerManager).backgroundRestricted = true
                        }
                    } else {
                        // A SecurityException whose message does not end in READ_DEVICE_CONFIG is
                        // dropped with action 3. All other cases keep the backoff action 2.
                        retryAction = if (it is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                            3
                        } else {
                            2
                        }
                    }
                }
            }

            // The branch values are one less than retryAction: 0 re-queues with the delay reset, 1
            // backs off, and 2 drops the URI.
            when (retryAction - 1) {
                // The URI is re-queued and the delay reset to 1, but no retry is scheduled in this
                // branch.
                0 -> {
                    val warnings = (payload as TriggerManager).logger().warnings
                    val element1 = MeasurementLogger.safeArg(appMeasurementSdk.appInfo().appId())
                    val element2 = MeasurementLogger.safeArg(it.toString())
                    warnings.log("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", element1, element2)
                    (payload as TriggerManager).retryDelaySeconds = 1
                    (payload as TriggerManager).pendingTriggers().add(target as TriggerUri)
                }
                // The delay doubles after each scheduled retry: starting at 1, retries run after
                // 1, 2, 4, 8, 16 and 32 seconds. The delay then becomes 64, and the next failure
                // resets it to 1 without scheduling.
                1 -> {
                    (payload as TriggerManager).pendingTriggers().add(target as TriggerUri)
                    if ((payload as TriggerManager).retryDelaySeconds > 32) {
                        (payload as TriggerManager).retryDelaySeconds = 1
                        val warnings = (payload as TriggerManager).logger().warnings
                        val element1 = MeasurementLogger.safeArg(appMeasurementSdk.appInfo().appId())
                        val element2 = MeasurementLogger.safeArg(it.toString())
                        warnings.log("registerTriggerAsync failed. May try later. App ID, throwable", element1, element2)
                    } else {
                        val warnings = (payload as TriggerManager).logger().warnings
                        val element1 = MeasurementLogger.safeArg(appMeasurementSdk.appInfo().appId())
                        val element2 = MeasurementLogger.safeArg((payload as TriggerManager).retryDelaySeconds.toString())
                        val element3 = MeasurementLogger.safeArg(it.toString())
                        warnings.log("registerTriggerAsync failed. App ID, delay in seconds, throwable", element1, element2, element3)

                        val delaySeconds = (payload as TriggerManager).retryDelaySeconds
                        // The DelayedTask is created once and reused, and the delay in seconds is
                        // converted to milliseconds for schedule.
                        if ((payload as TriggerManager).retryTask == null) (payload as TriggerManager).retryTask = DelayedTask(payload as TriggerManager, appMeasurementSdk, 0)
                        (payload as TriggerManager).retryTask?.schedule(((delaySeconds * 1000).toLong()))

                        (payload as TriggerManager).retryDelaySeconds = (payload as TriggerManager).retryDelaySeconds shl 1
                    }
                }
                // The URI's id and timestamp are written into the stored trigger-URI array and
                // saved back. The delay is then reset and the queue resumes.
                2 -> {
                    val errors = (payload as TriggerManager).logger().errors
                    val element1 = MeasurementLogger.safeArg(appMeasurementSdk.appInfo().appId())
                    errors.log("registerTriggerAsync failed. Dropping URI. App ID, Throwable", element1, it)

                    val sparseArray = (payload as TriggerManager).store().loadTriggerUris()
                    val pendingUri = target as TriggerUri
                    sparseArray.put(pendingUri.id, pendingUri.timestamp)
                    (payload as TriggerManager).store().saveTriggerUris(sparseArray)

                    (payload as TriggerManager).retryDelaySeconds = 1
                    (payload as TriggerManager).processQueue()
                }
            }
        }
    }

    /**
     * target is the captured File and payload the GetVerifiedFragment. The upload is started
     * through HomeViewModel before navigateUp leaves the screen.
     */
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        Uri.fromFile(target as File).toString()
        ((payload as GetVerifiedFragment).homeViewModelDelegate.value as HomeViewModel).uploadSelfie(target as File)
        ((payload as GetVerifiedFragment).verificationViewModelDelegate.value as GetVerifiedFragmentArgs).isTryAgain
        NavHostFragment.findNavController(payload as GetVerifiedFragment).navigateUp()
    }

    /**
     * Nothing happens unless firstLoad is true. The image URL is set on the dialog before it is
     * shown.
     */
    override fun showImageZoom(image: String) {
        if ((target as ViewProfileFragment).firstLoad) {
            (target as ViewProfileFragment).imageZoomDialog.imageUrl = image
            ProfileUtils.showDialogSafely(
                (target as ViewProfileFragment).imageZoomDialog,
                (target as ViewProfileFragment).childFragmentManager,
                "ImageZoomDialog"
            )
        }
    }

    override fun onReady() {
    }

    /**
     * A null argument throws NullPointerException at the !! before any branch is chosen.
     * DiscoverAdd values without a branch do nothing.
     */
    override fun openDiscoverAdd(add: DiscoverAdd?) {
        if ((target as ViewProfileFragment).firstLoad) {
            when (add!!) {
                DiscoverAdd.photos -> {
                    val action = StartMultiImageSelectionFragment(0, false, 0)
                    (target as ViewProfileFragment).navController.navigate(action)
                }

                DiscoverAdd.audio_prompt -> {
                    // When the intro questions are null or empty, they are filled from the user's
                    // own info, falling back to an empty list, before the prompt list opens.
                    if ((target as ViewProfileFragment).homeViewModel.introQuestions.isNullOrEmpty()) (target as ViewProfileFragment).homeViewModel.introQuestions =
                        (target as ViewProfileFragment).homeViewModel.ownInfo?.intro_questions ?: ArrayList()
                    var action = StartAudioPromptList(false)
                    (target as ViewProfileFragment).navController.navigate(action)
                }

                DiscoverAdd.written_prommpt -> {
                    if ((target as ViewProfileFragment).homeViewModel.introQuestions.isNullOrEmpty()) (target as ViewProfileFragment).homeViewModel.introQuestions =
                        (target as ViewProfileFragment).homeViewModel.ownInfo?.intro_questions ?: ArrayList()
                    val action = StartIceBreakerList(0)
                    (target as ViewProfileFragment).navController.navigate(action)
                }

                else -> {}
            }
        }
    }

    /**
     * Report and Block get ViewProfilePassCallback codes 0 and 1. Cancel gets no handler here.
     */
    override fun openReportBlockSheet() {
        // Everything is skipped unless firstLoad is true. By then reportDialog must be non-null,
        // or each !! throws NullPointerException.
        if ((target as ViewProfileFragment).firstLoad) {
            (target as ViewProfileFragment).reportDialog!!.firstActionText = "Report"

            (target as ViewProfileFragment).reportDialog!!.onFirstAction =
                ViewProfilePassCallback(target as ViewProfileFragment, 0)
            (target as ViewProfileFragment).reportDialog!!.secondActionText = "Block"
            (target as ViewProfileFragment).reportDialog!!.onSecondAction =
                ViewProfilePassCallback(target as ViewProfileFragment, 1)
            (target as ViewProfileFragment).reportDialog!!.thirdActionText = "Cancel"

            // All labels and callbacks are assigned before the sheet is shown.
            ProfileUtils.showDialogSafely(
                (target as ViewProfileFragment).reportDialog!!,
                (target as ViewProfileFragment).childFragmentManager,
                "Report Block Action bottom sheet dialog"
            )

        }
    }

    /**
     * payload caches the backend map. The first call, made while payload is null, reads
     * TransportBackendDiscovery's service metadata and stores the resulting map. Later calls reuse
     * the cached map, even when it is empty.
     */
    fun getBackendFactory(name: String?): CctBackendFactory? {
        if ((payload as Map<*, *>?) == null) {
            val context = target as Context
            var metadata: Bundle? = null
            // NameNotFoundException, a missing PackageManager and missing service info all leave
            // metadata null, which yields an empty map.
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
            }
            val map: Map<String, String?>
            if (metadata == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                map = emptyMap<String, String?>()
            } else {
                val backendMap = HashMap<String, String>()
                // Only String values under keys starting with "backend:" are used. For example,
                // "backend:a.b.Factory" with value "cct, cct2" maps both "cct" and "cct2" to
                // "a.b.Factory", since substring(8) drops the 8-character prefix.
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    if ((value is String) && key.startsWith("backend:")) {
                        val names = value.split(",").toTypedArray()
                        for (name1 in names) {
                            // Trimming removes spaces and control characters, and empty pieces
                            // such as the middle of "a,,b" are skipped. A name listed under two
                            // keys keeps the last key iterated.
                            val formattedName = name1.trim { it <= ' ' }
                            if (formattedName.isNotEmpty()) {
                                backendMap[formattedName] = key.substring(8)
                            }
                        }
                    }
                }
                map = backendMap
            }
            payload = map
        }

        // An unknown or null name returns null before any reflection is tried.
        val className: String = (payload as Map<*, *>)[name] as String? ?: return null
        // The class is instantiated through its no-argument constructor. The listed reflection
        // failures are logged, and each returns null.
        return try {
            val trySplit = Class.forName(className).asSubclass(
                CctBackendFactory::class.java
            )
            trySplit.getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
            null
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
            null
        }
    }

    /**
     * Passes the arguments on to target in a different order: name first, then the lower-cased
     * value, the extras and the long.
     */
    fun logEventToInterceptor(extras: Bundle, str: String, lowerCase: String, fromContentUri: Long) {
        try {
            (target as zzdq).zza(str, lowerCase, extras, fromContentUri)
        } catch (e: RemoteException) {
            // A RemoteException is logged as a warning only when the value read from the payload
            // service is non-null; otherwise the exception is swallowed.
            val appMeasurementSdk =
                (payload as DynamiteService).a
            if (appMeasurementSdk != null) {
                val logger = appMeasurementSdk.logger
                MeasurementHub.checkInitialized(logger)
                logger.warnings.log("Event interceptor threw exception", e)
            }
        }
    }

    override fun navigateToUrl() {
        // Navigation happens only when firstLoad is true and a pending URL is set.
        if ((target as ViewProfileFragment).firstLoad) {
            val ref = (target as ViewProfileFragment).homeViewModel.pendingUrl
            if (ref != null) {
                val action = NavDirectionsFactory.webView(ref)
                (target as ViewProfileFragment).navController.navigate(action)
            }
        }
    }

    /**
     * The numeric question id is passed as a string in the fifth slot, alongside the question and
     * answer.
     */
    override fun sendIcebreakerMessage(intQuestion: Int, question: String, answer: String) {
        (target as ViewProfileFragment).openSendReply(
            (payload as Profile).general_information.ref,
            MessageType.icebreaker,
            question,
            answer,
            intQuestion.toString(),
            "",
            "",
            null,
            "",
            "",
            ""
        )
    }

    /**
     * payload holds the preference name and target the SharedPreferences, so the handler must come
     * from the preferences constructor with a kind other than 17.
     */
    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeysetBytes(): ByteArray {
        val none = payload as String
        return try {
            // A missing value throws FileNotFoundException, which passes straight through because
            // neither catch handles it.
            val keysetBytes = (target as SharedPreferences).getString(none, null)
                ?: throw FileNotFoundException("can't read keyset; the pref value $none does not exist")
            CoreUtils.decodeHex(keysetBytes)
        } catch (_: ClassCastException) {
            throw CharConversionException("can't read keyset; the pref value $none is not a valid hex string")
        } catch (_: IllegalArgumentException) {
            throw CharConversionException("can't read keyset; the pref value $none is not a valid hex string")
        }
    }

    companion object {

        /**
         * The root view must be a FrameLayout with a progress_bar child. A missing child throws
         * NullPointerException naming the resource, and the result has kind 5, so getContentView
         * returns the root.
         */
        @JvmStatic
        fun bind(view: View): ProfileEventHandler {
            val bar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            if (bar == null) {
                val resourceName = view.resources.getResourceName(R.id.progress_bar)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            return ProfileEventHandler(5, view as FrameLayout, bar)
        }

        /**
         * A leaf appends its hash text at the current depth. An empty node throws, a non-leaf that
         * is not a ChildrenNode throws, and otherwise each child is visited through a
         * HashingVisitor on the same builder.
         */
        @JvmStatic
        fun appendNodeHash(node: Node, builder: HashBuilder) {
            if (node.isLeaf()) {
                val leaf: Node = node as LeafNode
                // The range is opened if needed before text is appended. needsComma marks that the
                // next entry follows this one.
                builder.ensureRange()
                builder.lastLeafDepth = builder.currentDepth
                builder.hashText.append(leaf.hashRepresentation(2))
                builder.needsComma = true
                val split = builder.splitStrategy
                // Close the range once it is long enough, unless the current path ends at the priority key.
                if (builder.hashText.length > split.threshold &&
                    (builder.pathAt(builder.currentDepth).isEmpty() ||
                        !builder.pathAt(builder.currentDepth).lastKey().equals(ChildKey.PRIORITY))
                ) {
                    builder.endRange()
                }
                return
            }
            if (node.isEmpty()) {
                throw IllegalArgumentException("Can't calculate hash on empty node!")
            }
            if (node !is ChildrenNode) {
                throw IllegalStateException("Expected children node, but got: $node")
            }
            node.forEachChild(HashingVisitor(builder), true)
        }
    }
}
