/*
 * Carries the arguments for opening a profile view and rebuilds them from a navigation Bundle.
 * fromBundle requires the ref id, the conversation id and seven flags, throwing
 * IllegalArgumentException when one is missing or when refId holds null. The remaining integers
 * and flags fall back to defaults. equals and hashCode cover the same thirteen properties, though
 * in an order different from the constructor's.
 */
package app.profile

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * replyId, invitesProfilePosition, position, isLikedUser and isFromSelect have defaults, but refId
 * and the required flags come after some of them. Callers therefore need named arguments to skip
 * those defaults.
 */
data class ViewProfileFragmentArgs constructor(
    val conversationId: Int,
    val replyId: Int = 0,
    val invitesProfilePosition: Int = -1,
    val position: Int = 0,
    val refId: String,
    val sendInvite: Boolean,
    val ownProfile: Boolean,
    val isConnection: Boolean,
    val isFromInvites:Boolean ,
    val isFromYourLikes:Boolean ,
    val isFromRecentPasses:Boolean ,
    val isLikedUser:Boolean = false,
    val isFromSelect: Boolean = false
) : NavArgs {

    /**
     * Compares all thirteen properties, starting with conversationId and refId, and returns false
     * at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewProfileFragmentArgs) return false
        if (this.conversationId != other.conversationId) return false
        if (this.refId != other.refId) return false
        if (this.sendInvite != other.sendInvite) return false
        if (this.ownProfile != other.ownProfile) return false
        if (this.isConnection != other.isConnection) return false
        if (this.isFromInvites != other.isFromInvites) return false
        if (this.isFromYourLikes != other.isFromYourLikes) return false
        if (this.isFromRecentPasses != other.isFromRecentPasses) return false
        if (this.isLikedUser != other.isLikedUser) return false
        if (this.replyId != other.replyId) return false
        if (this.invitesProfilePosition != other.invitesProfilePosition) return false
        if (this.isFromSelect != other.isFromSelect) return false
        if (this.position != other.position) return false

        return true
    }

    /**
     * The fold starts from sendInvite and uses the same fields as equals, so equal arguments hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = sendInvite.hashCode()
        result = 31 * result + ownProfile.hashCode()
        result = 31 * result + isConnection.hashCode()
        result = 31 * result + refId.hashCode()
        result = 31 * result + conversationId
        result = 31 * result + isFromInvites.hashCode()
        result = 31 * result + isFromYourLikes.hashCode()
        result = 31 * result + isFromRecentPasses.hashCode()
        result = 31 * result + isLikedUser.hashCode()
        result = 31 * result + replyId
        result = 31 * result + invitesProfilePosition
        result = 31 * result + isFromSelect.hashCode()
        result = 31 * result + position

        return result
    }

    override fun toString(): String {
        return "ViewProfileFragmentArgs(sendInvite=${sendInvite}, ownProfile=${ownProfile}, isConnection=${isConnection}, refId=${refId}, conversationId=${conversationId}, isFromInvites=${isFromInvites}, isFromYourLikes=${isFromYourLikes}, isFromRecentPasses=${isFromRecentPasses}, isLikedUser=${isLikedUser}, replyId=${replyId}, invitesProfilePosition=${invitesProfilePosition}, isFromSelect=${isFromSelect}, position=${position})"
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ViewProfileFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(ViewProfileFragmentArgs::class.java.classLoader)
            // A missing boolean key throws, because these flags have no default.
            val _sendInvite : Boolean
            if (bundle.containsKey("sendInvite")) {
                _sendInvite = bundle.getBoolean("sendInvite")
            } else {
                throw IllegalArgumentException("Required argument \"sendInvite\" is missing and does not have an android:defaultValue")
            }
            val _ownProfile : Boolean
            if (bundle.containsKey("ownProfile")) {
                _ownProfile = bundle.getBoolean("ownProfile")
            } else {
                throw IllegalArgumentException("Required argument \"ownProfile\" is missing and does not have an android:defaultValue")
            }
            val _isConnection : Boolean
            if (bundle.containsKey("isConnection")) {
                _isConnection = bundle.getBoolean("isConnection")
            } else {
                throw IllegalArgumentException("Required argument \"isConnection\" is missing and does not have an android:defaultValue")
            }
            // refId throws both when its key is absent and when the key is present but holds null.
            val _refId : String?
            if (bundle.containsKey("refId")) {
                _refId = bundle.getString("refId")
                if (_refId == null) {
                    throw IllegalArgumentException("Argument \"refId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"refId\" is missing and does not have an android:defaultValue")
            }
            // Although conversationId is an Int, it is required here and has no fallback.
            val _conversationId : Int
            if (bundle.containsKey("conversationId")) {
                _conversationId = bundle.getInt("conversationId")
            } else {
                throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
            }

            val _isFromInvites : Boolean
            if (bundle.containsKey("isFromInvites")) {
                _isFromInvites = bundle.getBoolean("isFromInvites")
            } else {
                throw IllegalArgumentException("Required argument \"isFromInvites\" is missing and does not have an android:defaultValue")
            }


            val _isFromYourLikes : Boolean
            if (bundle.containsKey("isFromYourLikes")) {
                _isFromYourLikes = bundle.getBoolean("isFromYourLikes")
            } else {
                throw IllegalArgumentException("Required argument \"isFromYourLikes\" is missing and does not have an android:defaultValue")
            }

            val _isFromRecentPasses : Boolean
            if (bundle.containsKey("isFromRecentPasses")) {
                _isFromRecentPasses = bundle.getBoolean("isFromRecentPasses")
            } else {
                throw IllegalArgumentException("Required argument \"isFromRecentPasses\" is missing and does not have an android:defaultValue")
            }

            val _isLikeUser : Boolean
            // The key is "isLikedUser", which differs from the local name. An absent key gives
            // false.
            if (bundle.containsKey("isLikedUser")) {
                _isLikeUser = bundle.getBoolean("isLikedUser")
            } else {
                _isLikeUser = false
            }

            val _replyId : Int
            // This key is snake_case, unlike the others in this method, so the sender must use
            // "reply_id". An absent key gives 0.
            if (bundle.containsKey("reply_id")) {
                _replyId = bundle.getInt("reply_id")
            } else {
                _replyId = 0
            }
            val _invitesProfilePosition : Int
            if (bundle.containsKey("invitesProfilePosition")) {
                _invitesProfilePosition = bundle.getInt("invitesProfilePosition")
            } else {
                // An absent key gives -1, matching the constructor default.
                _invitesProfilePosition = -1
            }
            val _isFromSelect : Boolean
            if (bundle.containsKey("isFromSelect")) {
                _isFromSelect = bundle.getBoolean("isFromSelect")
            } else {
                _isFromSelect = false
            }
            val _position : Int
            if (bundle.containsKey("position")) {
                _position = bundle.getInt("position")
            } else {
                _position = 0
            }

            // The values are passed in constructor order, which differs from the order they were
            // read in. For example, _conversationId is read fifth but passed first.
            return ViewProfileFragmentArgs(_conversationId,_replyId,_invitesProfilePosition,_position,_refId , _sendInvite, _ownProfile, _isConnection, _isFromInvites,_isFromYourLikes, _isFromRecentPasses,_isLikeUser, _isFromSelect)
        }
    }
}
