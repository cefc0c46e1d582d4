/*
 * Runs one small job chosen by the integer kind, treating target as that job's receiver and
 * argument as its payload. The jobs include click-guard resets, CameraX binding, list refreshes,
 * push-driven chat updates, Cashfree checkout results and analytics, App Check token restore,
 * Firebase Messaging token tasks, PubNub file calls and a UPI app grid. Each branch casts target
 * and argument to the exact types it needs, so every caller must pair a kind with matching objects
 * or run throws ClassCastException. The task keeps no state beyond its three read-only fields, so
 * the same instance can be handed to a Handler, an executor or runOnUiThread.
 */
package app.ui.adapter

import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils
import app.profile.MatchesFragment
import app.splash.ActivityRunnable
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.launch
import com.brirafen.app.R
import com.brirafen.app.data.response.home.FirebaseTriggerEvents
import com.brirafen.app.ui.home.ChatFragment
import com.brirafen.app.ui.home.GetVerifiedFragment
import com.brirafen.app.ui.login.OtpFragment
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.app.ui.verification.GetGestureVerifiedFragment
import com.brirafen.app.utils.otp.OtpView
import com.cashfree.pg.core.api.card.vault.SavedCardsResponse
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.state.TxnState
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.api.utils.CFUPIUtil
import com.cashfree.pg.core.api.view.CFNetworkImageView
import com.cashfree.pg.core.hidden.analytics.UserEvents
import com.cashfree.pg.core.hidden.payment.handler.CFCardPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFPayLaterPaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.fenchtose.nocropper.CropperView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.FirebaseMessaging
import com.pubnub.internal.endpoints.files.GetFileUrlEndpoint
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import java.util.AbstractMap
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Runnable {
    /**
     * Casts to generic types such as List<String>, Triple and TaskCompletionSource cannot check
     * their type arguments at runtime, so a wrong element type fails only later, where an element
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val receiver = target
        val payload = argument
        // Kinds 0 to 28 have their own branches. Every other value, negatives included, falls to
        // the UPI grid branch at the end, so an unknown kind is not ignored but cast as that
        // branch's receiver.
        when (kind) {
            // Clears the click guard and re-enables the button
            0 -> {
                (receiver as Ref.BooleanRef).element = false
                (payload as ConstraintViewHolder).binding.actionButton.isEnabled = true
            }

            // Same as kind 0, for a UpiViewHolder.
            1 -> {
                (receiver as Ref.BooleanRef).element = false
                (payload as UpiViewHolder).binding.actionButton.isEnabled = true
            }

            // Hands the CameraX SurfaceRequest to the surface provider of the PreviewView cast
            // from the receiver's field b.
            2 -> {
                val previewView = (receiver as q7.c_2).b as PreviewView
                previewView.surfaceProvider.onSurfaceRequested(payload as SurfaceRequest)
            }

            3 -> {
                val implementation = receiver as Q.t_2
                val pendingRequest = implementation.h
                // h and g are cleared only when the finished request is the same object (reference
                // equality) as the one in h, so a newer request stored since then is kept.
                if (pendingRequest != null && pendingRequest === payload as SurfaceRequest?) {
                    implementation.h = null
                    implementation.g = null
                }
                // The callback in l runs at most once: it is run and then set to null, so a
                // repeated call of this kind finds null and does nothing.
                val pendingRelease = implementation.l
                if (pendingRelease != null) {
                    pendingRelease.run()
                    implementation.l = null
                }
            }

            4 -> {
                // Delegates the installed-UPI-app lookup to CFUPIUtil, which reports through the
                // callback; the casts let both the context and the callback be null.
                CFUPIUtil.getInstalledUPIApps(receiver as Context?, payload as CFUPIUtil.UPIAppsCallback?)
            }

            5 -> {
                val chatFragment = receiver as ChatFragment
                // currentList is assigned twice in a row, first empty and then the payload, so any
                // setter logic on it runs once for each value.
                chatFragment.homeViewModel.currentList = emptyList()
                val list = payload as List<String>
                chatFragment.homeViewModel.currentList = list
                // fetchMessages(false) runs in the fragment's lifecycleScope, so the coroutine is
                // cancelled when that lifecycle is destroyed.
                chatFragment.lifecycleScope.launch {
                    chatFragment.fetchMessages(false)
                }
            }

            // Binds the camera preview and capture use cases to the fragment's lifecycle
            6 -> {
                // This kind needs an already obtained ProcessCameraProvider as its payload.
                val cameraProvider = payload as ProcessCameraProvider
                val preview = Preview.Builder().build()
                val fragment = receiver as GetVerifiedFragment
                // binding!! throws NullPointerException if the fragment's binding is null when
                // this runs.
                preview.setSurfaceProvider((fragment.binding!!.c as PreviewView).surfaceProvider)
                // The new ImageCapture is stored on the fragment before binding, so later captures
                // use the same instance that is bound.
                fragment.imageCapture = ImageCapture.Builder().build()
                val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                try {
                    // unbindAll removes the use cases bound earlier through this provider, so
                    // repeating this kind does not stack a second preview and capture.
                    cameraProvider.unbindAll()
                    // Binding to viewLifecycleOwner ties the camera to the fragment's view
                    // lifecycle, so CameraX stops it when the view is destroyed.
                    cameraProvider.bindToLifecycle(
                        fragment.viewLifecycleOwner,
                        cameraSelector,
                        preview,
                        fragment.imageCapture
                    )
                } catch (e: Exception) {
                    // Failures such as a device with no front camera are logged and swallowed. The
                    // preview then stays empty, and imageCapture is set but unbound.
                    Log.e("TAG", "Use case binding failed", e)
                }
            }

            7 -> {
                val feedFragment = receiver as MatchesFragment
                // items and the view model's currentList are both replaced with the payload, so
                // the fragment's own list and the view model agree before loadMatches runs.
                feedFragment.items.clear()
                feedFragment.getHomeViewModel().currentList = emptyList()
                val list = payload as List<String>
                feedFragment.items.addAll(list)
                feedFragment.getHomeViewModel().currentList = list
                // loadMatches is launched only after both lists hold the new data.
                feedFragment.lifecycleScope.launch {
                    feedFragment.loadMatches()
                }
            }

            // Passes the fetched image bytes to the view unchanged; a null array is forwarded as
            // null.
            8 -> {
                (receiver as CFNetworkImageView).onImageFetchSuccess(payload as ByteArray?)
            }

            // Here target is the OTP text and argument is the fragment, the reverse of most kinds,
            // so a caller must pass them in that order.
            9 -> {
                val otpString = receiver as String?
                val fragment = payload as OtpFragment

                (fragment.binding.otpEt as OtpView).setText(otpString)
            }

            // Re-applies the stored crop position to the cropper image
            10 -> {
                val fragment = receiver as MultiImageSelectionFragment
                val cropImageView = (fragment.binding!!.cropperView as CropperView).a
                val translateMatrix = cropImageView.f(cropImageView.imageMatrix, 2)
                // The payload must be a Triple of three floats.
                val pairEntry = payload as Triple<Float, Float, Float>
                val entryB = pairEntry.second
                val translateY = cropImageView.f(cropImageView.imageMatrix, 5)
                val scale = cropImageView.f(cropImageView.imageMatrix, 0)
                val entryA = pairEntry.first
                // The arguments to d alternate between values read from the current image matrix
                // and the triple's entries, taken in the order second, third, first. The pairing
                // is by position, so reordering the triple changes the result.
                cropImageView.d(translateMatrix, entryB, translateY, pairEntry.third, scale, entryA)
            }

            // Updates the matching conversation with the pushed message and moves it to the top
            11 -> {
                val activity = receiver as SplashActivity
                // A non-Int tab index makes this cast throw. The update is skipped while tab 3 is
                // selected or while no combined response is loaded; a null tab index lets it
                // proceed.
                val activeUIListener = activity.homeViewModel.selectedTabIndex as Int?
                if ((activeUIListener == null || activeUIListener != 3) &&
                    activity.homeViewModel.combinedMatchesResponse != null
                ) {
                    val receivedChatData = activity.homeViewModel.combinedMatchesResponse
                    val signalData = payload as FirebaseTriggerEvents
                    val chatConversation = receivedChatData?.conversations
                    val chatMessage = chatConversation?.messages
                    // chatIndex is null when there is no messages list and -1 when no conversation
                    // has the pushed conv_id. Both cases lead to the else branch.
                    val chatIndex: Int? = if (chatMessage != null) {
                        chatMessage.indexOfFirst { it.conversation_id == signalData.conv_id }
                    } else {
                        null
                    }
                    if (chatIndex != -1 && chatIndex != null) {
                        // The matched conversation takes the pushed content and created_at and is
                        // marked unread.
                        activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.get(chatIndex)?.message =
                            signalData.content
                        activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.get(chatIndex)?.unread = true
                        activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.get(chatIndex)?.date =
                            signalData.created_at
                        // The badge total is recounted from scratch over all conversations and all
                        // active linked users rather than incremented, so a conversation that was
                        // already unread is not counted twice. For example, 2 unread chats and 1
                        // unread user give total_connections_count 3.
                        var unreadChats = 0
                        activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.let { messages ->
                            for (msg in messages) {
                                if (msg.unread) unreadChats++
                            }
                        }
                        var unreadPending = 0
                        activity.homeViewModel.combinedMatchesResponse?.active_linked_users?.users?.let { pendingUsers ->
                            for (user in pendingUsers) {
                                if (user.unread) unreadPending++
                            }
                        }
                        activity.homeViewModel.ownInfo?.total_connections_count = unreadChats + unreadPending
                        // The refresh is posted to the main looper rather than run inline, so it
                        // never runs inside this call.
                        Handler(Looper.getMainLooper()).post(ActivityRunnable(activity, 1))
                        // The entry is read again after the updates, then removed and reinserted
                        // at index 0, so the newest conversation leads the list. For example, a
                        // match at index 4 ends at 0, and entries 0 to 3 shift down by one.
                        val movedConversation =
                            activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.get(chatIndex)
                        if (movedConversation != null) {
                            activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.removeAt(chatIndex)
                            activity.homeViewModel.combinedMatchesResponse?.conversations?.messages?.add(0, movedConversation)
                        }
                    } else {
                        // When no conversation matches, ActivityRunnable kind 2 runs on the UI
                        // thread instead of an in-place update.
                        activity.runOnUiThread(ActivityRunnable(activity, 2))
                    }
                }
            }

            12 -> {
                val activity = receiver as CashfreeNativeCheckoutActivity
                // Y is built only on the first call. While Y is non-null, later SavedCardsResponse
                // payloads are ignored.
                if (activity.Y == null) {
                    activity.Y = e3.g_2(
                        activity.c as LinearLayoutCompat,
                        (payload as SavedCardsResponse).savedCards,
                        activity,
                        activity.d0
                    )
                }
            }

            13 -> {
                // Though named fragment, this receiver has runOnUiThread, isFinishing and
                // isDestroyed, which are Activity members.
                val fragment = (receiver as Y2.g_2).b
                fragment.runOnUiThread(Y2.c_2(fragment, 0))
                val previousDialog = fragment.j0
                // Any j0 that is still showing is dismissed before it is replaced, so at most one
                // such dialog is visible at a time.
                if (previousDialog != null && previousDialog.isShowing) {
                    fragment.j0!!.dismiss()
                }
                val c3 = fragment.d0
                val string = payload as String?

                fragment.j0 = b3.o_2(fragment, string, c3, fragment)

                // show is skipped once the activity is finishing or destroyed. j0 still holds the
                // new dialog, unshown.
                if (!fragment.isFinishing && !fragment.isDestroyed) {
                    fragment.j0!!.show()
                }
            }

            // Handles a Cashfree error response. The code is mapped to a category; categories 0,
            // 1, 3 and 4 mark an input field with a fixed message, and payment_ended is reported
            // as cancelled, or as failed for any category without its own branch.
            14 -> {
                val fragment = (receiver as Y2.g_2).b
                fragment.runOnUiThread(Y2.c_2(fragment, 0))
                val cfErrorResponse = payload as CFErrorResponse
                val code = cfErrorResponse.code
                // Category of the error code; 8 when the code cannot be parsed
                val errorId = t.v_2.l(
                    try {
                        com.google.android.gms.internal.mlkit_vision_face.a_2.v(code)
                    } catch (ignored: Exception) {
                        8
                    }
                )
                when (errorId) {
                    0 -> {
                        // e is null-checked; when it is null, only the analytics events are sent.
                        val tIL = fragment.e
                        if (tIL != null) {
                            tIL.f.error = "Please enter a valid upi id."
                            tIL.f.isErrorEnabled = true
                        }
                        val processingError: AbstractMap<String, String> = HashMap()
                        processingError.put("payment_mode", "UPI")
                        // The processing event's channel comes from o0.id, while the ended event
                        // below uses the fixed value UPI.
                        processingError.put("channel", fragment.o0.id)
                        processingError.put("payment_method", "COLLECT")
                        processingError.put("error_code", cfErrorResponse.code)
                        processingError.put("error_message", cfErrorResponse.message)
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, processingError)
                        val paymentEnded: AbstractMap<String, String> = HashMap()
                        paymentEnded.put("payment_mode", "UPI")
                        paymentEnded.put("channel", "UPI")
                        paymentEnded.put("payment_attempt_status", "cancelled")
                        // Category 0 does not call clearTxnID, unlike every other branch here.
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, paymentEnded)
                    }
                    1 -> {
                        val tIL = fragment.v
                        if (tIL != null) {
                            tIL.j.error =
                                "Phone number given not eligible for payment method"
                            tIL.j.isErrorEnabled = true
                        }
                        val processingError: AbstractMap<String, String> = HashMap()
                        // payment_mode comes from o0.paymentMode here, not from a fixed string.
                        processingError.put("payment_mode", fragment.o0.paymentMode.name)
                        processingError.put("error_code", cfErrorResponse.code)
                        processingError.put("error_message", cfErrorResponse.message)
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, processingError)
                        val paymentEnded: AbstractMap<String, String> = HashMap()
                        paymentEnded.put("payment_mode", fragment.o0.paymentMode.name)
                        // payment_method is added only for a non-null, non-empty o0.name, so the
                        // key may be missing from the event.
                        if (fragment.o0.name != null && fragment.o0.name.isNotEmpty()) {
                            paymentEnded.put("payment_method", fragment.o0.name)
                        }
                        paymentEnded.put("payment_attempt_status", "cancelled")
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, paymentEnded)
                        CFPersistence.getInstance().clearTxnID()
                    }
                    3 -> {
                        val tIL = fragment.w
                        if (tIL != null) {
                            tIL.e.error = "Enter valid card holder's name."
                            tIL.e.isErrorEnabled = true
                        }
                        val processingError: AbstractMap<String, String> = HashMap()
                        // The processing event uses the fixed CARD mode, while the ended event
                        // below uses o0.paymentMode.
                        processingError.put("payment_mode", PaymentMode.CARD.name)
                        processingError.put("error_code", cfErrorResponse.code)
                        processingError.put("error_message", cfErrorResponse.message)
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, processingError)
                        val paymentEnded: AbstractMap<String, String> = HashMap()
                        paymentEnded.put("payment_mode", fragment.o0.paymentMode.name)
                        if (fragment.o0.name != null && fragment.o0.name.isNotEmpty()) {
                            paymentEnded.put("payment_method", fragment.o0.name)
                        }
                        paymentEnded.put("payment_attempt_status", "cancelled")
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, paymentEnded)
                        CFPersistence.getInstance().clearTxnID()
                    }
                    4 -> {
                        val tIL = fragment.w
                        if (tIL != null) {
                            // Category 4 uses the same layout w as category 3 but marks field g
                            // instead of e.
                            tIL.g.error = "Enter a valid card number."
                            tIL.g.isErrorEnabled = true
                        }
                        val processingError: AbstractMap<String, String> = HashMap()
                        processingError.put("payment_mode", PaymentMode.CARD.name)
                        processingError.put("error_code", cfErrorResponse.code)
                        processingError.put("error_message", cfErrorResponse.message)
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, processingError)
                        val paymentEnded: AbstractMap<String, String> = HashMap()
                        paymentEnded.put("payment_mode", fragment.o0.paymentMode.name)
                        if (fragment.o0.name != null && fragment.o0.name.isNotEmpty()) {
                            paymentEnded.put("payment_method", fragment.o0.name)
                        }
                        paymentEnded.put("payment_attempt_status", "cancelled")
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, paymentEnded)
                        CFPersistence.getInstance().clearTxnID()
                    }
                    // Categories 5 and 6 show no field error; they only report the attempt as
                    // cancelled and clear the transaction ID.
                    5, 6 -> {
                        val paymentEnded: AbstractMap<String, String> = HashMap()
                        val paymentMode = fragment.o0.paymentMode
                        // UPI sub-modes report payment_mode UPI with channel QR, COLLECT or
                        // INTENT, and any other mode reports its enum name with no channel. For
                        // example, UPI_INTENT gives payment_mode=UPI and channel=INTENT.
                        if (paymentMode == PaymentMode.QR_CODE) {
                            paymentEnded.put("payment_mode", "UPI")
                            paymentEnded.put("channel", "QR")
                        } else if (paymentMode == PaymentMode.UPI_COLLECT) {
                            paymentEnded.put("payment_mode", "UPI")
                            paymentEnded.put("channel", "COLLECT")
                        } else if (paymentMode == PaymentMode.UPI_INTENT) {
                            paymentEnded.put("payment_mode", "UPI")
                            paymentEnded.put("channel", "INTENT")
                        } else {
                            paymentEnded.put("payment_mode", fragment.o0.paymentMode.name)
                        }
                        if (fragment.o0.name != null && fragment.o0.name.isNotEmpty()) {
                            paymentEnded.put("payment_method", fragment.o0.name)
                        }
                        paymentEnded.put("payment_attempt_status", "cancelled")
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, paymentEnded)
                        CFPersistence.getInstance().clearTxnID()
                    }
                    else -> {
                        // Any category without its own branch, 2 included, is reported with status
                        // failed instead of cancelled.
                        val paymentEnded: AbstractMap<String, String> = HashMap()
                        val paymentMode = fragment.o0.paymentMode
                        if (paymentMode == PaymentMode.QR_CODE) {
                            paymentEnded.put("payment_mode", "UPI")
                            paymentEnded.put("channel", "QR")
                        } else if (paymentMode == PaymentMode.UPI_COLLECT) {
                            paymentEnded.put("payment_mode", "UPI")
                            paymentEnded.put("channel", "COLLECT")
                        } else if (paymentMode == PaymentMode.UPI_INTENT) {
                            paymentEnded.put("payment_mode", "UPI")
                            paymentEnded.put("channel", "INTENT")
                        } else {
                            paymentEnded.put("payment_mode", fragment.o0.paymentMode.name)
                        }
                        if (fragment.o0.name != null && fragment.o0.name.isNotEmpty()) {
                            paymentEnded.put("payment_method", fragment.o0.name)
                        }
                        paymentEnded.put("payment_attempt_status", "failed")
                        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, paymentEnded)
                        CFPersistence.getInstance().clearTxnID()
                        // Only this branch passes the error response on to m. The other branches
                        // end after the analytics events and field errors.
                        fragment.m(cfErrorResponse)
                    }
                }
            }

            // Removes the deleted saved card from the list and hides the list when empty
            15 -> {
                val fragment = (receiver as Y2.f_2).b
                // k0 is dismissed before the search, so it closes even when no card matches.
                fragment.k0.dismiss()
                val cardsAdapter = fragment.Y!!
                var foundIndex = -1

                // The loop does not stop at a match, so if several cards share an instrumentID,
                // foundIndex ends at the last one and only that entry is removed.
                for (index in cardsAdapter.c.indices) {
                    // Objects.equals treats two nulls as equal, so a null payload matches a card
                    // whose instrumentID is null.
                    if (Objects.equals(
                            (cardsAdapter.c[index] as SavedCardsResponse.SavedCards).instrumentID,
                            payload as String?
                        )
                    ) {
                        foundIndex = index
                    }
                }
                if (foundIndex > -1) {
                    cardsAdapter.c.removeAt(foundIndex)
                    // The same index is passed to notifyItemRemoved right after removeAt, so the
                    // notification names the row that was actually removed.
                    cardsAdapter.e.notifyItemRemoved(foundIndex)
                }
                // This check runs even when nothing was removed, so an already empty list also
                // hides b.
                if (cardsAdapter.c.isEmpty()) {
                    cardsAdapter.b.visibility = View.GONE
                }
            }

            // Tells JobScheduler the job is done through JobService.jobFinished; false asks it not
            // to reschedule.
            16 -> {
                (receiver as JobInfoSchedulerService).jobFinished(
                    payload as JobParameters?,
                    /* wantsReschedule = */ false
                )
            }

            17 -> {
                val cameraProvider = payload as ProcessCameraProvider
                val preview = Preview.Builder().build()
                // Works like kind 6, but binds the preview to cameraPreview and stores the
                // ImageCapture in session.
                val fragment = receiver as GetGestureVerifiedFragment
                preview.setSurfaceProvider((fragment.binding!!.cameraPreview as PreviewView).surfaceProvider)
                fragment.session = ImageCapture.Builder().build()
                val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
                try {
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(
                        fragment.viewLifecycleOwner,
                        cameraSelector,
                        preview,
                        fragment.session
                    )
                } catch (e: Exception) {
                    // Unlike kind 6, the exception is also recorded before being logged.
                    ProfileUtils.recordException(e)
                    Log.e("TAG", "Use case binding failed", e)
                }
            }

            // Restores the cached App Check token from shared preferences
            18 -> {
                val appCheckProviderImpl = receiver as a6.d_2
                val TAG = a6.e_2.b.a
                // The preference object is fetched through c.a.get() and cast to SharedPreferences
                // each time it is read.
                val preference = appCheckProviderImpl.c.a.get()
                val tokenType =
                    (preference as SharedPreferences).getString(
                        "com.google.firebase.appcheck.TOKEN_TYPE",
                        null
                    )
                val preference2 = appCheckProviderImpl.c.a.get()
                val token =
                    (preference2 as SharedPreferences).getString(
                        "com.google.firebase.appcheck.APP_CHECK_TOKEN",
                        null
                    )
                var cachedToken: a6.a_2? = null
                // A token is restored only when both the type and the token string are stored. If
                // either is missing, j stays unchanged and the task still completes.
                if (tokenType != null && token != null) {
                    try {
                        // The stored type name maps to 1 or 2. Any other name throws
                        // IllegalArgumentException, which the catch below turns into a log line
                        // and removal of both keys.
                        val tokenTypeEnum = when (tokenType) {
                            "DEFAULT_APP_CHECK_TOKEN" -> 1
                            "UNKNOWN_APP_CHECK_TOKEN" -> 2
                            else -> throw IllegalArgumentException(
                                "No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType.".plus(
                                    tokenType
                                )
                            )
                        }
                        // The result of t.v_2.l picks which a6.a_2 factory, b or a, builds the
                        // cached token from the stored string.
                        when (t.v_2.l(tokenTypeEnum)) {
                            0 -> cachedToken = a6.a_2.b(token)
                            1 -> cachedToken = a6.a_2.a(token)
                            else -> Log.e(
                                TAG,
                                "Reached unreachable section in #retrieveAppCheckToken()",
                                null
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                        // Both keys are removed after an unreadable type, so the next restore
                        // finds nothing stored and does not hit this error again.
                        Log.e(
                            TAG,
                            StringBuilder("Failed to parse TokenType of stored token  with type [").append(
                                tokenType).append(
                                "] with exception: "
                            ).append(e.message).toString(),
                            null
                        )
                        (appCheckProviderImpl.c.a.get() as SharedPreferences).edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
                    }
                }
                // j is only overwritten with a restored token and is never set to null here. The
                // TaskCompletionSource then completes with null, also after a parse failure, so
                // waiters are not left pending.
                if (cachedToken != null) appCheckProviderImpl.j = cachedToken
                (payload as TaskCompletionSource<Void>).setResult(null)
            }

            19 -> {
                val i = receiver as androidx.lifecycle.l_2
                val runnable = payload as Runnable?
                val offered = i.d.offer(runnable)
                if (!offered) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                i.a()
            }

            20 -> {
                // Both the group and the view may be null; a null group makes this a no-op.
                val group = receiver as ViewGroup?
                group?.removeView(payload as View?)
            }

            21 -> {
                val outer = receiver as b3.l_2
                // The transaction status is stored as SUCCESS before onPVVerified gets the
                // session's order ID, and the dismiss runs last.
                CFPersistence
                    .getInstance()
                    .setStatus(TxnState.SUCCESS)
                val checkout = outer.b
                checkout.b.onPVVerified(
                    (payload as CFDropCheckoutPayment).cfSession.orderId
                )
                checkout.dismiss()
            }

            // Kinds 22 to 24 each pass the payment response, which may be null, to the matching
            // Cashfree payment handler.
            22 -> {
                (receiver as CFCardPaymentHandler).onPaymentResponse(payload as PaymentResponse?)
            }

            23 -> {
                (receiver as CFPayLaterPaymentHandler).onPaymentResponse(payload as PaymentResponse?)
            }

            24 -> {
                (receiver as CFUpiIntentPaymentHandler).onPaymentResponse(payload as PaymentResponse?)
            }

            25 -> {
                val messaging = receiver as FirebaseMessaging
                val source = payload as TaskCompletionSource<Any>
                try {
                    // Tasks.await blocks until the token task finishes, and it throws
                    // IllegalStateException if called on the main thread, so this kind must run on
                    // a background thread.
                    source.setResult(Tasks.await(messaging.token))
                } catch (e: Exception) {
                    // Any failure, whether a failed token task or an interruption, completes the
                    // source with that exception, so its waiters do not hang.
                    source.setException(e)
                }
            }

            26 -> {
                val i = receiver as com.google.firebase.messaging.l_2
                val source = payload as TaskCompletionSource<Any>
                try {
                    // This kind follows the same completion pattern as kind 25, using the value
                    // returned by the receiver's e(); an exception from e() completes the source
                    // exceptionally.
                    source.setResult(i.e())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            27 -> {
                // Kinds 27 and 28 pass the endpoint and its result consumer to static helpers on
                // the endpoint classes.
                GetFileUrlEndpoint.b(receiver as GetFileUrlEndpoint, payload as Consumer<Any?>)
            }

            28 -> {
                SendFileEndpoint.d(receiver as SendFileEndpoint, payload as Consumer<Any?>)
            }

            // Fills the UPI grid with up to 6 app tiles
            else -> {
                val me = receiver as d3.p_2
                // r is emptied first, so after this pass it holds only the cards built now, one
                // per tile and in tile order.
                me.r.clear()
                val upiAppStack = payload as ArrayList<CFUPIApp>
                // subList(0, min(size, 6)) caps the tiles at six and also works for shorter lists.
                // With 4 apps all 4 are shown; with 9, only the first 6.
                for (app in upiAppStack.subList(0, minOf(upiAppStack.size, 6))) {
                    val viewGroupGridLayout = me.k as ViewGroup?
                    val getViewLogo =
                        me.b.inflate(R.layout.cf_item_upi_option, viewGroupGridLayout, false)
                    val materialCardView =
                        getViewLogo.findViewById<MaterialCardView>(R.id.cv_app)
                    materialCardView.tag = app.appId
                    // The listener gets this object, the app, the whole app list (not just the six
                    // shown) and the constant 3.
                    materialCardView.setOnClickListener(
                        d3.p_2.AppTileClickListener(
                            me, app, upiAppStack, 3
                        )
                    )

                    val iconView = getViewLogo.findViewById<ImageView>(R.id.iv_cf_upi_app)
                    val decode =
                        Base64.decode(app.base64Icon, Base64.NO_WRAP)
                    // decodeByteArray returns null for bytes that are not a valid image. In that
                    // case the tile keeps the layout's default icon and nothing is cached.
                    val iconBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)

                    if (iconBitmap != null) {
                        // Caches the decoded icon bytes in the background
                        val cacheInstance = T2.b_2.e
                        // The cache key is upi:/ followed by the appId. The time stored with it is
                        // in whole seconds, so 12345678 ms becomes 12345.
                        val id2 = "upi:/" + app.appId
                        val epochTime = System.currentTimeMillis() / 1000
                        val iconCache = cacheInstance.b as H2.b_2
                        // The write is handed to the cache's ExecutorService, so this loop does
                        // not wait for it.
                        val cacheWrite = U2.a_2(iconCache, id2, decode, epochTime)
                        (iconCache.c as ExecutorService).execute(cacheWrite)
                        iconView.setImageBitmap(iconBitmap)
                    }

                    val textView =
                        getViewLogo.findViewById<TextView>(R.id.tv_name)
                    textView.text = app.displayName
                    me.r.add(materialCardView)

                    val params = GridLayout.LayoutParams()
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both height and width.
                    params.height = -2
                    params.width = -2
                    // topMargin is in pixels, not dp, so the gap looks different on screens of
                    // different density.
                    params.topMargin = 8
                    params.setGravity(android.view.Gravity.CENTER)
                    // Integer.MIN_VALUE is GridLayout.UNDEFINED, which lets the grid choose the
                    // column. A span of 1 with FILL alignment and weight 1 gives every column an
                    // equal share of spare width.
                    params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.FILL, 1f)

                    // Adds the app tile to the grid
                    getViewLogo.layoutParams = params
                    me.g.addView(getViewLogo)
                }
            }
        }
    }
}
