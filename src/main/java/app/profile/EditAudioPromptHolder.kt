/*
 * Runs one action on target, picked by the integer kind: kinds 0 to 23 each have a branch, and
 * every other value falls to the last one. Each branch casts target to the type it expects, so a
 * caller that pairs a kind with the wrong kind of object gets a ClassCastException. Some branches
 * return a value such as a Bundle, a SavedStateHandle, a ViewModelProvider, a NavController, a
 * NavDeepLink, a hash code or a serializer descriptor. Others return Unit, and kind 12 returns
 * null. Several branches observe account activation data or launch coroutines scoped to a
 * fragment's lifecycle.
 */
package app.profile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.ObserverFunctionAdapter
import app.nav.args2.submitDeleteAccount
import app.nav.args2.PreferencesResetCoroutine
import app.nav.args2.RecentPassObserver
import app.nav.args2.RequestedResponseHandler
import app.onboarding.FieldSelectorArgs
import com.brirafen.app.R
import com.brirafen.app.data.model.FieldSelectorFragmentArgument
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.home.menu.DeleteAccountFragment
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import com.brirafen.app.ui.home.menu.PreferencesFragment
import com.brirafen.app.ui.home.menu.RecentPassFragment
import com.brirafen.app.ui.home.menu.RequestedFragment
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import com.pubnub.internal.EndpointCore
import com.pubnub.internal.crypto.CryptoModuleImpl
import com.pubnub.internal.logging.ToPortalLogger
import com.pubnub.internal.presence.eventengine.effect.WaitEffect
import com.pubnub.internal.retry.RetryableCallback

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class EditAudioPromptHolder(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    /**
     * Negative kinds and kinds above 23 reach the else branch, which expects target to be a
     * KSerializer.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> { (target as HomeFragment).homeViewModel.resumeHandler?.resumeFragment(); Unit }
        1 -> {
            val fragment = target as SelectFragment
            // The observer is bound to viewLifecycleOwner, so it stops when the fragment's view is
            // destroyed, and this branch must run while the view exists.
            fragment.viewModel.repository.activateAccount().asLiveData()
                .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseHandler(fragment, 0), 10))
            Unit
        }
        2 -> {
            val fragment = target as DeleteAccountFragment
            // The index is sent as text, so index 2 becomes "2", alongside the reason text under
            // "note".
            val map = hashMapOf<String, Any?>("reason_id" to fragment.selectedReasonIndex.toString(), "note" to fragment.selectedReason)
            // The launched Job is kept in pendingJob so the fragment holds a reference to the
            // running delete request.
            fragment.lifecycleScope.launch { submitDeleteAccount(fragment, map) }
                .also { fragment.pendingJob = it }.start()
            Unit
        }
        3 -> {
            val frag = target as EditAudioPromptFragment
            // The player is stopped only while it is playing, then its timer is cancelled and it
            // is released and nulled, so later code sees no player.
            if (frag.mediaPlayer?.isPlaying == true) frag.mediaPlayer!!.stop()
            frag.playbackTimer?.cancel()
            frag.mediaPlayer?.release()
            frag.mediaPlayer = null
            // The recorded file is deleted before its reference is cleared at the next null
            // assignment, so the file is not left behind.
            frag.audioFile?.delete()
            frag.playbackPosition = 0
            // This throws if the view binding has already been cleared.
            val binding = frag.binding!!
            frag.audioFile = null
            // The layouts and both timer texts are reset, so the screen returns to its state
            // before any recording.
            binding.linearLayout3.visibility = View.VISIBLE
            binding.linearLayout1.visibility = View.GONE
            (binding.linearLayout2 as LinearLayout).visibility = View.GONE
            EditAudioPromptFragment.setDurationText(frag.binding!!.playPauseTimer, 0, 30)
            EditAudioPromptFragment.setDurationText(frag.binding!!.startStopTimer, 0, 30)
            Unit
        }
        4 -> {
            val fragment = target as PreferencesFragment
            // The block runs only once the fragment's lifecycle reaches CREATED, and it is
            // suspended while the lifecycle is below that state.
            fragment.lifecycleScope.launchWhenCreated(PreferencesResetCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        5 -> {
            val fragment = target as RecentPassFragment
            fragment.recentPassViewModel.repository.activateAccount().asLiveData()
                .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(RecentPassObserver(fragment, 1), 21))
            Unit
        }
        6 -> {
            val fragment = target as RequestedFragment
            fragment.requestedViewModel.repository.activateAccount().asLiveData()
                .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(RequestedResponseHandler(fragment, 0), 22))
            Unit
        }
        // The target list becomes the selectable options, packed into a navigation argument
        // Bundle.
        7 -> FieldSelectorArgs(FieldSelectorFragmentArgument(R.drawable.blob_height, "What's your\nheight?", target as ArrayList<String>)).toBundle()
        8 -> CryptoModuleImpl.b(target as CryptoModuleImpl)
        9 -> {
            SplashActivity.instance
            (target as SplashActivity).dataStore.clearAllValues()
            Unit
        }
        10 -> (target as NavBackStackEntry).savedStateHandle
        11 -> {
            (target as PhonePeFragment).progressHandler.removeCallbacks((target as PhonePeFragment).progressRunnable)
            (target as PhonePeFragment).progressTimer?.cancel()
            (target as PhonePeFragment).pendingFailedShown = true
            (target as PhonePeFragment).showPaymentStatus("Payment ID : " + (target as PhonePeFragment).paymentId, true)
            Unit
        }
        // Unlike the other side-effect branches, this one returns null.
        12 -> { (target as ComponentActivity).reportFullyDrawn(); null }
        // Setting value directly requires the main thread.
        13 -> { (target as MutableLiveData<Any?>).value = null; Unit }
        14 -> ViewModelProvider(target as ViewModelStoreOwner)
        15 -> (target as NavHostFragment).navController
        // Target is called only for its effect, and its result is discarded.
        16 -> { (target as () -> Any?).invoke(); Unit }
        17 -> NavDeepLink.Builder().setUriPattern(target as String).build()
        18 -> WaitEffect.a(target as WaitEffect)
        19 -> EndpointCore.a(target as EndpointCore)
        20 -> ToPortalLogger.a(target as ToPortalLogger)
        21 -> RetryableCallback.a(target as RetryableCallback)
        22 -> {
            // performAttach must run while the owner's lifecycle is still INITIALIZED, or it
            // throws.
            SavedStateRegistryController.create(target as SavedStateRegistryOwner).performAttach()
            Unit
        }
        23 -> (target as SerialDescriptor).hashCode()
        else -> (target as KSerializer<*>).descriptor
    }

}
