/*
 * Runs one of many small deferred tasks, picked by an integer code, so a single Runnable class can
 * be posted to executors, handlers or main-thread queues. The tasks cover capture callbacks,
 * surface lifetimes, value observers, analytics database work, message buffering, GL surface setup
 * and card UI resets. run() casts target and payload to the types its branch expects, so a wrong
 * pairing fails with ClassCastException only when it runs. Capture codes 4 and 6 build a nested
 * code 9 or 8 runnable and hand it to the request's callback executor, so the user callback runs
 * there and not on the main thread. Codes 0 to 28 have their own branches, and any other code
 * falls to the summary-card reset.
 */
package app.dispatch

import analytics.AnalyticsDbHelper
import analytics.PaymentEvent
import analytics.UserEvent
import android.content.ContentValues
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.Surface
import android.webkit.WebView
import android.widget.ImageView
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.utils.Threads
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.core.util.Preconditions
import androidx.lifecycle.LiveData
import capture.CaptureJob
import capture.CaptureManager
import capture.PictureRequest
import capture.RequestTracker
import capture.ResultDelivery
import cards.DetailCardHolder
import cards.ImageCardHolder
import cards.SummaryCardHolder
import com.brirafen.app.R
import com.brirafen.app.ui.WebViewFragment
import core.ManagedSurface
import core.ValueObserverEntry
import core.ValueReceiver
import core.ValueResult
import dualprocessing.DualInputRelease
import dualprocessing.DualSurfaceProcessor
import events.EventLogger
import events.EventMatcher
import listeners.OutputCloseListener
import logging.SdkLogger
import messages.BufferedMessage
import messages.MessageBridge
import messages.MessageBuffer
import messages.MessageListener
import opengl.GlChecks
import processing.InputSurfaceRelease
import processing.SnapshotRequest
import processing.SurfaceProcessor
import results.ReceivedValue
import java.lang.ref.WeakReference
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions, selected by [type], on [target] with [payload].
 */
