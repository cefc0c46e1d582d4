package app.functions

import Z0.D_2
import Z0.F_2
import Z0.L_2
import Z0.q_2
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.createSavedStateHandle
import com.brirafen.app.R
import app.chat.BillingHolder
import com.brirafen.app.data.dataStore.DataStore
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

/**
 * One Function1 whose behaviour is chosen by caseIndex. Each case casts x to the type it expects,
 * so a mismatched argument throws ClassCastException. Every index above 26 takes the last branch.
 */
class LambdaDispatcher(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(x: Any?): Any? = when (caseIndex) {
        // A safe cast, so a Context that is not an Activity yields null instead of throwing.
        0 -> (x as Context) as? Activity
        1 -> (x as D_2).c
        // Null unless the value is an F_2.
        2 -> (x as D_2).let { if (it is F_2) it.v(it.i.a_4) else null }
        3 -> (x as View).parent as? View
        // The tag holds the controller either directly or through a weak reference
        4 -> when (val tag = (x as View).getTag(R.id.nav_controller_view_tag)) {
            is WeakReference<*> -> tag.get() as q_2?
            is q_2 -> tag
            else -> null
        }
        // Sets the flag and returns Unit so the function still yields a value.
        5 -> {
            (x as L_2).b = true
            Unit
        }
        // Only the first component of the pair is read. A null token throws
        // IllegalArgumentException before any consume request is built.
        6 -> (x as Pair<String?, *>).let { (token, _) ->
            requireNotNull(token) { "Purchase token must be set" }
            val consumeParams = C5.f_2(3)
            consumeParams.b = token
            val client = BillingHolder.billingClient()

            client.b(
                consumeParams,
                MultiHandler(
                    25
                )
            )
            Unit
        }
        7 -> EventEngine.b(x as EffectInvocation)
        8 -> (x as Pair<String?, *>).component1()
        9 -> {
            x as U0.c_2
            b1.h.a_2()
        }
        10 -> (x as Throwable).printStackTrace()
        11 -> c1.b_2((x as U0.c_2).createSavedStateHandle())
        12 -> (x as D_2).b.a
        13 -> {
            (x as L_2).c = true
            Unit
        }
        // Yields c only when its i.a_4 equals b.a, otherwise null. A null c also gives null.
        14 -> (x as D_2).let { e -> e.c?.takeIf { it.i.a_4 == e.b.a } }
        15 -> (x as D_2).let { e -> e.c?.takeIf { it.i.a_4 == e.b.a } }
        16 -> DataStore.handleStoreValue(x as D0.c_2)
        17 -> PNConfiguration.Companion.a(x as PNConfiguration.Builder)
        18 -> LoggerManager.a(x as Class<*>)
        19 -> RetrofitManager.b(x as x9.A_2)
        20 -> RetrofitManager.a(x as x9.A_2)
        21 -> SubscriptionImpl.e(x as SubscriptionImpl)
        22 -> PNFutures.n(x as List<*>)
        23 -> PNFutures.q(x as List<*>)
        24 -> HandshakeProviderImpl.a(x as SubscribeEnvelope)
        25 -> EventEmitterImpl.a(x as AnnouncementEnvelope)
        // Null when the element is not an h9.y. The else branch does the same for h9.a0_2.
        26 -> (x as CoroutineContext.Element) as? h9.y
        else -> (x as CoroutineContext.Element) as? h9.a0_2
    }
}
