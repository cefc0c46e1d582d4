/*
 * Routes many framework callbacks through one object: each interface method checks the integer
 * kind and casts target to the type that branch expects, so every creator must pair a kind with a
 * matching target or the cast throws ClassCastException. The branches cover swipe-to-refresh
 * reloads, activity and permission results, camera image arrival, future completers, Play services
 * success results and mapping functions. Two longer paths sit alongside them. One turns stored
 * analytics events into payloads and sends one request per event. The other POSTs a gzipped JSON
 * batch and reduces the outcome to an HttpResponse of status, redirect URL and wait time. Beyond
 * the two constructor fields, the class holds no state.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.EventUploader
import app.analytics.UploadCallback
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import app.common.CaptureError
import app.common.CaptureRequest
import app.common.ComponentHolder
import app.core.HttpResponse
import app.eventapi.EventApiCall
import app.eventapi.EventApiClient
import app.eventmodel.EventEntry
import app.eventmodel.EventPayload
import app.eventrequest.EventRequest
import app.eventstore.StoredEntry
import app.eventstore.StoredEvent
import app.logging.EventLog
import app.mapping.ValueMapper
import app.nav.ProfileFragmentDirections
import app.nav.args2.RequestedResponseHandler
import app.preview.TextureViewHolder
import app.profile.InvitesFragment
import app.profile.ProfileMenuFragment
import app.profile.SelectFragment
import app.surface.SettableFutureHolder
import app.surface.SurfaceOutputHolder
import app.transport.TransportBackend
import app.transportrequest.TransportRequest
import app.callbacks.SettingsLauncherFunction0
import app.values.ValueHolder
import app.webclient.FragmentRef
import com.brirafen.app.ui.WebViewFragment
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import com.brirafen.app.ui.home.menu.EditProfileFragment
import com.brirafen.app.ui.home.menu.RecentPassFragment
import com.brirafen.app.ui.home.menu.RequestedFragment
import com.brirafen.app.ui.login.PhoneNumberFragment
import com.brirafen.app.ui.verification.VerificationFragment
import com.cashfree.pg.core.api.network.request.INetworkDetails
import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ExecutorService
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import org.json.JSONObject

/**
 * One callback object shared by many call sites; [kind] selects which behaviour
 * each implemented callback runs against [target].
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ImageReaderProxy.OnImageAvailableListener, com.cashfree.pg.base.d_2, CallbackToFutureAdapter.Resolver<Any?>,
    OnSuccessListener<Any?>, ActivityResultCallback<Any?>, AsyncFunction<Any, Any>, ValueMapper,
    SwipeRefreshLayout.OnRefreshListener, com.cashfree.pg.network.d_2 {

    /**
     * The target must be a function of one value, or the cast throws ClassCastException.
     */
    override fun apply(o: Any?): ListenableFuture<Any> {
        // The value returned by the function is also cast to ListenableFuture, so a function that
        // returns anything else fails here rather than in the caller.
        val mapper = target as (Any?) -> Any?
        return mapper.invoke(o) as ListenableFuture<Any>
    }

    /**
     * Works like apply, but the function's result is cast to ValueHolder?, so a null result passes
     * through as null.
     */
    override fun transform(o: Any?): Any? {
        val mapper = target as (Any?) -> Any?
        return mapper.invoke(o) as ValueHolder?
    }

    /**
     * Each branch reloads its fragment's data and then turns off that fragment's refresh spinner.
     * Kinds 17, 20 and 25 are matched explicitly, and any other kind is treated as a
     * RequestedFragment.
     */
    override fun onRefresh() {
        when (kind) {
            17 -> {
                val fragment = target as InvitesFragment
                val controller = fragment.homeViewModel.pendingInviteState
                // The stored no-argument function runs only when the view model holds one; when it
                // is null, nothing reloads but the spinner is still stopped.
                if (controller != null) {
                    controller()
                }
                // The binding must still exist, so the refresh has to arrive while the fragment's
                // view is alive, or the !! throws NullPointerException.
                val binding = fragment.binding!!
                (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
            }
            20 -> {
                val fragment = target as SelectFragment
                // With a live binding the list is fetched with false; without one, only the cached
                // list state is cleared.
                if (fragment.binding != null) {
                    fragment.fetchSelectList(false)
                } else {
                    fragment.viewModel.selectListState = null
                }
                val binding = fragment.binding!!
                (binding.edgeStart as SwipeRefreshLayout).isRefreshing = false
            }
            25 -> {
                val fragment = target as RecentPassFragment
                // The reset flag is set before loadRecentPasses runs, so that call sees the list
                // marked for reset.
                fragment.recentPassViewModel.resetList = true
                fragment.loadRecentPasses()
                val binding = fragment.binding!!
                (binding.thirdOverlay as SwipeRefreshLayout).isRefreshing = false
            }
            else -> {
                val fragment = target as RequestedFragment
                // Both cursors are cleared and the parameter map is left empty, so the refetch
                // carries no cursor values.
                fragment.nextCursor1 = null
                fragment.nextCursor2 = null
                val params = HashMap<String, String>()
                val viewModel = fragment.requestedViewModel
                // The repository result is turned into LiveData and observed with the view
                // lifecycle owner, so the observer is removed when the fragment's view is
                // destroyed.
                val liveData = viewModel.repository.getRequestedUsers(params).asLiveData()
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                val handler = RequestedResponseHandler(fragment, 2)
                liveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(handler, 22))
                val binding = fragment.binding!!
                (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
            }
        }
    }

    /**
     * Expects a List of StoredEvent; each element becomes its own request, sent without waiting on
     * the others. An empty list sends nothing, and a non-StoredEvent element throws
     * ClassCastException.
     */
    override fun b(serializable: Serializable?) {
        val list = serializable as List<*>
        val uploader = target as EventUploader
        if (list.size > 0) {
            for (item in list) {
                val event = item as StoredEvent
                // A separate EventRequestCallback is built for each event and passed as the last
                // argument of that event's EventApiCall.
                val callback = EventRequestCallback(6, uploader, event)
                val paymentSessionId = event.paymentSessionId
                // The payload header fields are copied straight from the stored event; the entries
                // and extras are attached after construction.
                val payload = EventPayload(
                    event.eventId,
                    paymentSessionId,
                    event.sdkVersion,
                    event.platform,
                    event.appVersion,
                    event.environment,
                    event.deviceDetails,
                    event.createdAt,
                )
                val entries = ArrayList<EventEntry>()
                val storedEntries = event.entries
                val size = storedEntries.size
                var index = 0
                // Plain index loop over the stored entries; the index is advanced before the
                // entry's fields are read, and it has no effect on which entry is used.
                while (index < size) {
                    val storedEntry = storedEntries.get(index) as StoredEntry
                    index++
                    val context = uploader.context as Context?
                    val entry = EventEntry(context, storedEntry.name, paymentSessionId, null)
                    entry.category = storedEntry.category
                    entry.label = storedEntry.label
                    entry.source = storedEntry.source
                    entry.recordedAt = storedEntry.recordedAt
                    val propertiesJson = storedEntry.propertiesJson
                    val properties = HashMap<String, String>()
                    // The stored properties JSON is flattened into a string map, and getString
                    // coerces non-string values, so {"a":"1","b":2} gives a to "1" and b to "2". A
                    // parse failure is logged under "CFEvent" and the entry is still added with
                    // whatever keys were read before the failure.
                    try {
                        val jsonObject = JSONObject(propertiesJson)
                        val iterator = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            properties[key] = jsonObject.getString(key)
                        }
                    } catch (e: Exception) {
                        EventLog.getInstance().error("CFEvent", e.message)
                    }
                    entry.properties = properties
                    entries.add(entry)
                }
                payload.entries = entries
                payload.extras = event.extras
                val request = EventRequest(payload)
                // The executor comes from the uploader's holder; if that holder is not an
                // ExecutorHolder, the cast throws before anything is sent.
                val executor = (uploader.executorHolder as ExecutorHolder).executor as ExecutorService?
                val uploadCallback = uploader.responseCallback as UploadCallback?
                val pending = EventApiCall(request, executor, uploadCallback, callback)
                val headers = HashMap<String, String>()
                // Every request carries its event's payment session id as a header, so events from
                // different sessions go out in separate requests.
                headers["payment_session_id"] = event.paymentSessionId
                val responseCallback = pending.uploadCallback as UploadCallback?
                (pending.client as EventApiClient).send(pending.request as EventRequest?, headers, pending, responseCallback)
            }
        }
    }

    /**
     * Posts the gzipped JSON batch; connection, encoding and redirect outcomes
     * are returned as responses instead of being thrown.
     */
    @Throws(IOException::class)
    fun sendRequest(request: TransportRequest): HttpResponse {
        val backend = target as TransportBackend
        val tag = "TRuntime." + "CctTransportBackend"
        // Level 4 is Log.INFO, so the target URL is logged only when INFO logging is enabled for
        // this tag.
        val loggable = Log.isLoggable(tag, 4)
        val url = request.url as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is a fixed 30000 ms, while the read timeout comes from the backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically, so 301, 302 and 307 reach the status check
        // below and are returned to the caller with their Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The nested use blocks close the gzip stream before the connection's output stream,
            // so the gzip trailer is written even when encoding fails partway.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoderHolder = backend.encoderHolder
                    // The body must be non-null for the encoder call below.
                    val body = request.body as BatchedLogRequest?
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoderHolder as DataEncoder
                    // The encoder writes the body as JSON and closes its JSON writer.
                    config.encode(body!!, writer)
                    // Flushing moves the writer's buffered characters into the gzip stream before
                    // that stream is closed.
                    writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }
        // Reading the status makes the connection complete the exchange; an IOException thrown
        // here is not caught and propagates to the caller.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.i("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.i("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Apart from 301, 302 and 307, only 200 has its body read; any other code, such as 503,
        // returns HttpResponse(503, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResponse(responseCode, null, 0L)
            }
            val inputStream = connection.inputStream
            return inputStream.use {
                // The body is decompressed only when the response's Content-Encoding header is
                // exactly "gzip"; otherwise the raw stream is parsed.
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The parsed nextRequestWaitMillis becomes the third field, so a 200 carrying
                    // a wait of 5000 yields HttpResponse(200, null, 5000).
                    val waitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                    HttpResponse(responseCode, null, waitMillis)
                }
            }
        }
        // Redirects keep their status code and return the Location header as a URL with zero wait,
        // for example HttpResponse(307, location, 0).
        val headerField = connection.getHeaderField("Location")
        return HttpResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * Stores the completer on the target so that code holding the target can finish the future
     * later. The returned string serves as the future's debug label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            4 -> {
                val holder = target as SettableFutureHolder
                // This branch's label includes the holder's hash code, so futures from different
                // holders can be told apart.
                holder.completer = completer
                "SettableFuture hashCode: " + holder.hashCode()
            }
            5 -> {
                (target as SurfaceOutputHolder).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                (target as TextureViewHolder).nextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Each kind handles a different launcher's result. Kinds 13, 19 and 24 ignore the delivered
     * value and re-check the permissions themselves. Any unlisted kind is handled as a phone
     * number result for PhoneNumberFragment.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            8 -> {
                val result = o as ActivityResult
                run {
                    val state = (target as WebViewFragment).uploadIntentBuilder
                    if (state != null) {
                        val resultCode = result.resultCode
                        // A result code of 0 (cancelled) while the fallback flag is set only
                        // clears the flag and delivers nothing. Every other outcome delivers a
                        // value, possibly null, to the upload callback.
                        if (resultCode == 0 && state.isFallback) {
                            state.isFallback = false
                        } else {
                            val intent = result.data
                            // A Uri is taken from the returned intent only when the result code is
                            // -1 (OK).
                            var data: Uri? = if (intent != null && resultCode == -1) {
                                intent.data
                            } else {
                                null
                            }
                            // An OK result with no intent but a stored photo path is read as a
                            // camera capture. If that file exists, its file Uri is delivered and a
                            // media scanner broadcast is sent for it; if the file is missing, null
                            // is delivered.
                            if (data == null && intent == null && resultCode == -1 && state.photoPath != null) {
                                val photoPath = state.photoPath as String?
                                val file = File(photoPath)
                                if (file.exists()) {
                                    data = Uri.fromFile(file)
                                    val context: Context =
                                        state.fragment.requireActivity()
                                    context.sendBroadcast(
                                        Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data)
                                    )
                                }
                            }
                            @Suppress("UNCHECKED_CAST")
                            val callback = state.uploadCallback as ValueCallback<Any?>?
                            callback!!.onReceiveValue(data)
                            state.isFallback = false
                        }
                    }
                }
            }
            13 -> {
                val fragment = target as VerificationFragment
                // The check stops at the first permission that is not granted and shows a dialog.
                // Navigation happens only when every listed permission is granted, and an empty
                // list goes straight to navigation.
                for (requiredPermission in fragment.requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            requiredPermission
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        continue
                    }
                    val genericBottomDialog = fragment.photoState!!
                    genericBottomDialog.title = "Permission Required"
                    genericBottomDialog.setMessage(
                        "Getting verified requires camera and storage permissions. Open settings to edit permissions.")
                    genericBottomDialog.buttonText = "Open Settings"
                    // Each branch gives SettingsLauncherFunction0 its own kind (2, 4, 5 or 6)
                    // along with its own dialog.
                    genericBottomDialog.onDismiss = SettingsLauncherFunction0(genericBottomDialog, 2)
                    ProfileUtils.showDialogSafely(genericBottomDialog, fragment.childFragmentManager, "Camera and Storage Dialog")
                    return
                }
                fragment.permissionsGranted = true
                fragment.navigateToGestureVerified()
            }
            19 -> {
                val fragment = target as ProfileMenuFragment
                // This branch follows the same check-then-dialog pattern as kind 13, using the
                // camera permission list. When every permission is granted, it navigates to the
                // camera screen.
                for (requiredPermission in fragment.cameraPermissions) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            requiredPermission
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        continue
                    }
                    val genericBottomDialog = fragment.dialog!!
                    genericBottomDialog.title = "Permission Required"
                    genericBottomDialog.setMessage(
                        "Getting verified requires camera and storage permissions. Open settings to edit permissions.")
                    genericBottomDialog.buttonText = "Open Settings"
                    genericBottomDialog.onDismiss = SettingsLauncherFunction0(genericBottomDialog, 4)
                    ProfileUtils.showDialogSafely(genericBottomDialog, fragment.childFragmentManager, "Camera and Storage Dialog")
                    return
                }
                fragment.permissionsGranted = true
                fragment.navController.navigate(ProfileFragmentDirections.navigateToCameraActivity())
            }
            23 -> {
                // Here the result is a map from permission name to a granted Boolean. Any false
                // value shows the dialog and returns; an empty map, or one where every value is
                // true, starts recording. A non-Boolean value throws on the cast.
                val map = o as Map<*, *>
                Log.d("IsPermissionAllowed", map.values.toString())
                val fragment = target as EditAudioPromptFragment
                if (!map.isEmpty()) {
                    for (entry in map.entries) {
                        if (entry.value as Boolean) {
                            continue
                        }
                        val permissionDialog = fragment.permissionDialog!!
                        permissionDialog.title = "Audio Permission"
                        permissionDialog.setMessage("Audio services permission is add audio prompts.")
                        permissionDialog.buttonText = "Open Settings"
                        permissionDialog.onDismiss = SettingsLauncherFunction0(permissionDialog, 5)
                        ProfileUtils.showDialogSafely(permissionDialog, fragment.childFragmentManager, "Permission Dialog")
                        return
                    }
                }
                // The permission prompt views are hidden with safe calls before recording starts,
                // so bindings without them still work; the recording container, however, is
                // required.
                val binding = fragment.binding!!
                binding.permissionView?.visibility = View.GONE
                binding.permissionAction?.visibility = View.GONE
                (binding.startRecordingContainer as LinearLayout).visibility = View.VISIBLE
                fragment.startRecording()
            }
            24 -> {
                val fragment = target as EditProfileFragment
                for (requiredPermission in fragment.requiredPermissions) {
                    if (ContextCompat.checkSelfPermission(
                            fragment.requireContext(),
                            requiredPermission
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        continue
                    }
                    // Unlike the other permission branches, this dialog is read without a null
                    // assertion.
                    val genericBottomDialog = fragment.infoDialog
                    genericBottomDialog.title = "Permission Required"
                    genericBottomDialog.setMessage(
                        "Getting verified requires camera and storage permissions. Open settings to edit permissions.")
                    genericBottomDialog.buttonText = "Open Settings"
                    genericBottomDialog.onDismiss = SettingsLauncherFunction0(genericBottomDialog, 6)
                    ProfileUtils.showDialogSafely(genericBottomDialog, fragment.childFragmentManager, "Camera and Storage Dialog")
                    return
                }
                fragment.permissionsGranted = true
                fragment.handleSelfieVerification()
            }
            else -> {
                val result = o as ActivityResult
                // Only -1 (OK) is handled; cancelled or other results are ignored.
                if (result.resultCode == -1) {
                    val fragment = target as PhoneNumberFragment
                    val context = fragment.requireContext()
                    Preconditions.checkNotNull(context)
                    val phoneNumberFromIntent: String = Identity.getSignInClient(context).getPhoneNumberFromIntent(result.data)
                    val map = HashMap<String, String>()
                    // The same number goes under both map keys before submission.
                    map["phone_number"] = phoneNumberFromIntent
                    map["combined_number"] = phoneNumberFromIntent
                    val binding = fragment.binding!!
                    (binding.container as FrameLayout).visibility = View.VISIBLE
                    fragment.submitPhoneNumber(map)
                }
            }
        }
    }

    override fun onImageAvailable(reader: ImageReaderProxy) {
        when (kind) {
            0 -> {
                val wrapper = target as ImageReaderWrapper
                // The counter is incremented under the wrapper's lock, and before the image is
                // handled, so other code synchronizing on that lock sees the count include this
                // image.
                synchronized(wrapper.lock) {
                    wrapper.imageCount++
                }
                wrapper.handleImage(reader)
            }
            else -> {
                val holder = target as ComponentHolder
                try {
                    // A null image and an IllegalStateException both become an
                    // ERROR_CAPTURE_FAILED failure for the pending request; only the exception
                    // path keeps a cause. With no pending request, either case is dropped without
                    // a report.
                    val acquireLatestImage = reader.acquireLatestImage()
                    if (acquireLatestImage != null) {
                        holder.onImage(acquireLatestImage)
                    } else {
                        val pendingRequest = holder.pendingRequest as CaptureRequest?
                        if (pendingRequest != null) {
                            val requestId = pendingRequest.requestId
                            val failure = ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "Failed to acquire latest image", null)
                            holder.onFailure(CaptureError(requestId, failure))
                        }
                    }
                } catch (e: IllegalStateException) {
                    val pendingRequest = holder.pendingRequest as CaptureRequest?
                    if (pendingRequest != null) {
                        val failure = ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "Failed to acquire latest image", e)
                        holder.onFailure(CaptureError(pendingRequest.requestId, failure))
                    }
                }
            }
        }
    }

    override fun isNetworkConnected(): Boolean {
        // The answer comes entirely from the target's own network details.
        return (target as INetworkDetails).isNetworkConnected
    }

    /**
     * The kind picks the handler call site. Every handler is a function of the result, and the
     * cast throws if the target is something else.
     */
    override fun onSuccess(o: Any?) {
        // An unlisted kind reaches the else branch, which performs the same cast and call, so no
        // kind value is rejected here.
        when (kind) {
            6 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            12 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            14 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            15 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            16 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            18 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            27 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            else -> {
                (target as (Any?) -> Any?).invoke(o)
            }
        }
    }
}
