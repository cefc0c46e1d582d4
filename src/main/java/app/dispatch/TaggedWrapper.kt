/*
 * Wraps one value together with an integer kind, so that a single class can serve as many small
 * adapters: view bindings, data store and flow forwarders, encrypted preference storage, future
 * callbacks, billing result handling, measurement session logic and a consent map. Each
 * constructor or companion factory fixes kind and value. Most members cast value to the type they
 * need, so a member works only on an instance built for it; otherwise the cast throws
 * ClassCastException. The consent kind 24 is built by parseFlags or the EnumMap constructors,
 * changed by getConsentStatus and encryptFlag, and written back by toString in the same
 * '1'-prefixed format. The session methods share the controller's preferences: checkAppForeground
 * and refreshSessionData set the pending flag, and logSessionStart clears it.
 */
package app.dispatch

import android.app.ActivityManager
import android.content.Context
import android.media.Image
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.impl.utils.futures.CameraFutureInternals
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.core.impl.utils.futures.FutureChain
import androidx.camera.core.internal.compat.quirk.DeviceQuirks
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Preconditions
import androidx.core.widget.NestedScrollView
import androidx.datastore.core.DataStore
import androidx.lifecycle.lifecycleScope
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.content.SharedPreferences
import android.util.Log
import com.brirafen.app.R
import com.brirafen.app.ui.home.HomeFragment
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.material.tabs.TabLayout
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import app.billing.BillingHelper
import app.billing.BillingLogReason
import app.billing.ProxyBillingActivity
import app.bridge.TaggedDelegate
import app.crypto.support.EnumOrdinals
import app.fold.Folder
import app.fold.model.FoldNode
import app.fold.model.FoldScope
import app.fold.state.FoldState
import app.measurement.ConsentSource
import app.measurement.ConsentType
import app.measurement.EventLogTask
import app.measurement.EventSink
import app.measurement.MeasurementHost
import app.measurement.MeasurementRuntime
import app.measurement.SessionController
import app.profile.DiscoverFragment
import app.profile.MatchesFragment
import app.screens.RefreshJob
import app.screens.ScreenClickListener
import app.storage.SecureStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException
import java.io.StringWriter
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.crypto.KeyGenerator

/**
 * Which of these interfaces actually works on an instance depends on the constructor that built
 * it; reading a binding view field on another kind throws UninitializedPropertyAccessException.
 */
