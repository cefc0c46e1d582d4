// Stand-ins for the Cashfree SDK's internal web message bridge (com.cashfree.pg, not served by
// Maven Central), named by ActionRunnable: messages wait in a capped buffer until a listener is
// set.
package messages

import java.lang.ref.WeakReference

fun interface MessageListener {
    fun onMessage(text: String?)
}

class BufferedMessage {
    var text: String? = null
}

class MessageBuffer {
    val pending: ArrayList<BufferedMessage> = ArrayList()
    var listenerRef: WeakReference<MessageListener> = WeakReference(null)
}

class MessageBridge(val buffer: MessageBuffer = MessageBuffer())
