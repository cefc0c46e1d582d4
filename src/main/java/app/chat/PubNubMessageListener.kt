/*
 * Receives PubNub subscription callbacks and turns them into calls on the shared chat listener.
 * Connection status, incoming messages and message actions are forwarded; object and presence
 * events are received but produce no listener call. Each incoming message payload is parsed with
 * Gson into two shapes and mapped into a ChatMessage stamped with the message's timetoken. The
 * message is then delivered unless this user published it. All forwarding goes through
 * ChatListenerHolder.listener, so nothing is delivered while it is null.
 */
package app.chat

import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.data.response.pubnub.PNFetchMessage
import com.brirafen.app.data.response.pubnub.PNMessage
import com.google.gson.Gson
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNDeleteChannelMetadataEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNDeleteMembershipEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNDeleteUUIDMetadataEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult
import com.pubnub.api.models.consumer.pubsub.objects.PNSetChannelMetadataEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNSetMembershipEventMessage
import com.pubnub.api.models.consumer.pubsub.objects.PNSetUUIDMetadataEventMessage
import com.pubnub.api.v2.callbacks.EventListener

class PubNubMessageListener(

) : SubscribeCallback(), EventListener {

    /**
     * Only a PNConnectedCategory status reaches the listener; every other category, including
     * disconnects and errors, falls into the empty else branch.
     */
    override fun status(pubnub: PubNub, status: PNStatus) {


        when (status.category) {
            PNStatusCategory.PNConnectedCategory -> {
                ChatListenerHolder.listener?.onConnected()

            }

            else -> {

            }
        }
    }

    /**
     * Runs for each message on a subscribed channel. The sender check against
     * ChatListenerHolder.ownUuid happens after parsing, so own messages are still parsed but not
     * delivered.
     */
    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {

        pnMessageResult.message.toString()

        // The template turns a null publisher into the text "null", so a message with no publisher
        // passes the own-user check unless ownUuid is that text.
        val publisher = "${pnMessageResult.publisher}"
        val pnMessageTimetoken = pnMessageResult.timetoken

        try {

            // The payload is read twice from the same JSON text: PNFetchMessage gives the nested
            // data and pn_gcm.data shapes, and PNMessage gives the flat one. Malformed JSON throws
            // here and ends in the catch.
            val messageObj = Gson()
                .fromJson(pnMessageResult.message.toString(), PNFetchMessage::class.java) as PNFetchMessage

            val messageObjCatchup = Gson()
                .fromJson(pnMessageResult.message.toString(), PNMessage::class.java) as PNMessage

            // A flat payload carries its own firebase id; otherwise the fields sit under data or pn_gcm.data
            val pnMessage: ChatMessage = if (messageObjCatchup.firebase_message_id == null) {
                // When data is absent, the pn_gcm.data path is taken; if pn_gcm is also missing,
                // the access throws and the catch drops the message. Each branch copies the same
                // fields and stamps the PubNub timetoken rather than any time carried in the
                // payload.
                if (messageObj.data == null) ChatMessage(
                    messageObj.pn_gcm.data.content,
                    messageObj.pn_gcm.data.contentV1,
                    messageObj.pn_gcm.data.createdAt,
                    messageObj.pn_gcm.data.senderName,
                    messageObj.pn_gcm.data.senderRefId,
                    messageObj.pn_gcm.data.type,
                    has_sender_liked = messageObj.pn_gcm.data.hasSenderLiked,
                    messageKey = messageObj.pn_gcm.data.firebase_message_id,
                    has_receiver_liked = messageObj.pn_gcm.data.hasReceiverLiked,
                    previous_message = messageObj.pn_gcm.data.previousMessage,
                    previous_chat_type = messageObj.pn_gcm.data.previousChatType,
                    own_message = messageObj.pn_gcm.data.ownMessage,
                    question = messageObj.pn_gcm.data.question,
                    message = messageObj.pn_gcm.data.message,
                    messageTimeToken = pnMessageTimetoken
                ) else ChatMessage(
                    messageObj.data.content,
                    messageObj.data.contentV1,
                    messageObj.data.createdAt,
                    messageObj.data.senderName,
                    messageObj.data.senderRefId,
                    messageObj.data.type,
                    has_sender_liked = messageObj.data.hasSenderLiked,
                    messageKey = messageObj.data.firebase_message_id,
                    has_receiver_liked = messageObj.data.hasReceiverLiked,
                    previous_message = messageObj.data.previousMessage,
                    previous_chat_type = messageObj.data.previousChatType,
                    own_message = messageObj.data.ownMessage,
                    question = messageObj.data.question,
                    message = messageObj.data.message,
                    messageTimeToken = pnMessageTimetoken
                )
            } else ChatMessage(
                messageObjCatchup.content,
                messageObjCatchup.contentV1,
                messageObjCatchup.createdAt,
                messageObjCatchup.senderName,
                messageObjCatchup.senderRefId,
                messageObjCatchup.type,
                has_sender_liked = messageObjCatchup.hasSenderLiked,
                messageKey = messageObjCatchup.firebase_message_id,
                has_receiver_liked = messageObjCatchup.hasReceiverLiked,
                previous_message = messageObjCatchup.previousMessage,
                previous_chat_type = messageObjCatchup.previousChatType,
                own_message = messageObjCatchup.ownMessage,
                question = messageObjCatchup.question,
                message = messageObjCatchup.message,
                messageTimeToken = pnMessageTimetoken
            )



            // Messages published by this user are not delivered back to the listener
            if (publisher != ChatListenerHolder.ownUuid) {
                // The listener receives the built message together with the channel it arrived on.
                ChatListenerHolder.listener?.onMessageReceived(
                    pnMessage,
                    pnMessageResult.channel
                )

            }

        } catch (e: Exception) {
            // Any exception during parsing or mapping only prints a stack trace; the message is
            // skipped and the listener hears nothing of it.
            e.printStackTrace()
        }


    }

    override fun messageAction(
        pubnub: PubNub,
        pnMessageActionResult: PNMessageActionResult,
    ) {
        super.messageAction(pubnub, pnMessageActionResult)

        // Passes the timetoken of the message the action targets, not of the action itself, plus
        // the event value, so the listener can locate that message.
        ChatListenerHolder.listener?.onMessageAction(pnMessageActionResult.messageAction.messageTimetoken, pnMessageActionResult.event)
    }

    override fun objects(
        pubnub: PubNub,
        objectEvent: PNObjectEventResult,
    ) {
        super.objects(pubnub, objectEvent)
        // Object events are sorted by message type, yet no branch calls the listener, so these
        // updates have no effect here.
        when (val pnObj: PNObjectEventMessage = objectEvent.extractedMessage) {
            is PNSetChannelMetadataEventMessage -> {
                val pnChannelMetadata = pnObj.data
            }
            is PNDeleteChannelMetadataEventMessage -> {

            }
            is PNDeleteMembershipEventMessage -> {

            }
            is PNDeleteUUIDMetadataEventMessage -> {

            }
            is PNSetMembershipEventMessage -> {

            }
            is PNSetUUIDMetadataEventMessage -> {

            }
        }
    }

    /**
     * Presence events are accepted and ignored.
     */
    override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {


    }


}
