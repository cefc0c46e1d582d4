/*
 * Binds one chat message row built from the reply layout. The constructor finds each required
 * child view by id and throws if one is absent. bind2 then fills text, bubble background, time,
 * reply preview and like icon for one message. On every bind the like icon gets a fresh kind-0
 * ChatActionClickListener that carries the message, the adapter and this binding, so a tap can
 * swap the icon and report the reaction.
 */
package app.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MultiLayoutBinding
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.response.home.chat.ChatMessage
import kotlin.jvm.internal.Ref

class ChatMessageViewHolder2(
    val adapter: ChatAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Built once in init and reused for every later bind of this recycled holder.
     */
    val binding: MultiLayoutBinding

    init {
        // Tracks the view id that was looked up last, for the error message
        var missingId = R.id.animationView
        // Each step reassigns missingId just before its lookup, so after a null result it names
        // exactly the view that was absent and no later ids are checked.
        binding = run bind@{
            val imageView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.animationView)
            if (imageView != null) {
                // The root cast throws ClassCastException if the row's root is not a
                // ConstraintLayout.
                val clRoot = itemView as ConstraintLayout
                missingId = R.id.chat_reply_message
                val textView = ViewBindings.findChildViewById<TextView>(itemView, R.id.chat_reply_message)
                if (textView != null) {
                    missingId = R.id.chat_reply_name
                    val textView2 = ViewBindings.findChildViewById<TextView>(itemView, R.id.chat_reply_name)
                    if (textView2 != null) {
                        missingId = R.id.chat_view_line
                        // chat_view_line is checked only for presence and is not passed to the
                        // binding.
                        if (ViewBindings.findChildViewById<View>(itemView, R.id.chat_view_line) != null) {
                            missingId = R.id.layout_partner_reply
                            val clReply = ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.layout_partner_reply)
                            if (clReply != null) {
                                missingId = R.id.message_content
                                val textView3 = ViewBindings.findChildViewById<TextView>(itemView, R.id.message_content)
                                if (textView3 != null) {
                                    missingId = R.id.message_partner_layout
                                    val clPartnerLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.message_partner_layout)
                                    if (clPartnerLayout != null) {
                                        missingId = R.id.message_time
                                        val textView4 = ViewBindings.findChildViewById<TextView>(itemView, R.id.message_time)
                                        if (textView4 != null) {
                                            return@bind MultiLayoutBinding(
                                                clRoot, imageView, textView, textView2,
                                                clReply, textView3, clPartnerLayout, textView4
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; getResourceName turns the id into its
            // full package:type/entry name for the message.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * itemViewType picks the background and time display. Types other than 7, 8 and 9 only set the
     * text and leave background and time as the recycled view had them.
     */
    fun bind2(chatMessage: ChatMessage, itemViewType: Int) {
        (binding.messageContent as TextView).text = chatMessage.content
        val messageView = binding.messageContent as TextView
        val timeView = binding.messageTime as TextView

        when (itemViewType) {
            // Types 7 and 8 use the default partner background and hide the time.
            7 -> {
                messageView.background = adapter.context.resources
                    .getDrawable(R.drawable.chat_partner_message_background_default, null)
                timeView.visibility = View.GONE
            }
            8 -> {
                messageView.background = adapter.context.resources
                    .getDrawable(R.drawable.chat_partner_message_background_default, null)
                timeView.visibility = View.GONE
            }
            9 -> {
                messageView.background = adapter.context.resources
                    .getDrawable(R.drawable.chat_partner_message_background_default, null)
                try {
                    // A missing timestampCreated becomes 0L, and created_at is passed alongside
                    // it.
                    val timestamp =
                        if (chatMessage.timestampCreated != null) chatMessage.timestampCreated!! else 0L
                    timeView.text = ProfileUtils.formatTimeAmPm(timestamp, chatMessage.created_at)
                    timeView.visibility = View.VISIBLE
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
            }
        }

        val replyText = chatMessage.previous_message
        val partnerLayout = binding.messagePartnerLayout as ConstraintLayout
        val replyLayout = binding.layoutPartnerReply as ConstraintLayout

        // Both a null and an empty previous_message hide the reply preview.
        if (replyText?.isNotEmpty() == true) {
            replyLayout.visibility = View.VISIBLE
            // The reply label is the partner's name for own messages and "You" for all others.
            val label = if (chatMessage.own_message) adapter.partnerName else "You"
            (binding.chatReplyName as TextView).text = label
            (binding.chatReplyMessage as TextView).text = chatMessage.previous_message
            // With a reply preview the bubble's minimum width is 160; without one it is set to -2.
            partnerLayout.minWidth = 160
        } else {
            partnerLayout.minWidth = -2
            replyLayout.visibility = View.GONE
        }

        // Here the icon shows the current state: a true flag gives like, and false or null gives
        // like_grey. The listener then shows the opposite icon after a tap.
        val drawable = if (chatMessage.has_receiver_liked == true) {
            adapter.context.resources.getDrawable(R.drawable.like, null)
        } else {
            adapter.context.resources.getDrawable(R.drawable.like_grey, null)
        }
        val likeIcon = binding.animationView as ImageView
        likeIcon.setImageDrawable(drawable)
        likeIcon.setOnClickListener(
            ChatActionClickListener(0, Ref.ObjectRef<Drawable>().apply { element = drawable }, chatMessage, adapter, binding)
        )
    }
}
