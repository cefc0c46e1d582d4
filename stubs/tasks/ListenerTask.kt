// Stand-in for the task that hands a web socket's opening to its listener (okhttp3.internal.ws internals).
package tasks

/** Calls the listener's open event with the response headers. */
class ListenerTask(private val kind: Int, private val listener: Any?, private val headers: Map<String, List<String>>) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (listener as? (Map<String, List<String>>) -> Unit)?.invoke(headers)
    }
}
