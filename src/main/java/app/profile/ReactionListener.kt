package app.profile

import com.brirafen.app.data.response.home.chat.ChatMessage

/**
 * Told when the user taps the like reaction of a chat message; the message already carries its new
 * has_receiver_liked state.
 */
fun interface ReactionListener {
    fun invoke(message: ChatMessage)
}
