package app.profile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.ObserverFunctionAdapter
import app.nav.args2.DeleteAccountCoroutine
import app.nav.args2.PreferencesResetCoroutine
import app.nav.args2.RecentPassObserver
import app.nav.args2.RequestedResponseHandler
import app.onboarding.FieldSelectorArgs
import app.ui.callbacks.DispatchingFunction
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
     * The kind picks the branch and fixes what target must be. A target of any other type fails
     * its unchecked cast with ClassCastException, and kinds above 23 fall through to the else
     * branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Nothing happens when resumeHandler is null.
        0 -> { (target as HomeFragment).homeViewModel.resumeHandler?.resumeFragment(); Unit }
        1 -> {
            val fragment = target as SelectFragment
            androidx.lifecycle.i0_2.a(fragment.viewModel.repository.activateAccount())
                .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(ApiResponseHandler(fragment, 0), 10))
            Unit
        }
        2 -> {
            val fragment = target as DeleteAccountFragment
            // The reason index is sent as its decimal string, for example 2 becomes "2".
            val map = hashMapOf("reason_id" to fragment.selectedReasonIndex.toString(), "note" to fragment.selectedReason)
            h9.E_2.m(androidx.lifecycle.i0_2.f(fragment), null, DeleteAccountCoroutine(fragment, map, null), 3)
                .also { fragment.pendingJob = it }.R()
            Unit
        }
        3 -> {
            val frag = target as EditAudioPromptFragment
            // The player is stopped only while it is playing. Its reference is then dropped so it
            // is not left running with nothing pointing to it.
            if (frag.mediaPlayer?.isPlaying == true) frag.mediaPlayer!!.stop()
            frag.playbackTimer?.cancel()
            frag.mediaPlayer = null
            // The file is deleted while its reference still exists, before audioFile is cleared.
            frag.audioFile?.delete()
            frag.playbackPosition = 0
            // The binding must be non-null, so this runs only while the view exists.
            val binding = frag.binding!!
            frag.audioFile = null
            binding.linearLayout3.visibility = View.VISIBLE
            binding.linearLayout1.visibility = View.GONE
            (binding.linearLayout2 as LinearLayout).visibility = View.GONE
            // Both timers reset to 0 out of a 30 limit.
            EditAudioPromptFragment.setDurationText(frag.binding!!.playPauseTimer, 0, 30)
            EditAudioPromptFragment.setDurationText(frag.binding!!.startStopTimer, 0, 30)
            Unit
        }
        4 -> {
            val fragment = target as PreferencesFragment
            androidx.lifecycle.i0_2.f(fragment).a(PreferencesResetCoroutine(fragment, null))
            Unit
        }
        5 -> {
            val fragment = target as RecentPassFragment
            androidx.lifecycle.i0_2.a(fragment.viewModel.repository.activateAccount())
                .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(RecentPassObserver(fragment, 1), 21))
            Unit
        }
        6 -> {
            val fragment = target as RequestedFragment
            androidx.lifecycle.i0_2.a(fragment.viewModel.repository.activateAccount())
                .observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(RequestedResponseHandler(fragment, 0), 22))
            Unit
        }
        // The target must be the list of choices for the height selector.
        7 -> FieldSelectorArgs(FieldSelectorFragmentArgument(R.drawable.blob_height, "What's your\nheight?", target as ArrayList<*>)).toBundle()
        8 -> CryptoModuleImpl.b(target as CryptoModuleImpl)
        9 -> {
            SplashActivity.instance
            (target as SplashActivity).dataStore.clearAllValues()
            Unit
        }
        10 -> {
            val entryImpl = (target as Z0.l_2).v
            if (!entryImpl.b) {
                // The entry must have reached CREATED and must not be DESTROYED before its
                // SavedStateHandle is read.
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            if ((entryImpl.l as androidx.lifecycle.I_2).d == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            val factory = (entryImpl.n as Lazy<*>).value as androidx.lifecycle.q0
            (R4.D_2.o(entryImpl.c as Z0.l_2, factory).a(c1.b_2::class) as c1.b_2).b
        }
        11 -> {
            (target as PhonePeFragment).progressHandler.removeCallbacks((target as PhonePeFragment).progressRunnable)
            (target as PhonePeFragment).progressTimer?.cancel()
            (target as PhonePeFragment).pendingFailedShown = true
            (target as PhonePeFragment).showPaymentStatus("Payment ID : " + (target as PhonePeFragment).paymentId, true)
            Unit
        }
        // Unlike the other action branches, this one returns null.
        12 -> { (target as androidx.activity.l_2).reportFullyDrawn(); null }
        13 -> { (target as androidx.lifecycle.i).m = null; Unit }
        14 -> androidx.lifecycle.i0_2.g(target as androidx.lifecycle.u0_2)
        15 -> {
            val frag = target as NavHostFragment
            val ctx = frag.context ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController = Z0.H_2(ctx)
            val bc = navController.b
            // The observer moves from the previous owner to frag, so only one lifecycle drives
            // bc.q.
            if (frag != bc.m) {
                bc.m?.lifecycle?.removeObserver(bc.q)
                bc.m = frag
                frag.lifecycle.addObserver(bc.q)
            }
            if (bc.n != Q7.c_2.i(frag.viewModelStore)) {
                // Replacing the store is refused once bc.f holds entries, so the store has to be
                // set before any graph.
                if (bc.f.isNotEmpty()) throw IllegalStateException("ViewModelStore should be set before setGraph call")
                bc.n = Q7.c_2.i(frag.viewModelStore)
            }
            bc.r.a(b1.d_2(frag.requireContext(), frag.childFragmentManager))
            // Fragment ids 0 and -1 count as having no id, so the default container id is used
            // instead.
            bc.r.a(b1.h(frag.requireContext(), frag.childFragmentManager, if (frag.id != 0 && frag.id != -1) frag.id else R.id.nav_host_fragment_container))
            // This is null on a first creation, so nothing is restored and the controller starts
            // empty.
            val savedNavState = frag.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
            if (savedNavState != null) {
                savedNavState.classLoader = ctx.classLoader
                bc.d = if (savedNavState.containsKey("android-support-nav:controller:navigatorState")) V9.e_2.o(savedNavState, "android-support-nav:controller:navigatorState") else null
                bc.e = if (savedNavState.containsKey("android-support-nav:controller:backStack")) V9.e_2.p(savedNavState, "android-support-nav:controller:backStack").toTypedArray() else null
                bc.l.clear()
                if (savedNavState.containsKey("android-support-nav:controller:backStackDestIds") && savedNavState.containsKey("android-support-nav:controller:backStackIds")) {
                    val destIds = savedNavState.getIntArray("android-support-nav:controller:backStackDestIds") ?: a.a_2.h("android-support-nav:controller:backStackDestIds")
                    val backStackIds = savedNavState.getStringArrayList("android-support-nav:controller:backStackIds") ?: a.a_2.h("android-support-nav:controller:backStackIds")
                    // Both arrays are paired by index. A name list shorter than the id array
                    // throws IndexOutOfBoundsException.
                    for ((index, destId) in destIds.withIndex()) {
                        // An empty string stands for a back stack without an id
                        bc.k.put(destId, if (backStackIds[index] != "") backStackIds[index] else null)
                    }
                }
                if (savedNavState.containsKey("android-support-nav:controller:backStackStates")) {
                    val stateIds = savedNavState.getStringArrayList("android-support-nav:controller:backStackStates") ?: a.a_2.h("android-support-nav:controller:backStackStates")
                    for (i in stateIds) {
                        // Each saved id has its own suffixed key, and ids whose key is absent are
                        // skipped.
                        if (V9.e_2.e(savedNavState, "android-support-nav:controller:backStackStates:$i")) {
                            val parcel = V9.e_2.p(savedNavState, "android-support-nav:controller:backStackStates:$i")
                            val deque = ArrayDeque<Z0.m_2>(parcel.size)
                            for (parcelableItem in parcel) deque.addLast(Z0.m_2(parcelableItem as Bundle))
                            bc.l[i] = deque
                        }
                    }
                }
                // A missing key reads as false with one default and true with the other
                val deepLinkHandled = savedNavState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                // An absent key therefore becomes null and is then stored as false, while a stored
                // true or false passes through unchanged.
                val restoredDeepLinkHandled: Boolean? = if (!deepLinkHandled && savedNavState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null else deepLinkHandled
                navController.e = restoredDeepLinkHandled ?: false
            }
            // The provider is registered only after restoring, so the next save writes the current
            // controller state.
            frag.savedStateRegistry.c("android-support-nav:fragment:navControllerState", T0.a_2(navController, 2))
            val savedGraphState = frag.savedStateRegistry.a("android-support-nav:fragment:graphId")
            if (savedGraphState != null) {
                frag.c = savedGraphState.getInt("android-support-nav:fragment:graphId")
            }
            frag.savedStateRegistry.c("android-support-nav:fragment:graphId", T0.a_2(frag, 3))
            // A graph id restored from saved state wins over the arguments, and 0 means no graph
            // is set.
            if (frag.c != 0) {
                bc.q((navController.h_2.value as Z0.I_2).b(frag.c), null)
            } else {
                val args = frag.arguments
                // With no arguments or no key this reads as 0 and no graph is set.
                val graphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                val startDestArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                if (graphId != 0) bc.q((navController.h_2.value as Z0.I_2).b(graphId), startDestArgs)
            }
            navController
        }
        16 -> { (target as Z0.o_2).invoke(); Unit }
        17 -> Z0.x_2(target as String, null, null)
        18 -> WaitEffect.a(target as WaitEffect)
        19 -> EndpointCore.a(target as EndpointCore)
        20 -> ToPortalLogger.a(target as ToPortalLogger)
        21 -> RetryableCallback.a(target as RetryableCallback)
        22 -> {
            val owner = target as k1.f_2
            owner.lifecycle.addObserver(k1.a_2(owner))
            Unit
        }
        23 -> {
            val descriptor = target as u9.e_2
            w9.v_2.c(descriptor, descriptor.g)
        }
        else -> {
            val serialKind = u9.f_2.e
            val typeParameters = arrayOf<u9.d_2>()
            val builder: (u9.a_2) -> Unit = DispatchingFunction(target as w9.u_2, 19)
            if ("kotlin.Unit".isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (serialKind == u9.f_2.c) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val descriptorBuilder = u9.a_2("kotlin.Unit")
            builder.invoke(descriptorBuilder)
            // The element count is the number of elements the builder added.
            u9.e_2("kotlin.Unit", serialKind, descriptorBuilder.b.size, typeParameters.toList(), descriptorBuilder)
        }
    }

}
