/*
 * Runs one of many single-argument callbacks, chosen by the integer kind given at construction, so
 * an instance always runs the same branch. Each branch casts the stored target and the incoming
 * argument to the types it expects, and a mismatch throws ClassCastException. Some branches change
 * the target (view bindings, fragment flags, profile photos, a broadcast registration) and return
 * Unit. Others compute a value from the target, or pass target and input to a static helper and
 * return what it returns.
 */
package app.ui.callbacks

import android.content.IntentFilter
import android.os.Build
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.content.ContentUris
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.model.ImageFolder
import com.brirafen.app.data.response.home.SafetyTipResponse
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.ui.home.menu.ImagePromptListFragment
import com.brirafen.app.ui.home.menu.SafetyTipsFragment
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment
import com.brirafen.app.ui.onBoarding.FieldSelectorFragment
import com.brirafen.app.utils.WaveformSeekBar
import app.login.otp.SmsRetrieverHelper
import com.pubnub.api.endpoints.remoteaction.ComposableRemoteAction
import com.pubnub.api.models.consumer.pubsub.PNEvent
import com.pubnub.internal.models.server.SubscribeEnvelope
import com.pubnub.internal.presence.PresenceNoOp
import com.pubnub.internal.presence.eventengine.effect.HeartbeatEffect
import com.pubnub.internal.subscribe.eventengine.effect.HandshakeEffect
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesEffect
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesResult
import com.pubnub.internal.subscribe.eventengine.effect.effectprovider.ReceiveMessagesProviderImpl
import com.pubnub.internal.subscribe.eventengine.event.SubscriptionCursor
import com.pubnub.internal.v2.entities.ChannelGroupImpl
import app.ui.dialog.SelectPreferenceDialog
import app.ui.adapter.MultiTypeAdapter
import app.ui.callbacks.DatePickedListener
import app.managers.HiltContextWrapper
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import w9.u_2
import java.util.function.Consumer

/**
 * The target is kept as Any and cast only inside invoke, so a target that does not fit the kind
 * fails on the first call, not at construction.
 */
