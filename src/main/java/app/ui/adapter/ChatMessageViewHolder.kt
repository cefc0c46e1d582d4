/*
 * Binds one chat message into a row whose child views are resolved once, at construction. The
 * constructor looks up each required child by id and builds an AudioPromptBinding, failing fast
 * with the id of the first missing view. bindMessage then writes through that binding: the text, a
 * background chosen by message type, an optional time stamp, a reply preview and a like marker.
 * The owning ChatAdapter supplies the context for drawables and the partner name shown in replies.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ProfileUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AudioPromptBinding
import com.brirafen.app.R
import com.brirafen.app.data.response.home.chat.ChatMessage

class ChatMessageViewHolder : RecyclerView.ViewHolder {

    /**
     * Only messageType 4, 5 and 6 touch the background and the time, so any other value leaves
     * both as the view last had them.
     */
    fun bindMessage(message: ChatMessage, messageType: Int) {
        binding.messageContent.setText(message.content)

        // Set background based on message type
        when (messageType) {
            // Types 4 and 5 get the same own-message background and hide the time.
            4 -> {
                binding.messageContent.setBackground(
                    owner.context.resources.getDrawable(
                        R.drawable.chat_own_message_background_default,
                        null
                    )
                )
                binding.messageTime.setVisibility(View.GONE)
            }

            5 -> {
                binding.messageContent.setBackground(
                    owner.context.resources.getDrawable(
                        R.drawable.chat_own_message_background_default,
                        null
                    )
                )
                binding.messageTime.setVisibility(View.GONE)
            }

            // Type 6 uses the same background but also shows a formatted time.
            6 -> {
                binding.messageContent.setBackground(
                    owner.context.resources.getDrawable(
                        R.drawable.chat_own_message_background_default,
                        null
                    )
                )
                try {
                    // A null timestampCreated is passed as 0L, alongside created_at.
                    val time =
                        ProfileUtils.formatTimeAmPm(if (message.timestampCreated != null) message.timestampCreated!! else 0L, message.created_at)
                    binding.messageTime.setText(time)
                    binding.messageTime.setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                }
            }
        }

        val previousMessage = message.previous_message
        // A reply preview shows only for a non-null, non-empty previous_message; an empty string
        // counts as no reply.
        if (previousMessage != null && previousMessage.length > 0) {
            binding.ownReplyLayout.setVisibility(View.VISIBLE)
            // Own messages label the quoted reply "You"; others use the adapter's partnerName.
            val name = if (message.own_message) "You" else owner.partnerName
            binding.replyName.setText(name)
            binding.replyMessage.setText(message.previous_message)
            binding.messageContent.setMinWidth(160) // Minimum width in pixels
        } else {
            binding.messageContent.setMinWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.ownReplyLayout.setVisibility(View.GONE)
        }

        // Only an explicit true shows the like animation; null and false both hide it.
        binding.animationView.setVisibility(
            if (message.has_receiver_liked == true) View.VISIBLE else View.GONE
        )
    }

    /**
     * Needs an itemView that is a ConstraintLayout with all seven child ids; chat_view_line and
     * message_own_layout are only checked for presence and are not kept in the binding.
     */
    constructor(owner: ChatAdapter, itemView: View) : super(itemView) {
        this.owner = owner
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.animationView
        // Stays null unless every lookup below succeeds.
        var bound: AudioPromptBinding? = null
        val animationView = ViewBindings.findChildViewById<View>(itemView, R.id.animationView) as ImageView?
        if (animationView != null) {
            // This cast throws if the item's root is not a ConstraintLayout.
            val root = itemView as ConstraintLayout
            id = R.id.chat_reply_message
            val replyMessage = ViewBindings.findChildViewById<View>(itemView, R.id.chat_reply_message) as TextView?
            if (replyMessage != null) {
                id = R.id.chat_reply_name
                val replyName = ViewBindings.findChildViewById<View>(itemView, R.id.chat_reply_name) as TextView?
                if (replyName != null) {
                    id = R.id.chat_view_line
                    if (ViewBindings.findChildViewById<View>(itemView, R.id.chat_view_line) != null) {
                        id = R.id.layout_own_reply
                        val ownReplyLayout = ViewBindings.findChildViewById<View>(itemView, R.id.layout_own_reply) as ConstraintLayout?
                        if (ownReplyLayout != null) {
                            id = R.id.message_content
                            val messageContent = ViewBindings.findChildViewById<View>(itemView, R.id.message_content) as TextView?
                            if (messageContent != null) {
                                id = R.id.message_own_layout
                                if ((ViewBindings.findChildViewById<View>(itemView, R.id.message_own_layout) as ConstraintLayout?) != null) {
                                    id = R.id.message_time
                                    val messageTime = ViewBindings.findChildViewById<View>(itemView, R.id.message_time) as TextView?
                                    if (messageTime != null) {
                                        bound = AudioPromptBinding(root, animationView, replyMessage, replyName, ownReplyLayout, messageContent, messageTime, 1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if chat_reply_name is absent, id was last set to it, so the exception names
        // that resource.
        if (bound == null) {
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = bound
    }

    /**
     * Adapter that created this holder; read for the context and the partner name while binding.
     */
    val owner: ChatAdapter
    /**
     * Child views resolved in the constructor; never null once construction returns.
     */
    val binding: AudioPromptBinding
}
