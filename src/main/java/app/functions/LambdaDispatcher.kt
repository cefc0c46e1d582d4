/*
 * Packs many unrelated one-argument lambdas into one Function1 class, choosing the body by the
 * caseIndex fixed at construction. Every case first casts its argument to the type it expects, so
 * an argument of the wrong type throws ClassCastException. The cases cover navigation lookups and
 * option setters, a billing consume call, recovery from corrupted preferences, filtering of
 * coroutine context elements, and forwarding to PubNub library members. Cases that only perform an
 * action return Unit, so every call yields a value.
 */
package app.functions

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavigationInternals
import com.android.billingclient.api.ConsumeParams
import com.brirafen.app.R
import app.chat.BillingHolder
import app.dispatch.MultiHandler
import com.pubnub.api.v2.PNConfiguration
import com.pubnub.internal.eventengine.EffectInvocation
import com.pubnub.internal.eventengine.EventEngine
import com.pubnub.internal.logging.LoggerManager
import com.pubnub.internal.managers.AnnouncementEnvelope
import com.pubnub.internal.managers.RetrofitManager
import com.pubnub.internal.models.server.SubscribeEnvelope
import com.pubnub.internal.subscribe.eventengine.effect.effectprovider.HandshakeProviderImpl
import com.pubnub.internal.v2.callbacks.EventEmitterImpl
import com.pubnub.internal.v2.subscription.SubscriptionImpl
import com.pubnub.kmp.PNFutures
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import okhttp3.Interceptor

/**
 * caseIndex never changes after construction, and any value other than 0 to 26, including a
 * negative one, falls through to the last branch.
 */
class LambdaDispatcher(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?): Any? = when (caseIndex) {
        // Returns null for a Context that is not an Activity, such as the application context.
        0 -> (x as Context) as? Activity
        // Returns null for a destination that belongs to no graph.
        1 -> (x as NavDestination).parent
        // Null unless the value is a NavGraph.
        2 -> (x as NavDestination).let { if (it is NavGraph) it.findNode(it.startDestinationId) else null }
        // A parent that is not a View, such as the one above the root view, gives null.
        3 -> (x as View).parent as? View
        // The tag holds the controller either directly or through a weak reference
        4 -> when (val tag = (x as View).getTag(R.id.nav_controller_view_tag)) {
            is WeakReference<*> -> tag.get() as NavController?
            is NavController -> tag
            else -> null
        }
        // Changes the builder in place and returns Unit so the lambda still has a result.
        5 -> {
            (x as NavOptionsBuilder).launchSingleTop = true
            Unit
        }
        // Throws IllegalArgumentException when the token half of the pair is null; the second half
        // is ignored.
        6 -> (x as Pair<String?, *>).let { (token, _) ->
            requireNotNull(token) { "Purchase token must be set" }
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            // Consumption runs asynchronously and reports to the MultiHandler listener, so this
            // case returns Unit before the purchase is consumed.
            val client = BillingHolder.billingClient()

            client.consumeAsync(
                consumeParams,
                MultiHandler(
                    25
                )
            )
            Unit
        }
        7 -> EventEngine.b(x as EffectInvocation)
        // Returns the token half as it is, possibly null; unlike case 6 nothing is checked.
        8 -> (x as Pair<String?, *>).component1()
        9 -> {
            x as CreationExtras
            // The extras are only type-checked; the result does not depend on them.
            NavigationInternals.newSavedStateHandlesVM()
        }
        // Prints to standard error and returns Unit.
        10 -> (x as Throwable).printStackTrace()
        11 -> SavedStateViewModel((x as CreationExtras).createSavedStateHandle())
        // The Int id is returned boxed as Any.
        12 -> (x as NavDestination).id
        13 -> {
            (x as NavOptionsBuilder).restoreState = true
            Unit
        }
        // Yields the parent only when its start destination is this destination, otherwise null.
        // No parent also gives null.
        14 -> (x as NavDestination).let { e -> e.parent?.takeIf { it.startDestinationId == e.id } }
        // Same body as case 14.
        15 -> (x as NavDestination).let { e -> e.parent?.takeIf { it.startDestinationId == e.id } }
        // A corrupted preferences file is replaced with empty preferences.
        16 -> {
            // The exception is only type-checked; nothing from it is kept.
            x as CorruptionException
            emptyPreferences()
        }
        // Cases 17 to 25 cast the argument, pass it to a library member and return whatever that
        // member returns.
        17 -> PNConfiguration.Companion.a(x as PNConfiguration.Builder)
        18 -> LoggerManager.a(x as Class<*>)
        19 -> RetrofitManager.b(x as Interceptor)
        20 -> RetrofitManager.a(x as Interceptor)
        21 -> SubscriptionImpl.e(x as SubscriptionImpl)
        22 -> PNFutures.n(x as List<*>)
        23 -> PNFutures.q(x as List<*>)
        24 -> HandshakeProviderImpl.a(x as SubscribeEnvelope)
        25 -> EventEmitterImpl.a(x as AnnouncementEnvelope)
        // Null when the element is not a CoroutineDispatcher. The else branch does the same for
        // ExecutorCoroutineDispatcher.
        26 -> (x as CoroutineContext.Element) as? CoroutineDispatcher
        else -> (x as CoroutineContext.Element) as? ExecutorCoroutineDispatcher
    }
}
