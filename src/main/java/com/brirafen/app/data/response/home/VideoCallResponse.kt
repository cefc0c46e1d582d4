/*
 * Bundles the uid, channel name, token and app id with a timer and duration for a video call.
 */
package com.brirafen.app.data.response.home

data class VideoCallResponse(
    val uid: String,
    val channel_name: String,
    val agora_token: String,
    val app_id: String,
    val timer:Int,
    val duration : String
)
