/*
 * Maps a two-argument call to a result chosen by kind, casting its arguments to the types that
 * kind expects, so a mismatched argument throws ClassCastException. Kinds 1 to 7 take a PubNub
 * client plus one status or event result. They forward both to the single-letter functions of
 * com.pubnub.kmp and return what those return. Kinds 8 onward have the (accumulator, element)
 * shape of a CoroutineContext.fold operation: they keep a flag, join contexts, count elements, or
 * pick out a ThreadContextElement or ModelHolder.
 */
package app.nav.args2

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult
import com.pubnub.kmp.a
import com.pubnub.kmp.b
import com.pubnub.kmp.c
import com.pubnub.kmp.d
import com.pubnub.kmp.e
import com.pubnub.kmp.f
import com.pubnub.kmp.g
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import threading.ModelHolder

class PubNubResultMapper(
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result = when (kind) {
            0 -> {
                // Kind 0 only checks the argument types and then returns Unit.
                p1 as String
                p2 as List<*>
                Unit
            }
            1 -> {
                val pubnub = p1 as PubNub
                val status = p2 as PNStatus
                g(pubnub, status)
            }
            2 -> {
                val pubnub = p1 as PubNub
                val messageResult = p2 as PNMessageResult
                d(pubnub, messageResult)
            }
            3 -> {
                val pubnub = p1 as PubNub
                val presenceEventResult = p2 as PNPresenceEventResult
                a(pubnub, presenceEventResult)
            }
            4 -> {
                val pubnub = p1 as PubNub
                val signalResult = p2 as PNSignalResult
                f(pubnub, signalResult)
            }
            5 -> {
                val pubnub = p1 as PubNub
                val messageActionResult = p2 as PNMessageActionResult
                e(pubnub, messageActionResult)
            }
            6 -> {
                val pubnub = p1 as PubNub
                val objectEventResult = p2 as PNObjectEventResult
                b(pubnub, objectEventResult)
            }
            7 -> {
                val pubnub = p1 as PubNub
                val fileEventResult = p2 as PNFileEventResult
                c(pubnub, fileEventResult)
            }
            8 -> {
                val bool = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                // Kind 8 returns the flag unchanged; the element is cast only to check its type.
                bool
            }
            9 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Kinds 9 and 10 behave identically, joining the element onto the context with
                // plus.
                context.plus(element)
            }
            10 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                context.plus(element)
            }
            11 -> {
                val int = p1 as Int
                val element = p2 as CoroutineContext.Element
                // Kind 11 counts every element, e.g. folding three elements from 0 gives 3.
                int + 1
            }
            12 -> {
                val any = p1
                val element = p2 as CoroutineContext.Element
                // Counts holder elements; a zero count keeps the element itself
                if (element is ThreadContextElement<*>) {
                    // Starting from 0, the first ThreadContextElement returns the element itself.
                    // The next one finds a non-Int accumulator, treats it as 1 and returns 2, and
                    // a third returns 3. Other elements pass the accumulator through unchanged.
                    val boxedInt = any as? Int
                    val unboxedInt = if (boxedInt != null) boxedInt else 1
                    if (unboxedInt != 0) unboxedInt + 1 else element
                } else any
            }
            13 -> {
                val holder = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element
                // Keeps the first ThreadContextElement seen; once the accumulator is non-null,
                // later ones are ignored.
                holder ?: (if (element is ThreadContextElement<*>) element else null)
            }
            else -> {
                val modelHolder = p1 as ModelHolder?
                val element = p2 as CoroutineContext.Element
                // Any other kind returns the ModelHolder accumulator unchanged, including when it
                // is null.
                modelHolder
            }
        }
        return result
    }
}