class ActionRunnable(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    /**
     * Builds a code 19 runnable whose target is the bridge and whose payload is the message;
     * extras is not stored.
     */
    constructor(bridge: MessageBridge, message: String, extras: Map<*, *>?) : this(19, bridge, message)

    override fun run() {
        when (type) {
            // Codes 0 and 1 pass the received value or state to the receiver. Here the data is the
            // target and the receiver is the payload, the reverse of most other codes.
            0 -> {
                val value = target as ReceivedValue
                (payload as ValueReceiver).receive(value)
            }
            1 -> {
                val state = target as ReceivedState
                (payload as ValueReceiver).receive(state)
            }
            // Passes the payload request to the handler so that it can supply an output surface.
            2 -> (target as SurfaceRequestHandler).handleSurfaceRequest(payload as OutputSurfaceRequest)
            // Code 3 must run on the main thread, because checkMainThread throws otherwise. When
            // the tracker was aborted, the captured output is closed here, since nothing else will
            // receive it.
            3 -> {
                val tracker = (target as CaptureJob).tracker
                Threads.checkMainThread()
                val aborted = tracker.aborted
                val output = payload as CapturedOutput
                if (aborted) {
                    output.close()
                } else {
                    // onImageCaptured must already have completed the tracker's completion future.
                    // The tracker is marked completed before the output is handed to
                    // ResultDelivery in mode 0 on the request's own callback executor.
                    Preconditions.checkState(tracker.completion.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()")
                    tracker.markCompleted()
                    val request = tracker.pictureRequest
                    val delivery = ResultDelivery(request, output, 0)
                    request.callbackExecutor.execute(delivery)
                }
            }
            // Does the same as code 3 for an in-memory image, except that nothing is closed on
            // abort. Delivery goes through a nested code 9 runnable, so onCaptured runs on the
            // request's callback executor.
            4 -> {
                val tracker = (target as CaptureJob).tracker
                Threads.checkMainThread()
                if (!tracker.aborted) {
                    Preconditions.checkState(tracker.completion.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()")
                    tracker.markCompleted()
                    val request = tracker.pictureRequest
                    val image = payload as CapturedImage
                    val action = ActionRunnable(9, request, image)
                    request.callbackExecutor.execute(action)
                }
            }
            // Delivers a bitmap through ResultDelivery in mode 1. Unlike codes 3, 4 and 6, it
            // neither checks the completion future nor marks the tracker completed.
            5 -> {
                val tracker = (target as CaptureJob).tracker
                Threads.checkMainThread()
                if (!tracker.aborted) {
                    val request = tracker.pictureRequest
                    val bitmap = payload as Bitmap
                    val delivery = ResultDelivery(request, bitmap, 1)
                    request.callbackExecutor.execute(delivery)
                }
            }
            // This is the failure path. After the same completion check, the exception is
            // forwarded through a nested code 8 runnable on the request's callback executor.
            6 -> {
                val tracker = (target as CaptureJob).tracker
                Threads.checkMainThread()
                if (!tracker.aborted) {
                    Preconditions.checkState(tracker.completion.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()")
                    tracker.markCompleted()
                    val failure = payload as ImageCaptureException
                    Threads.checkMainThread()
                    val request = tracker.pictureRequest
                    val action = ActionRunnable(8, request, failure)
                    request.callbackExecutor.execute(action)
                }
            }
            // Drops the finished tracker from the manager's set of active trackers.
            7 -> (target as CaptureManager).activeTrackers.remove(payload as RequestTracker)
            // When the request has no callback, this throws IllegalStateException on the callback
            // executor instead of dropping the error silently.
            8 -> {
                val callback = (target as PictureRequest).callback
                if (callback == null) {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
                callback.onError(payload as ImageCaptureException)
            }
            // The !! throws NullPointerException when no callback is set, whereas code 8 throws
            // IllegalStateException in that case.
            9 -> {
                val callback = (target as PictureRequest).callback!!
                val image = payload as CapturedImage
                callback.onCaptured(image)
            }
            // Blocks on terminationFuture.get() until the surface terminates, so this code must be
            // posted to a thread that may block. On normal termination the shared active count
            // drops by one and is logged together with the total count. If the future fails, the
            // stack trace carried in payload is logged. The failure is then rethrown as
            // IllegalArgumentException, with closed and useCount read under the surface lock.
            10 -> {
                val surface = target as ManagedSurface
                val stackTrace = payload as String
                try {
                    surface.terminationFuture.get()
                    surface.logSurfaceCount(ManagedSurface.activeCount.decrementAndGet(), ManagedSurface.totalCount.get(), "Surface terminated")
                } catch (e: Exception) {
                    LogHelper.error("DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace")
                    synchronized(surface.lock) {
                        val message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            surface, surface.closed, surface.useCount)
                        throw IllegalArgumentException(message, e)
                    }
                }
            }
            // LiveData.removeObserver must be called on the main thread, so this code has to be
            // posted there.
            11 -> ((target as StoreHandle).store as LiveData<Any?>).removeObserver(payload as ValueObserverEntry)
            12 -> {
                val entry = target as ValueObserverEntry
                // The active flag is read again when the task runs, so a value posted before the
                // observer was deactivated is dropped rather than delivered.
                if (entry.active.get()) {
                    val result = payload as ValueResult
                    val value = result.value
                    entry.observer.onNewValue(value)
                }
            }
            // Logs the queried event with the button text and an empty float array.
            13 -> {
                val queriedEvent = target as String
                val buttonText = payload as String
                val events = EventMatcher.events
                EventLogger.logEvent(queriedEvent, buttonText, FloatArray(0))
            }
            // Resolves the completer with null first, then cancels the future with interruption
            // allowed.
            14 -> {
                (target as CallbackToFutureAdapter.Completer<Any?>).set(null)
                (payload as Future<*>).cancel(true)
            }
            // queryNumEntries counts the rows in PAYMENT_EVENT, and the callback's b receives true
            // when there is at least one. On any exception the error is only logged and the
            // callback is never called.
            15 -> {
                val callback = payload as com.cashfree.pg.base.d_2
                val handle = target as StoreHandle
                try {
                    callback.b(DatabaseUtils.queryNumEntries((handle.store as AnalyticsDbHelper).readableDatabase, "PAYMENT_EVENT") > 0L)
                } catch (e: Exception) {
                    CommonUtils.logException(e, StringBuilder("Handled Gracefully, message:: "), SdkLogger.getInstance(), "CFAnalyticsDatabase")
                }
            }
            16 -> {
                val handle = target as StoreHandle
                val event = payload as PaymentEvent
                val id = event.id
                // TextUtils.isEmpty skips both null and empty ids. A lookup by _id runs first and
                // the insert is skipped when a row already exists, so saving the same event again
                // keeps the first copy.
                if (!TextUtils.isEmpty(id)) {
                    try {
                        val writableDatabase = (handle.store as AnalyticsDbHelper).writableDatabase
                        val cursor = writableDatabase.query("PAYMENT_EVENT", arrayOf("_id"), "_id = ?",
                            arrayOf(id), null, null, null)
                        val exists = cursor.count > 0
                        cursor.close()
                        if (!exists) {
                            val values = ContentValues()
                            values.put("_id", id)
                            values.put("environment", event.environment)
                            values.put("sdk_version", event.sdkVersion)
                            values.put("release_version", event.releaseVersion)
                            values.put("source", event.source)
                            values.put("request_id", event.requestId)
                            values.put("contexts", event.contexts)
                            values.put("timestamp", event.timestamp)
                            writableDatabase.insert("PAYMENT_EVENT", null, values)
                        }
                    } catch (e: Exception) {
                        CommonUtils.logException(e, StringBuilder("Handled Gracefully, message:: "), SdkLogger.getInstance(), "CFAnalyticsDatabase")
                    }
                }
            }
            // Unlike code 16, nothing is looked up first. A duplicate _id is left to
            // SQLiteDatabase.insert, which reports a failed insert by returning -1 rather than
            // throwing.
            17 -> {
                val handle = target as StoreHandle
                val event = payload as UserEvent
                val id = event.id
                if (!TextUtils.isEmpty(id)) {
                    try {
                        val writableDatabase = (handle.store as AnalyticsDbHelper).writableDatabase
                        val values = ContentValues()
                        values.put("_id", id)
                        values.put("name", event.name)
                        values.put("network_type", event.networkType)
                        values.put("free_ram", event.freeRam)
                        values.put("extra_params", event.extraParams)
                        values.put("timestamp", event.timestamp)
                        writableDatabase.insert("USER_EVENT", null, values)
                    } catch (e: Exception) {
                        CommonUtils.logException(e, StringBuilder("Handled Gracefully, message:: "), SdkLogger.getInstance(), "CFAnalyticsDatabase")
                    }
                }
            }
            18 -> {
                val callback = payload as EventListCallback
                val handle = target as StoreHandle
                try {
                    // Reads at most 20 rows, oldest timestamp first. For each row, the details and
                    // extras are loaded by id through the same handle before the event is added to
                    // the list.
                    val cursor = (handle.store as AnalyticsDbHelper).readableDatabase
                        .query("PAYMENT_EVENT", null, null, null, null, null, "timestamp ASC", " 20")
                    val list = ArrayList<PaymentEvent>()
                    try {
                        while (cursor.moveToNext()) {
                            val id = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                            val environment = cursor.getString(cursor.getColumnIndexOrThrow("environment"))
                            val sdkVersion = cursor.getString(cursor.getColumnIndexOrThrow("sdk_version"))
                            val source = cursor.getString(cursor.getColumnIndexOrThrow("source"))
                            val requestId = cursor.getString(cursor.getColumnIndexOrThrow("request_id"))
                            val releaseVersion = cursor.getString(cursor.getColumnIndexOrThrow("release_version"))
                            val contexts = cursor.getString(cursor.getColumnIndexOrThrow("contexts"))
                            val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
                            val event = PaymentEvent(id, environment, sdkVersion, source, requestId, releaseVersion, contexts,
                                timestamp, null)
                            event.details = handle.loadEventDetails(id)
                            event.extras = handle.loadEventExtras(id)
                            list.add(event)
                        }
                    } catch (e: IllegalArgumentException) {
                        SdkLogger.getInstance().log("CFAnalyticsDatabase", "Handled Gracefully, message: " + e.message)
                    } finally {
                        cursor.close()
                    }
                    callback.onEvents(list)
                } catch (e: Exception) {
                    CommonUtils.logException(e, StringBuilder("Handled Gracefully, message:: "), SdkLogger.getInstance(), "CFAnalyticsDatabase")
                }
            }
            19 -> {
                val buffer = (target as MessageBridge).buffer as MessageBuffer
                @Suppress("UNCHECKED_CAST")
                val pending = buffer.pending as ArrayList<Any?>
                // Caps the pending list. When it already holds more than 24 entries, the oldest is
                // dropped before the new one is added, so 25 pending becomes 24 and then 25 again
                // after the add.
                if (pending.size > 24) {
                    pending.removeAt(0)
                }
                val message = BufferedMessage()
                message.text = payload as String
                pending.add(message)
                val listenerRef = buffer.listenerRef as WeakReference<*>
                // The listener is held weakly. While it is alive, every pending message is passed
                // to onMessage in insertion order, and the list is then cleared.
                if (listenerRef.get() != null && pending.size > 0) {
                    val size = pending.size
                    var index = 0
                    while (index < size) {
                        val item = pending[index]
                        index++
                        val entry = item as BufferedMessage
                        if (listenerRef.get() == null) {
                            continue
                        }
                        if (listenerRef.get() == null) {
                            val text = entry.text
                            throw NullPointerException()
                        }
                        (listenerRef.get() as MessageListener).onMessage(entry.text)
                    }
                    pending.clear()
                }
            }
            // Queues the snapshot request on the processor for later handling.
            20 -> (target as SurfaceProcessor).pendingSnapshots.add(payload as SnapshotRequest)
            // Gets the output's Surface on the GL executor with a kind 1 close listener bound to
            // this processor. It then registers the surface with the renderer and records the
            // output-to-surface pair in outputSurfaces.
            21 -> {
                val processor = target as SurfaceProcessor
                val executor = processor.glExecutor
                val output = payload as SurfaceOutput
                val surface = output.getSurface(executor, OutputCloseListener(1, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            // The input count is raised before the renderer checks, which throw unless the
            // renderer is initialized and this runs on its GL thread.
            22 -> {
                val processor = target as SurfaceProcessor
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                val textureId = renderer.textureId
                val texture = SurfaceTexture(textureId)
                val request = payload as OutputSurfaceRequest
                val resolution = request.resolution
                // Sizes the texture buffers to the requested resolution, for example 1920 by 1080,
                // before the producer receives the Surface.
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val callback = ActionCallback(8, processor, request)
                val executor = processor.glExecutor
                // Info updates and the release callback run on the GL executor, and
                // frame-available events reach the processor on glHandler, so all texture access
                // stays on the GL thread.
                request.setInfoListener(executor, callback)
                request.provideSurface(surface, executor, InputSurfaceRelease(processor, request, texture, surface))
                texture.setOnFrameAvailableListener(processor, processor.glHandler)
            }
            23 -> {
                // Reads whatever consumer the atomic reference holds at run time and sends it a
                // request-close event for this output.
                val output = target as SurfaceOutput
                @Suppress("UNCHECKED_CAST")
                ((payload as AtomicReference<*>).get() as Consumer<SurfaceOutput.Event>).accept(OutputEvent.requestClose(output))
            }
            // Does the same as code 22 for the dual processor, choosing the primary or secondary
            // texture id from request.primary.
            24 -> {
                val processor = target as DualSurfaceProcessor
                processor.inputSurfaceCount++
                val request = payload as OutputSurfaceRequest
                val renderer = processor.renderer
                GlChecks.checkInitialized(renderer.initialized, true)
                GlChecks.checkGlThread(renderer.glThread)
                val primary = request.primary
                val textureId = if (primary) renderer.primaryTextureId else renderer.secondaryTextureId
                val texture = SurfaceTexture(textureId)
                val resolution = request.resolution
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                val release = DualInputRelease(processor, texture, surface)
                request.provideSurface(surface, processor.glExecutor, release)
                // Only the secondary texture gets a frame listener, so frames arriving on the
                // secondary input are what notify the processor. The primary texture is only
                // stored.
                if (primary) {
                    processor.primaryTexture = texture
                } else {
                    processor.secondaryTexture = texture
                    texture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }
            // Does the same as code 21 for the dual processor, using a kind 2 close listener.
            25 -> {
                val processor = target as DualSurfaceProcessor
                val executor = processor.glExecutor
                val output = payload as SurfaceOutput
                val surface = output.getSurface(executor, OutputCloseListener(2, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }
            26 -> {
                val fragment = target as WebViewFragment
                val shouldLoadSavedUrl = fragment.instagramInstalled
                val webView = payload as WebView
                // When Instagram is installed, the saved URL is loaded only if one exists, and
                // the Instagram app is opened either way. Otherwise the URL from string resources is
                // loaded.
                if (shouldLoadSavedUrl) {
                    if (fragment.getViewModel().instagramReelUrl != null) {
                        val url = fragment.getViewModel().instagramReelUrl
                        webView.loadUrl(url!!)
                    }
                    WebViewFragment.openInstagram(fragment)
                } else {
                    webView.loadUrl(webView.resources.getString(R.string.instagramUrl))
                }
            }
            // Codes 27 and 28 and the else branch each clear the caller's boolean flag and
            // re-enable the card's action icon, differing only in the holder type. Any code not
            // matched above, such as 29 or -1, lands in the summary-card branch.
            27 -> {
                (target as Ref.BooleanRef).element = false
                ((payload as ImageCardHolder).binding.actionIcon as ImageView).setEnabled(true)
            }
            28 -> {
                (target as Ref.BooleanRef).element = false
                ((payload as DetailCardHolder).binding.actionIcon as ImageView).setEnabled(true)
            }
            else -> {
                (target as Ref.BooleanRef).element = false
                ((payload as SummaryCardHolder).binding.actionIcon as ImageView).setEnabled(true)
            }
        }
    }
}