class DispatchingFunction(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(input: Any?): Any? {
        // Each branch's last expression is the result; Unit marks branches that run only for their
        // effects.
        return when (this@DispatchingFunction.kind) {
            0 -> {
                // Kind 0 ignores its input and registers a fresh receiver on each call.
                val smsHelper = this@DispatchingFunction.target as SmsRetrieverHelper
                val receiver = DatePickedListener(smsHelper, 2)
                // The receiver is stored on the helper before it is registered.
                smsHelper.d = receiver
                val context: Context = smsHelper.b as HiltContextWrapper
                // From API 33 a runtime receiver must declare whether it is exported; it is
                // exported here, and the permission argument limits senders to apps holding that
                // permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(
                        receiver,
                        IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                        "com.google.android.gms.auth.api.phone.permission.SEND",
                        null,
                        Context.RECEIVER_EXPORTED
                    )
                } else {
                    // Older releases take no export flag; the filter and sender permission are the
                    // same.
                    context.registerReceiver(
                        receiver,
                        IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                        "com.google.android.gms.auth.api.phone.permission.SEND",
                        null
                    )
                }
                Unit
            }
            1 -> {
                // Kind 1 is a match test: it is true only when the image's photo string equals the
                // URI's string form exactly, with no normalisation.
                val image = input as Image
                image.photo == (this@DispatchingFunction.target as Uri).toString()
            }

            2 -> {
                // Kind 2 copies one Boolean into the dialog's flag and into both views' enabled
                // state, so all three always agree.
                val result = input as Boolean
                val selfRef = this@DispatchingFunction.target as SelectPreferenceDialog
                selfRef.initialized = result
                selfRef.binding!!.inputField.setEnabled(result)
                selfRef.binding!!.avatarImage.setEnabled(result)
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val photos = input as List<Nothing>
                (this@DispatchingFunction.target as SelfProfileResponse).user.photos = photos
                Unit
            }
            4 -> {
                // Kind 4 forwards an Int to a function-typed target and discards the function's
                // result.
                val arg = input as Int
                @Suppress("UNCHECKED_CAST")
                val callbackInterface = this@DispatchingFunction.target as (Int) -> Any?
                callbackInterface.invoke(arg)
                Unit
            }

            5 -> {
                val loading = input as Boolean
                val fragment = this@DispatchingFunction.target as ImagePromptListFragment
                Unit
            }

            6 -> {
                // Kind 6 treats a null response as still loading and shows the progress bar; a
                // non-null one hides the bar and fills the header and the list.
                val response = input as SafetyTipResponse?
                val fragment = this@DispatchingFunction.target as SafetyTipsFragment
                if (response == null) {
                    fragment.binding!!.safetyTipProgressBar.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.safetyTipProgressBar.visibility = View.GONE
                    fragment.binding!!.safetyTipsText.text = response.header
                    with(fragment.binding!!.safetyTipsRv) {
                        // A new layout manager and adapter are built for each non-null response,
                        // replacing any earlier list.
                        layoutManager = LinearLayoutManager(context)
                        adapter = MultiTypeAdapter(
                            fragment.requireContext(),
                            response.message_list
                        )
                    }
                }
                Unit
            }
            7 -> {
                // Kind 7 hides the folder list, shows the photo grid and its controls, and labels
                // the grid with the chosen folder's name before loading its images.
                val imageFolder = input as ImageFolder
                val fragment = this@DispatchingFunction.target as MultiImageSelectionFragment
                fragment.binding!!.footerLayout.visibility = View.VISIBLE
                fragment.binding!!.actionButton.visibility = View.VISIBLE
                fragment.binding!!.contentView.visibility = View.VISIBLE
                fragment.binding!!.recyclerView.visibility = View.GONE
                (fragment.binding!!.thirdOverlay as TextView).text = "Select Photos"
                fragment.binding!!.titleText.visibility = View.VISIBLE
                fragment.isSelectingPhotos = false
                (fragment.binding!!.firstOverlay as TextView).text = imageFolder.name
                // The name "All Photos" reloads through the fragment's own loader; any other name
                // queries MediaStore directly.
                if (imageFolder.name == "All Photos") {
                    fragment.selectedImageUris.clear()
                    fragment.loadAllPhotos()
                } else {
                    // Only _ID is read back below; the bucket name is selected but unused.
                    val projection = arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    )

                    // Construct the selection clause based on folder.name
                    val (selection, selectionArgs) = when (imageFolder.name) {
                        "All Photos" -> {
                            // Exclude GIFs from all photos
                            "${MediaStore.Images.Media.MIME_TYPE} != ?" to arrayOf("image/gif")
                        }

                        "Unknown Folder" -> {
                            // Handle null folder case and exclude GIFs
                            "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} IS NULL AND ${MediaStore.Images.Media.MIME_TYPE} != ?" to arrayOf(
                                "image/gif"
                            )
                        }

                        else -> {
                            // Standard folder filter and exclude GIFs
                            "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ? AND ${MediaStore.Images.Media.MIME_TYPE} != ?" to arrayOf(
                                imageFolder.name!!,
                                "image/gif"
                            )
                        }
                    }
                    // Newest images come first.
                    val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

                    // The query can return null; the list has just been emptied, so it then stays
                    // empty.
                    val cursor: Cursor? = fragment.requireContext().contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                    )


                    // The list is cleared before refilling so the adapter shows only this folder's
                    // images.
                    fragment.selectedImageUris.clear()
                    cursor?.use {
                        val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        while (it.moveToNext()) {
                            val id = it.getLong(idColumn)
                            // Each row id is appended to the external images collection URI; for
                            // example, id 42 gives that collection URI ending in /42.
                            val contentUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id
                            )
                            fragment.selectedImageUris.add(contentUri)
                        }
                    }
                    // The whole list is refreshed because its contents were replaced entirely.
                    fragment.imageSelectionAdapter.notifyDataSetChanged()
                }
                Unit
            }

            // Kind 8 passes the input and target to a static helper and returns its result
            // unchanged.
            8 -> ComposableRemoteAction.d(input, this@DispatchingFunction.target as Consumer<*>?)
            9 -> {
                val ok = input as Boolean
                val fragment = this@DispatchingFunction.target as FieldSelectorFragment
                // Kind 9 stores the Boolean on the fragment as is.
                fragment.isSelectionEnabled = ok
                Unit
            }

            10 -> {
                val obj = input as NavBackStackEntry
                val holder = this@DispatchingFunction.target as FragmentNavigator
                // Kind 10 returns the helper's result instead of Unit.
                androidx.lifecycle.x_2(
                    1,
                    holder,
                    obj
                )
            }

            11 -> {
                val array = input as IntArray
                val seekBar = this@DispatchingFunction.target as WaveformSeekBar
                // Kind 11 hands the whole sample array to the seek bar.
                seekBar.setSample(array)
                Unit
            }

            // Kinds 12 to 17 each pass the cast target and input to a static helper and return
            // whatever that helper returns.
            12 -> HeartbeatEffect.a(
                this@DispatchingFunction.target as HeartbeatEffect,
                input as Boolean
            )

            13 -> PresenceNoOp.a(this@DispatchingFunction.target as PresenceNoOp, input as Boolean)
            14 -> HandshakeEffect.b(
                this@DispatchingFunction.target as HandshakeEffect,
                input as SubscriptionCursor
            )

            15 -> ReceiveMessagesEffect.b(
                this@DispatchingFunction.target as ReceiveMessagesEffect,
                input as ReceiveMessagesResult
            )

            16 -> ReceiveMessagesProviderImpl.a(
                this@DispatchingFunction.target as ReceiveMessagesProviderImpl,
                input as SubscribeEnvelope
            )

            17 -> ChannelGroupImpl.a(
                this@DispatchingFunction.target,
                input as PNEvent
            )

            // Kind 18 builds a label of the form "name: serialName" for element i; for example,
            // element 0 named id with serial name kotlin.Int gives "id: kotlin.Int".
            18 -> {
                val i = input as Int
                val descriptor = this@DispatchingFunction.target as SerialDescriptor
                "${descriptor.getElementName(i)}: ${descriptor.getElementDescriptor(i).serialName}"
            }


            19 -> {
                // Kind 19 assigns the target's list to the builder's annotations, replacing any
                // already set.
                val builder = input as ClassSerialDescriptorBuilder
                builder.annotations = (this@DispatchingFunction.target as u_2).a
                Unit
            }
            else -> {
                // Any kind outside 0 to 19 behaves exactly like kind 18.
                val i = input as Int
                val descriptor = this@DispatchingFunction.target as SerialDescriptor
                "${descriptor.getElementName(i)}: ${descriptor.getElementDescriptor(i).serialName}"
            }
        }
    }
}
