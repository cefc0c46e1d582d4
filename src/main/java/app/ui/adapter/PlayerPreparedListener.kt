/*
 * Once a voice player is prepared, starts a progress countdown for its full duration in the
 * adapter's shared playback state, then starts playback.
 */
package app.ui.adapter

import android.media.MediaPlayer
import app.ui.binding.PlayerBinding

class PlayerPreparedListener : MediaPlayer.OnPreparedListener {

    val owner: ChatAdapter
    val player: MediaPlayer
    val item: PlayerBinding

    constructor(owner: ChatAdapter, player: MediaPlayer, item: PlayerBinding) {
        this.owner = owner
        this.player = player
        this.item = item
    }

    override fun onPrepared(mp: MediaPlayer) {
        val state = owner.playbackState
        state.timer = VoiceProgressTimer(
            owner,
            item,
            state.player!!.duration.toLong(),
            0
        )
        owner.playbackState.timer!!.start()
        player.start()
    }
}
