package app.scroll

import com.brirafen.app.ui.home.ChatFragment

/**
 * Posted after the chat list's layout changed: when the list got shorter (the keyboard opened),
 * the list scrolls to its last message so it stays in view.
 */
class ScrollRunnable(private val bottom: Int, private val oldBottom: Int, private val fragment: ChatFragment) : Runnable {

    override fun run() {
        if (bottom < oldBottom && fragment.messages.isNotEmpty()) {
            fragment.binding.recyclerView.scrollToPosition(fragment.messages.size - 1)
        }
    }
}
