/*
 * Holds one user's record, decoded with kotlinx.serialization; the call, unread and messaging
 * flags are var and can change after decoding.
 */
package com.brirafen.app.data.response.pubnub

import kotlinx.serialization.Serializable

@Serializable
data class UserData(
    val id: Int,
    val first_name: String,
    val avatar: String,
    val ref_id: String,
    var own_video_call_enabled: Boolean,
    var own_audio_call_enabled: Boolean,
    var unread: Boolean,
    val is_initiator: Boolean,
    var can_send_message: Boolean,

    )