@Suppress("UNCHECKED_CAST")
class TaggedWrapper : Folder, FutureCallback<Any?>, Flow<Any?>, ActivityResultCallback<ActivityResult>,
    CallbackToFutureAdapter.Resolver<Any?>, ViewBinding, DataStore<Any?>, SecureStorage, EventSink,
    dagger.hilt.android.internal.managers.ComponentSupplier {

    // Selects which behaviour of the shared members applies.
    val kind: Int
    /**
     * Set once by a constructor and never reassigned; for kind 24 it is the mutable EnumMap that
     * getConsentStatus and encryptFlag write into.
     */
    val value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    // Kind 17 supplies the application's singleton component; value is the application.
    override fun get(): Any = app.di.NetworkModule(value as Context)

    // Wraps the zzbt held by the delegate.
    constructor(obj: TaggedDelegate) : this(obj.target as zzbt?, 5)

    // Opens the encrypted preferences file with the given name, creating the master key if needed.
    @Throws(IOException::class, GeneralSecurityException::class)
    constructor(context: Context, prefsName: String) {
        // Kind 10 makes value the encrypted SharedPreferences that getString, putString, removeAll
        // and clearTransactionId cast to.
        kind = 10
        val spec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
        // Each check accepts only an AES-256, GCM, NoPadding spec usable for both encryption and
        // decryption, and throws IllegalArgumentException before any key is touched.
        if (spec.keySize != 256) {
            throw IllegalArgumentException("invalid key size, want 256 bits got " + spec.keySize + " bits")
        }
        if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
            throw IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.blockModes))
        }
        if (spec.purposes != 3) {
            throw IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes)
        }
        if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
            throw IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(spec.encryptionPaddings))
        }
        // A spec that requires user authentication passes only with a validity window of at least
        // one second; a duration below 1 would mean per-operation authentication, which is
        // rejected.
        if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
            throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
        }
        val keystoreAlias = spec.keystoreAlias
        // The AndroidKeyStore provider must be loaded, with a null parameter, before its aliases
        // can be queried.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // A key is generated only when the alias is absent, so later constructions reuse the same
        // master key and data encrypted earlier stays readable.
        if (!keyStore.containsAlias(keystoreAlias)) {
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
        val masterKeyAlias = spec.keystoreAlias
        // Preference names use deterministic AES-SIV so the same name always maps to the same
        // stored name and lookups work; values use randomized AES-GCM.
        val keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        // The library registers the deterministic AEAD and AEAD key managers before building the
        // primitives, and keeps the key and value keysets under separate entries in the prefsName
        // file ("__androidx_security_crypto_encrypted_prefs_key_keyset__" and "..._value_keyset__"),
        // each wrapped by the keystore master key "android-keystore://" + masterKeyAlias.
        value = EncryptedSharedPreferences.create(prefsName, masterKeyAlias, context, keyScheme, valueScheme)
    }

    // Wraps a copy of an EnumMap instance.
    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 24
        // The copy separates this wrapper from the caller's map, so later writes through
        // getConsentStatus or encryptFlag do not show up in the argument, and the reverse also
        // holds.
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        copy.putAll(map)
        value = copy
    }

    // Kind 24 starts with an empty consent map; any other kind looks up the large JPEG quirk.
    constructor(kind: Int) {
        this.kind = kind
        // Any kind other than 24 stores the quirk, which DeviceQuirks returns as null when the
        // device has none; jpegEndOffset treats null as no quirk.
        value = when (kind) {
            24 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> DeviceQuirks.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
        }
    }

    // Wraps the function that produces new data.
    constructor(produceNewData: (Any?) -> Any?) : this(produceNewData, 7)

    // Views of the two layout bindings (kinds 15 and 14); set only by their constructors.
    lateinit var actionBtn: TextView
    lateinit var imageBackground: ImageView
    lateinit var imageBlock: ImageView
    lateinit var messageTv: TextView
    lateinit var titleTv: TextView
    lateinit var closePopup: ImageView
    lateinit var imageViewExperienceIcon: ImageView
    lateinit var textviewDate: TextView
    lateinit var textviewDesc: TextView
    lateinit var textviewLocation: TextView
    lateinit var textviewNotInterested: TextView
    lateinit var textviewTellMore: TextView
    lateinit var textviewTitle: TextView

    // Binding whose root is a RelativeLayout.
    constructor(
        rootView: RelativeLayout,
        actionBtn: TextView,
        imageBackground: ImageView,
        imageBlock: ImageView,
        messageTv: TextView,
        titleTv: TextView
    ) : this(rootView, 15) {
        // These assignments run after delegating with rootView as value and kind 15, so getRoot
        // returns rootView as a RelativeLayout.
        this.actionBtn = actionBtn
        this.imageBackground = imageBackground
        this.imageBlock = imageBlock
        this.messageTv = messageTv
        this.titleTv = titleTv
    }

    // Binding whose root is a ConstraintLayout.
    constructor(
        rootView: ConstraintLayout,
        closePopup: ImageView,
        imageViewExperienceIcon: ImageView,
        textviewDate: TextView,
        textviewDesc: TextView,
        textviewLocation: TextView,
        textviewNotInterested: TextView,
        textviewTellMore: TextView,
        textviewTitle: TextView
    ) : this(rootView, 14) {
        // These assignments run after delegating with rootView as value and kind 14, so getRoot
        // returns rootView as a ConstraintLayout.
        this.closePopup = closePopup
        this.imageViewExperienceIcon = imageViewExperienceIcon
        this.textviewDate = textviewDate
        this.textviewDesc = textviewDesc
        this.textviewLocation = textviewLocation
        this.textviewNotInterested = textviewNotInterested
        this.textviewTellMore = textviewTellMore
        this.textviewTitle = textviewTitle
    }

    // Forwards all data store calls to the given delegate.
    constructor(delegate: DataStore<Any?>) : this(delegate, 11)

    // Wraps an unbounded thread pool that keeps idle threads for 60 seconds.
    constructor(threadFactory: ThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory),
        2
    )

    /**
     * Factories that compute a value before wrapping it; each returns a new instance and keeps no
     * state of its own.
     */
    companion object {
        // Builds key data from the given name and key bytes.
        @JvmStatic
        fun newKeysetWrapper(keysetName: String, keyData: ByteArray): TaggedWrapper {
            val builder = KeyTemplate.newBuilder()
            builder.setTypeUrl(keysetName)
            // copyFrom copies keyData, so changing the array afterwards does not alter the
            // template.
            val keyBytes = ByteString.copyFrom(keyData, 0, keyData.size)
            builder.setValue(keyBytes)
            // The ordinal selects the output prefix type by position 0 to 3; any other ordinal
            // throws IllegalArgumentException before a template is built.
            val prefixIndex = EnumOrdinals.ordinal(1)
            val prefix = when (prefixIndex) {
                0 -> OutputPrefixType.TINK
                1 -> OutputPrefixType.LEGACY
                2 -> OutputPrefixType.RAW
                3 -> OutputPrefixType.CRUNCHY
                else -> throw IllegalArgumentException("Unknown output prefix type")
            }
            builder.setOutputPrefixType(prefix)
            return TaggedWrapper(builder.build() as KeyTemplate, 13)
        }

        // Binds the ConstraintLayout binding (kind 14) to an inflated layout; a missing view
        // throws with its resource name.
        @JvmStatic
        fun drawBind(rootView: View): TaggedWrapper {
            // id always holds the last resource id looked up, so when a lookup returns null
            // control falls through with id naming that view; a layout without textview_date
            // reports R.id.textview_date and never looks up the later ids.
            var id = R.id.close_popup
            val closePopup = ViewBindings.findChildViewById<ImageView>(rootView, id)
            if (closePopup != null) {
                id = R.id.image_view_experience_icon
                val imageViewExperienceIcon = ViewBindings.findChildViewById<ImageView>(rootView, id)
                if (imageViewExperienceIcon != null) {
                    id = R.id.textview_date
                    val textviewDate = ViewBindings.findChildViewById<TextView>(rootView, id)
                    if (textviewDate != null) {
                        id = R.id.textview_desc
                        val textviewDesc = ViewBindings.findChildViewById<TextView>(rootView, id)
                        if (textviewDesc != null) {
                            id = R.id.textview_location
                            val textviewLocation = ViewBindings.findChildViewById<TextView>(rootView, id)
                            if (textviewLocation != null) {
                                id = R.id.textview_not_interested
                                val textviewNotInterested = ViewBindings.findChildViewById<TextView>(rootView, id)
                                if (textviewNotInterested != null) {
                                    id = R.id.textview_tell_more
                                    val textviewTellMore = ViewBindings.findChildViewById<TextView>(rootView, id)
                                    if (textviewTellMore != null) {
                                        id = R.id.textview_title
                                        val textviewTitle = ViewBindings.findChildViewById<TextView>(rootView, id)
                                        if (textviewTitle != null) {
                                            // rootView must itself be a ConstraintLayout, or this
                                            // cast throws ClassCastException after every child
                                            // view was found.
                                            return TaggedWrapper(
                                                rootView as ConstraintLayout, closePopup, imageViewExperienceIcon,
                                                textviewDate, textviewDesc, textviewLocation, textviewNotInterested,
                                                textviewTellMore, textviewTitle
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // Parses a '1'-prefixed string holding one consent source code per consent type;
        // any other string gives an empty map.
        @JvmStatic
        fun parseFlags(flags: String): TaggedWrapper {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // The string must be longer than the number of consent types and start with '1'; if
            // there were four types, "1abcd" would pass while "1abc" or "0abcd" would give the
            // empty map.
            if (flags.length > ConsentType.values().size && flags[0] == '1') {
                val types = ConsentType.values()
                var index = 1
                for (type in types) {
                    val next = index + 1
                    // Character index holds the code for the type at position index - 1; any
                    // characters past the last type are ignored.
                    val code = flags[index]
                    var source = ConsentSource.UNSET
                    // A character that matches no source code leaves the entry UNSET instead of
                    // failing, so every type gets an entry.
                    for (candidate in ConsentSource.values()) {
                        if (candidate.code == code) {
                            source = candidate
                            break
                        }
                    }
                    map[type] = source
                    index = next
                }
                return TaggedWrapper(map)
            }
            // The int constructor with kind 24 gives a fresh empty map, the same result as parsing
            // a string with no codes.
            return TaggedWrapper(24)
        }
    }

    // True when no app id is set and debug logging is enabled.
    val isMissingKeyset: Boolean
        get() {
            // value must be the MeasurementRuntime; appId counts as missing when it is null or
            // empty, per TextUtils.isEmpty.
            val runtime = value as MeasurementRuntime
            if (TextUtils.isEmpty(runtime.appId)) {
                val logger = runtime.logger
                MeasurementRuntime.checkInitialized(logger)
                // Level 3 is the debug level of android.util.Log; when an app id is present the
                // logger is never consulted.
                if (logger.isLoggable(3)) {
                    return true
                }
            }
            return false
        }

    // Starts a new session: stores its id and logs the session start events.
    fun logSessionStart(timeMillis: Long) {
        // ensureReady runs before any state is read; when the runtime is disabled nothing is
        // stored or logged, so a pending new session stays pending.
        val controller = value as SessionController
        controller.ensureReady()
        val runtime = controller.runtime as MeasurementRuntime
        if (runtime.isEnabled()) {
            controller.prefs().lastActivity.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            controller.logger().verboseLog.log("Session started, time", elapsedRealtime)
            // The session id is the start time truncated to whole seconds; timeMillis 5250 gives
            // 5, and the same value goes into the _sid user property, the stored session id and
            // the _s event bundle.
            val sessionSeconds = timeMillis / 1000L
            controller.events().setUserProperty(timeMillis, sessionSeconds, "auto", "_sid")
            controller.prefs().sessionId.set(sessionSeconds)
            // The pending flag is cleared before the events are logged, so checkAppForeground and
            // refreshSessionData then see the session as started.
            controller.prefs().newSessionPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionSeconds)
            controller.events().logEvent(bundle, "auto", "_s", timeMillis)
            // The stored referrer is sent in a separate _ssr event only when it is non-empty.
            val referrer = controller.prefs().referrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                controller.events().logEvent(referrerBundle, "auto", "_ssr", timeMillis)
            }
        }
    }

    // Logs the event on the worker, or reports an error when the app id is unknown.
    override fun notifyEvent(eventType: String?, eventAction: String?, params: Bundle?) {
        // A null or empty eventType is treated as an unknown app id: the error is logged only when
        // the host has a runtime, and nothing is queued in either case.
        val empty = TextUtils.isEmpty(eventType)
        val host = value as MeasurementHost
        if (empty) {
            val runtime = host.runtime
            if (runtime != null) {
                val logger = runtime.logger
                MeasurementRuntime.checkInitialized(logger)
                logger.errorLog.log("AppId not known when logging event", eventAction)
            }
            return
        }
        // The task carries this wrapper as its sink and runs later on the host's worker, so the
        // call returns before the event is logged.
        host.worker().enqueue(EventLogTask(this, eventType, eventAction, params))
    }

    /**
     * Kinds 14 and 15 come from the two binding constructors; any other kind expects value to be a
     * LinearLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            14 -> value as ConstraintLayout
            15 -> value as RelativeLayout
            else -> value as LinearLayout
        }
    }

    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        // The lambda adapts the transform to the delegate's updateData, which applies it and
        // returns the stored result.
        return (value as DataStore<Any?>).updateData { transform(it) }
    }

    /**
     * Kind 8 treats value as a FutureChain, and any other kind as a CameraX ListFuture; the
     * returned string is the tag the adapter uses to describe the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            8 -> {
                val chain = value as FutureChain<Any?>
                // A completer may be attached only once per future; a second call fails checkState
                // with IllegalStateException.
                Preconditions.checkState(CameraFutureInternals.completerOf(chain) == null, "The result can only set once!")
                CameraFutureInternals.setCompleter(chain, completer)
                return "FutureChain[" + chain + "]"
            }
            else -> {
                // ListFuture is package-private in CameraX, so the value stays untyped here.
                val listFuture = value
                Preconditions.checkState(CameraFutureInternals.completerOf(listFuture) == null, "The result can only set once!")
                CameraFutureInternals.setCompleter(listFuture, completer)
                return "ListFuture[" + this + "]"
            }
        }
    }

    // Serializes the object to a JSON string with the wrapped encoder settings.
    fun encode(o: Any?): String {
        // A null object is written as the JSON literal null without building an encoder; if
        // encoding throws IOException, the text written so far is returned.
        val writer = StringWriter()
        try {
            val config = value as JsonDataEncoderBuilder
            // The built encoder writes o with the builder's object and value encoders, fallback
            // encoder and null-value setting, then closes and flushes its JSON writer.
            if (o != null) config.build().encode(o, writer) else writer.write("null")
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    // Passes the external offer flow result back to the billing client and closes the activity.
    override fun onActivityResult(result: ActivityResult) {
        // value must be the ProxyBillingActivity that launched the external offer flow.
        val activity = value as ProxyBillingActivity
        val data = result.data
        var bundle: Bundle? = if (data == null) null else data.extras
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK; any other result code, cancellation included, adds the
        // internal error reason and details, creating a bundle when the intent carried no extras.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            Log.w("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode)
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", BillingLogReason.ERROR_IN_ACTIVITY_RESULT.code)
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: " + resultCode
            )
        }
        // The billing response code is read from the result intent whatever resultCode was; with
        // RESULT_OK and no extras the receiver gets a null bundle.
        val responseCode = BillingHelper.responseCodeOf(data, "ProxyBillingActivityV2")
        val receiver = activity.externalOfferReceiver
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            Log.w("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }
        if (responseCode != 0) {
            Log.w("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode)
        }
        // The activity finishes on every path, whether or not a receiver was set.
        activity.finish()
    }

    override val data: Flow<Any?>
        get() = (value as DataStore<Any?>).data

    override fun fold(scope: FoldScope, state: Any?, node: Any?): Any? {
        // The wrapped scope is combined with the given one before the node is applied, with state
        // cast to FoldState or left null.
        val foldState = state as FoldState?
        return (node as FoldNode).apply((value as FoldScope).combine(scope), foldState)
    }

    /**
     * Image.Plane accessors: the byte of pixel (row, col) sits at row * rowStride + col *
     * pixelStride in the buffer; with rowStride 1920 and pixelStride 2, pixel (1, 3) is at 1926.
     */
    fun planeBuffer(): ByteBuffer {
        return (value as Image.Plane).buffer
    }

    fun pixelStride(): Int {
        return (value as Image.Plane).pixelStride
    }

    /**
     * Collection is forwarded to the wrapped flow and suspends until that flow completes.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (value as Flow<Any?>).collect(collector)
    }

    fun rowStride(): Int {
        return (value as Image.Plane).rowStride
    }

    override fun removeAll(keys: Array<String>) {
        // All removals go into one editor and are written together by commit, which writes
        // synchronously on the calling thread.
        val editor = (value as SharedPreferences).edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.commit()
    }

    // Returns the offset just past the JPEG end-of-image marker when the large JPEG quirk
    // applies; otherwise, or when no marker is found, the full length.
    fun jpegEndOffset(bytes: ByteArray): Int {
        // The quirk must be present, and then its own check must apply: a listed Samsung or Vivo
        // model (brand and model both matching), or a JPEG larger than its size threshold.
        if ((value as LargeJpegImageQuirk?) != null && (value as LargeJpegImageQuirk).shouldCheckInvalidJpegData(bytes)) {
            // Position 2 skips the two-byte start-of-image marker; each segment starts with 0xFF
            // (signed -1), then its marker byte, then a big-endian length that counts the two
            // length bytes but not the marker.
            var position = 2
            var end = -1
            // Walks the marker segments until start-of-scan, then searches for end-of-image.
            while (position + 4 <= bytes.size && bytes[position].toInt() == -1) {
                var scan = position + 2
                // For length bytes 0x00 0x10 the length is 16, so a segment at position 2 moves
                // position to 2 + 16 + 2 = 20, the next marker.
                val segmentLength = ((bytes[scan].toInt() and 0xff) shl 8) or (bytes[position + 3].toInt() and 0xff)
                // -38 is 0xDA, start of scan; the search for 0xFF 0xD9 (-1, -39) begins at the
                // length field and stops at the first such pair, giving the offset just past it.
                if (bytes[position + 1].toInt() == -38) {
                    while (scan + 2 <= bytes.size) {
                        if (bytes[scan].toInt() == -1 && bytes[scan + 1].toInt() == -39) {
                            end = scan + 2
                            break
                        }
                        scan++
                    }
                    break
                }
                position += segmentLength + 2
            }
            // The walk also stops when fewer than four bytes remain or a segment does not begin
            // with 0xFF, which leaves end at -1.
            if (end != -1) {
                return end
            }
            // No end-of-image pair was found, so the whole array is kept.
            return bytes.size
        }
        // Either there is no quirk or its check declined, so the length is returned unchanged.
        return bytes.size
    }

    override fun onFailure(t: Throwable) {
        // Only a TimeoutException fails the future; any other failure completes it with an empty
        // list, so callers see no results instead of an error.
        val isTimeout = t is TimeoutException
        val completer = value as CallbackToFutureAdapter.Completer<Any?>
        if (isTimeout) {
            completer.setException(t)
            return
        }
        completer.set(Collections.EMPTY_LIST)
    }

    override fun onSuccess(result: Any?) {
        // The result must be a List; it is copied so later changes to the source list do not reach
        // the completed value.
        val list = result as List<*>
        val copy = ArrayList<Any?>(list)
        (value as CallbackToFutureAdapter.Completer<Any?>).set(copy)
    }

    override fun clearTransactionId() {
        val editor = (value as SharedPreferences).edit()
        // commit writes this removal synchronously, unlike putString, whose apply writes in the
        // background.
        editor.remove("TXN_ID")
        editor.commit()
    }

    override fun putString(key: String?, newValue: String?) {
        val editor = (value as SharedPreferences).edit()
        editor.putString(key, newValue)
        editor.apply()
    }

    // Hides the placeholder, or shows it and makes it clickable.
    fun updatePlaceholder(hidden: Boolean) {
        val fragment = value as DiscoverFragment
        val binding = fragment.binding
        // Nothing happens when the fragment's binding is null.
        if (binding != null) {
            val placeholder: View = binding.placeholderLayout as LinearLayout
            if (hidden) {
                placeholder.visibility = View.GONE
                return
            }
            placeholder.visibility = View.VISIBLE
            // The binding is read again to set the listener; it was checked non-null above in the
            // same call.
            val currentBinding = fragment.binding!!
            (currentBinding.placeholderLayout as LinearLayout).setOnClickListener(ScreenClickListener(1))
        }
    }

    // Switches to the fourth tab when a selection is pending.
    fun openPendingTab() {
        val fragment = value as HomeFragment
        // Both the pending selection and the binding must be non-null; getTabAt(3) returns null
        // when there are fewer than four tabs, and the !! then throws NullPointerException.
        if (fragment.homeViewModel.pendingSelection != null) {
            if (fragment.binding != null) {
                val tab = (fragment.binding.tabLayout as TabLayout).getTabAt(3)!!
                fragment.selectTab(tab)
            }
        }
    }

    fun refresh() {
        when (kind) {
            // Kind 21 wraps a DiscoverFragment; any other kind is taken as a MatchesFragment.
            21 -> (value as DiscoverFragment).loadProfiles(false)
            else -> {
                val fragment = value as MatchesFragment
                // Fails fast when the view is not bound yet.
                fragment.binding
                // Paging restarts at page 1 with offset 0 before the reload.
                fragment.currentPage = 1
                fragment.getMatchesViewModel().pageNumber = 1
                fragment.getMatchesViewModel().pageOffset = 0
                // When refresh is enabled, endReached is cleared so paging can continue, and
                // RefreshJob runs on the IO dispatcher in the fragment's lifecycle scope;
                // loadMatches runs at once without waiting for that job.
                if (fragment.getMatchesViewModel().refreshEnabled) {
                    fragment.getMatchesViewModel().endReached = false
                    val scope = fragment.lifecycleScope
                    scope.launch(Dispatchers.IO) { RefreshJob.run() }
                }
                fragment.loadMatches()
            }
        }
    }

    // Scrolls the screen's content back to the top.
    fun init() {
        when (kind) {
            21 -> {
                // The !! throws NullPointerException when the binding is not set.
                val binding = (value as DiscoverFragment).binding!!
                binding.recyclerView.scrollToPosition(0)
            }
            else -> {
                val fragment = value as MatchesFragment
                // The matches list scrolls back to its first row.
                fragment.scrollToTop()
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            24 -> {
                // Writes the format parseFlags reads: '1', then one code per consent type in
                // declaration order, with UNSET for absent types, so parsing the output gives an
                // equal map.
                val stringBuilder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    var source = (value as EnumMap<*, *>)[type] as ConsentSource?
                    if (source == null) {
                        source = ConsentSource.UNSET
                    }
                    stringBuilder.append(source.code)
                }
                stringBuilder.toString()
            }
            else -> super.toString()
        }
    }

    override fun getString(key: String?): String? {
        return (value as SharedPreferences).getString(key, "")
    }

    // Marks a new session when the old one expired and starts it if the app is in the foreground.
    fun checkAppForeground() {
        val controller = value as SessionController
        controller.ensureReady()
        val prefs = controller.prefs()
        // Nothing happens unless the stored session has expired at the current wall-clock time.
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            controller.prefs().newSessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, and getMyMemoryState fills info
            // for the calling process; outside the foreground the session stays pending until
            // refreshSessionData starts it.
            if (info.importance == 100) {
                controller.logger().verboseLog.log("Detected application was in foreground")
                logSessionStart(System.currentTimeMillis())
            }
        }
    }

    // Records activity at the given time, resetting and restarting the session when needed.
    fun refreshSessionData(timeMillis: Long) {
        val controller = value as SessionController
        controller.ensureReady()
        controller.ensureInitialized()
        // The expiry test runs on the stored state before lastActivity is overwritten with
        // timeMillis; an expired session also resets the runtime's store.
        if (controller.prefs().isSessionExpired(timeMillis)) {
            controller.prefs().newSessionPending.set(true)
            (controller.runtime as MeasurementRuntime).getStore().reset()
        }
        controller.prefs().lastActivity.set(timeMillis)
        // A session starts here both when it has just expired and when it was left pending
        // earlier, such as by checkAppForeground while the app was not in the foreground.
        if (controller.prefs().newSessionPending.get()) {
            logSessionStart(timeMillis)
        }
    }

    // Records the consent source matching a numeric setting for the given type.
    fun getConsentStatus(type: ConsentType, code: Int) {
        // Code -10 gives MANIFEST, 30 gives INITIALIZATION, both -20 and 0 give API, and an
        // unlisted code such as 5 stores UNSET; the type's previous entry is always overwritten.
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }

    // Stores the consent source for the given type.
    fun encryptFlag(type: ConsentType, source: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }
}
