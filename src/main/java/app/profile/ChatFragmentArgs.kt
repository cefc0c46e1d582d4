/*
 * Carries the arguments for opening a chat screen and rebuilds them from a navigation Bundle.
 * fromBundle reads every key by name, throws IllegalArgumentException when a required key is
 * absent or a string key holds null, and otherwise fills in the defaults that the constructor also
 * declares. equals, hashCode and toString all cover the same nineteen properties, so two argument
 * sets built from identical bundles compare equal and hash alike.
 */
package app.profile

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The first fifteen properties have no default and must be supplied. The last four default to -1,
 * false, an empty string and false, the same values fromBundle uses when their keys are absent.
 */
data class ChatFragmentArgs constructor(
    val partnerName: String,
    val ownName: String,
    val ownRefId: String,
    val partnerRefId: String,
    val ownAvatar: String,
    val partnerAvatar:String,
    val isVerified: Boolean,
    val canSendMessage: Boolean,
    val hasSubscription: Boolean,
    val isLinkedConnection: Boolean,
    val otherVideoCallAnabled: Boolean,
    val ownVideoCallAnabled: Boolean,
    val canStartTrivia: Boolean,
    val otherAudioCallAnabled: Boolean,
    val ownAudioCallAnabled: Boolean,
    val conversationId: Int  = -1,
    val isInitiator: Boolean = false,
    val channnelId: String = "",
    val hasOlderMessages: Boolean = false
) : NavArgs {

    /**
     * The identity check comes first, then each of the nineteen properties is compared in
     * declaration order, and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatFragmentArgs) return false
        if (this.partnerName != other.partnerName) return false
        if (this.ownName != other.ownName) return false
        if (this.ownRefId != other.ownRefId) return false
        if (this.partnerRefId != other.partnerRefId) return false
        if (this.ownAvatar != other.ownAvatar) return false
        if (this.partnerAvatar != other.partnerAvatar) return false
        if (this.isVerified != other.isVerified) return false
        if (this.canSendMessage != other.canSendMessage) return false
        if (this.hasSubscription != other.hasSubscription) return false
        if (this.isLinkedConnection != other.isLinkedConnection) return false
        if (this.otherVideoCallAnabled != other.otherVideoCallAnabled) return false
        if (this.ownVideoCallAnabled != other.ownVideoCallAnabled) return false
        if (this.canStartTrivia != other.canStartTrivia) return false
        if (this.otherAudioCallAnabled != other.otherAudioCallAnabled) return false
        if (this.ownAudioCallAnabled != other.ownAudioCallAnabled) return false
        if (this.conversationId != other.conversationId) return false
        if (this.isInitiator != other.isInitiator) return false
        if (this.channnelId != other.channnelId) return false
        if (this.hasOlderMessages != other.hasOlderMessages) return false
        return true
    }

    /**
     * Folds each property into a running value as 31 * result + next hash, which is the same set
     * of fields equals compares, so equal objects give equal hashes. Int overflow simply wraps,
     * which is acceptable for a hash.
     */
    override fun hashCode(): Int {
        var result = partnerName.hashCode()
        result = 31 * result + ownName.hashCode()
        result = 31 * result + ownRefId.hashCode()
        result = 31 * result  + partnerRefId.hashCode()
        result = 31 * result  + ownAvatar.hashCode()
        result = 31 * result  + partnerAvatar.hashCode()
        result = 31 * result + isVerified.hashCode()
        result = 31 * result + canSendMessage.hashCode()
        result = 31 * result + hasSubscription.hashCode()
        result = 31 * result + isLinkedConnection.hashCode()
        result = 31 * result + otherVideoCallAnabled.hashCode()
        result = 31 * result + ownVideoCallAnabled.hashCode()
        result = 31 * result + canStartTrivia.hashCode()
        result = 31 * result + otherAudioCallAnabled.hashCode()
        result = 31 * result + ownAudioCallAnabled.hashCode()
        // An Int adds its own value, so the default conversationId of -1 adds -1 at this step.
        result = 31 * result + conversationId
        result = 31 * result + isInitiator.hashCode()
        result = 31 * result + channnelId.hashCode()
        result = 31 * result + hasOlderMessages.hashCode()
        return result
    }

    /**
     * Prints every property, including the ref ids and avatar strings, in declaration order.
     */
    override fun toString(): String {
        return "ChatFragmentArgs(partnerName=${partnerName}, ownName=${ownName}, ownRefId=${ownRefId}, partnerRefId=${partnerRefId}, ownAvatar=${ownAvatar}, partnerAvatar=${partnerAvatar}, isVerified=${isVerified}, canSendMessage=${canSendMessage}, hasSubscription=${hasSubscription}, isLinkedConnection=${isLinkedConnection}, otherVideoCallAnabled=${otherVideoCallAnabled}, ownVideoCallAnabled=${ownVideoCallAnabled}, canStartTrivia=${canStartTrivia}, otherAudioCallAnabled=${otherAudioCallAnabled}, ownAudioCallAnabled=${ownAudioCallAnabled}, conversationId=${conversationId}, isInitiator=${isInitiator}, channnelId=${channnelId}, hasOlderMessages=${hasOlderMessages})"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
            // String arguments follow one pattern. A missing key throws because no default exists,
            // and a key that is present but holds null also throws, since the property is
            // non-null.
            val _partner_name : String?
            if (bundle.containsKey("partner_name")) {
                _partner_name = bundle.getString("partner_name")
                if (_partner_name == null) {
                    throw IllegalArgumentException("Argument \"partner_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner_name\" is missing and does not have an android:defaultValue")
            }
            val _own_name : String?
            if (bundle.containsKey("own_name")) {
                _own_name = bundle.getString("own_name")
                if (_own_name == null) {
                    throw IllegalArgumentException("Argument \"own_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"own_name\" is missing and does not have an android:defaultValue")
            }
            val _own_ref_id : String?
            if (bundle.containsKey("own_ref_id")) {
                _own_ref_id = bundle.getString("own_ref_id")
                if (_own_ref_id == null) {
                    throw IllegalArgumentException("Argument \"own_ref_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"own_ref_id\" is missing and does not have an android:defaultValue")
            }
            val _partner_ref_id : String?
            if (bundle.containsKey("partner_ref_id")) {
                _partner_ref_id = bundle.getString("partner_ref_id")
                if (_partner_ref_id == null) {
                    throw IllegalArgumentException("Argument \"partner_ref_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner_ref_id\" is missing and does not have an android:defaultValue")
            }
            val _own_avatar : String?
            if (bundle.containsKey("own_avatar")) {
                _own_avatar = bundle.getString("own_avatar")
                if (_own_avatar == null) {
                    throw IllegalArgumentException("Argument \"own_avatar\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"own_avatar\" is missing and does not have an android:defaultValue")
            }
            val _partner_avatar : String?
            if (bundle.containsKey("partner_avatar")) {
                _partner_avatar = bundle.getString("partner_avatar")
                if (_partner_avatar == null) {
                    throw IllegalArgumentException("Argument \"partner_avatar\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"partner_avatar\" is missing and does not have an android:defaultValue")
            }
            // Optional: when the key is absent this falls back to -1, matching the constructor
            // default.
            val _conversation_id : Int
            if (bundle.containsKey("conversation_id")) {
                _conversation_id = bundle.getInt("conversation_id")
            } else {
                _conversation_id = -1
            }
            // getBoolean never yields null, so boolean keys only need a presence check, and an
            // absent key throws.
            val _is_verified : Boolean
            if (bundle.containsKey("is_verified")) {
                _is_verified = bundle.getBoolean("is_verified")
            } else {
                throw IllegalArgumentException("Required argument \"is_verified\" is missing and does not have an android:defaultValue")
            }
            val _can_send_message : Boolean
            if (bundle.containsKey("can_send_message")) {
                _can_send_message = bundle.getBoolean("can_send_message")
            } else {
                throw IllegalArgumentException("Required argument \"can_send_message\" is missing and does not have an android:defaultValue")
            }
            val _has_subscription : Boolean
            if (bundle.containsKey("has_subscription")) {
                _has_subscription = bundle.getBoolean("has_subscription")
            } else {
                throw IllegalArgumentException("Required argument \"has_subscription\" is missing and does not have an android:defaultValue")
            }
            val _isLinkedConnection : Boolean
            // This key is camelCase, unlike the snake_case keys around it, so the sender must use
            // exactly this spelling.
            if (bundle.containsKey("isLinkedConnection")) {
                _isLinkedConnection = bundle.getBoolean("isLinkedConnection")
            } else {
                throw IllegalArgumentException("Required argument \"isLinkedConnection\" is missing and does not have an android:defaultValue")
            }
            val _other_video_call_anabled : Boolean
            if (bundle.containsKey("other_video_call_anabled")) {
                _other_video_call_anabled = bundle.getBoolean("other_video_call_anabled")
            } else {
                throw IllegalArgumentException("Required argument \"other_video_call_anabled\" is missing and does not have an android:defaultValue")
            }
            val _own_video_call_anabled : Boolean
            if (bundle.containsKey("own_video_call_anabled")) {
                _own_video_call_anabled = bundle.getBoolean("own_video_call_anabled")
            } else {
                throw IllegalArgumentException("Required argument \"own_video_call_anabled\" is missing and does not have an android:defaultValue")
            }
            val _can_start_trivia : Boolean
            if (bundle.containsKey("can_start_trivia")) {
                _can_start_trivia = bundle.getBoolean("can_start_trivia")
            } else {
                throw IllegalArgumentException("Required argument \"can_start_trivia\" is missing and does not have an android:defaultValue")
            }
            // Optional: when the key is absent this defaults to false.
            val _isInitiator : Boolean
            if (bundle.containsKey("isInitiator")) {
                _isInitiator = bundle.getBoolean("isInitiator")
            } else {
                _isInitiator = false
            }

            val _other_audio_call_anabled : Boolean
            if (bundle.containsKey("other_audio_call_anabled")) {
                _other_audio_call_anabled = bundle.getBoolean("other_audio_call_anabled")
            } else {
                throw IllegalArgumentException("Required argument \"other_audio_call_anabled\" is missing and does not have an android:defaultValue")
            }
            val _own_audio_call_anabled : Boolean
            if (bundle.containsKey("own_audio_call_anabled")) {
                _own_audio_call_anabled = bundle.getBoolean("own_audio_call_anabled")
            } else {
                throw IllegalArgumentException("Required argument \"own_audio_call_anabled\" is missing and does not have an android:defaultValue")
            }
            // An absent key gives an empty string, but a key that is present and holds null still
            // throws, so "missing" and "null" are handled differently.
            val _channnel_id : String?
            if (bundle.containsKey("channnel_id")) {
                _channnel_id = bundle.getString("channnel_id")

                if (_channnel_id == null) {
                    throw IllegalArgumentException("Argument \"channnel_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                _channnel_id = ""
            }
            // Optional: when the key is absent this defaults to false.
            val _has_older_messages : Boolean
            if (bundle.containsKey("has_older_messages")) {
                _has_older_messages = bundle.getBoolean("has_older_messages")
            } else {
                _has_older_messages = false
            }
            // The arguments are passed in constructor order, not in the order they were read. For
            // example, _conversation_id is read before the booleans but goes in sixteenth
            // position, so any new argument must be placed to match the constructor.
            return ChatFragmentArgs(_partner_name, _own_name, _own_ref_id, _partner_ref_id, _own_avatar, _partner_avatar, _is_verified, _can_send_message, _has_subscription, _isLinkedConnection, _other_video_call_anabled, _own_video_call_anabled, _can_start_trivia, _other_audio_call_anabled, _own_audio_call_anabled, _conversation_id, _isInitiator, _channnel_id, _has_older_messages)
        }
    }
}
