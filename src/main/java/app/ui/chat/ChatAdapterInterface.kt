package app.ui.chat

/**
 * Callback the chat screen hands to ChatAdapter; it takes no arguments.
 */
fun interface ChatAdapterInterface {
    fun invoke()
}
